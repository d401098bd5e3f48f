package org.apache.el.parser;

import java.util.Arrays;

/**
 * A function call {@code prefix:localName(...)}; its children are the arguments.
 */
public class AstFunction implements Node {

    private final String prefix;
    private final String localName;
    private final Node[] children;

    /**
     * @param prefix function prefix, may be null or empty
     * @param localName function name
     * @param children argument nodes
     */
    public AstFunction(String prefix, String localName, Node... children) {
        this.prefix = prefix;
        this.localName = localName;
        this.children = children;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @return the local name
     */
    public String getLocalName() {
        return localName;
    }

    /**
     * @return the name as written: prefix:localName, or localName without a prefix
     */
    public String getOutputName() {
        return prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
    }

    @Override
    public Node jjtGetChild(int i) {
        return children[i];
    }

    @Override
    public int jjtGetNumChildren() {
        return children.length;
    }

    /**
     * Tree equality: the same output name and equal children in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof AstFunction && getOutputName().equals(((AstFunction) obj).getOutputName())
                && Arrays.equals(children, ((AstFunction) obj).children);
    }

    @Override
    public int hashCode() {
        return 31 * getOutputName().hashCode() + Arrays.hashCode(children);
    }
}
