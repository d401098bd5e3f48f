package org.apache.el.util;

import jakarta.el.FunctionMapper;

import java.lang.reflect.Method;

import org.apache.el.parser.AstFunction;
import org.apache.el.parser.Node;

/**
 * Utility methods related to expressions.
 */
public final class ExpressionUtils {

    private ExpressionUtils() {
        // prevent instances
    }

    /**
     * Determines if two expressions are semantically equivalent: the
     * expression trees must be equal and the functions they map to must be
     * equal as well.
     *
     * @param o1 expression to compare
     * @param f1 associated function mapper
     * @param o2 expression to compare
     * @param f2 associated function mapper
     *
     * @return true if the expressions and their mapped functions are equal
     */
    public static boolean equals(Node o1, FunctionMapper f1, Node o2, FunctionMapper f2) {
        // The tree equality runs first, so function lookups happen only for matching trees.
        return o1.equals(o2) && equalsFunctions(o1, f1, o2, f2);
    }

    /**
     * Determines if two expressions' mapped functions are equal.
     *
     * @param o1 expression to compare
     * @param f1 associated function mapper
     * @param o2 expression to compare
     * @param f2 associated function mapper
     *
     * @return true if the expressions mapped functions are equal.
     */
    private static boolean equalsFunctions(Node o1, FunctionMapper f1, Node o2, FunctionMapper f2) {
        if (o1 instanceof AstFunction && o2 instanceof AstFunction) {
            Object obj1 = getFunction((AstFunction) o1, f1);
            Object obj2 = getFunction((AstFunction) o2, f2);
            // Both sides resolve to a Method or to the output name, so a function mapped in one
            // expression but unresolved in the other compares unequal even when the trees match.
            if (!obj1.equals(obj2)) {
                return false;
            }
        }
        // The child walk uses o1's child count; it relies on the tree equality checked first in
        // equals, so the two trees have the same shape.
        for (int i = 0; i < o1.jjtGetNumChildren(); i++) {
            if (!equalsFunctions(o1.jjtGetChild(i), f1, o2.jjtGetChild(i), f2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates a hash code for the expression.
     *
     * @param node root node of expression tree
     * @param fnMapper associated function mapper
     *
     * @return hash code
     */
    public static int hashCode(Node node, FunctionMapper fnMapper) {
        // Adding the function hash keeps this consistent with equals: expressions with equal trees
        // but different mapped methods usually hash differently.
        return node.hashCode() + hashFunctions(node, fnMapper);
    }

    /**
     * Creates a hash code based on the expression's mapped functions.
     *
     * @param node root node of expression tree
     * @param fnMapper function mapper
     *
     * @return hash code
     */
    private static int hashFunctions(Node node, FunctionMapper fnMapper) {
        int result = 0;
        if (node instanceof AstFunction) {
            Object obj = getFunction((AstFunction) node, fnMapper);
            result = obj.hashCode();
        }
        for (int i = 0; i < node.jjtGetNumChildren(); i++) {
            // Folding children with 31 makes the result depend on child order, and nodes with no
            // functions add zero.
            result = 31 * result + hashFunctions(node.jjtGetChild(i), fnMapper);
        }
        return result;
    }

    /*
     * Resolves the function through the mapper; falls back to the function's
     * output name when there is no mapper or it cannot resolve the function.
     */
    private static Object getFunction(AstFunction node, FunctionMapper fnMapper) {
        Method result = null;
        if (fnMapper != null) {
            result = fnMapper.resolveFunction(node.getPrefix(), node.getLocalName());
        }
        if (result == null) {
            // Falling back to the output name means a null mapper, or one that returns null, still
            // gives a non-null value for equals and hashCode.
            return node.getOutputName();
        }
        return result;
    }
}
