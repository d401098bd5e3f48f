package org.apache.el.parser;

/**
 * A node of a parsed expression tree.
 */
public interface Node {

    /**
     * @param i index of the child
     * @return the child at that index
     */
    Node jjtGetChild(int i);

    /**
     * @return the number of children
     */
    int jjtGetNumChildren();
}
