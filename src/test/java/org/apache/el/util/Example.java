package org.apache.el.util;

import jakarta.el.FunctionMapper;

import java.lang.reflect.Method;

import org.apache.el.parser.AstFunction;
import org.apache.el.parser.Node;

/**
 * Example: compares small expressions under a caller's function mapper.
 */
public class Example {

    /**
     * @param type class whose static methods prefix m maps to
     * @return a mapper of m:name to type's name(double), null for anything else
     */
    static FunctionMapper mapper(Class<?> type) {
        return new FunctionMapper() {
            @Override
            public Method resolveFunction(String prefix, String localName) {
                try {
                    return "m".equals(prefix) ? type.getMethod(localName, double.class) : null;
                } catch (NoSuchMethodException e) {
                    return null;
                }
            }
        };
    }

    /**
     * Prints equals and hashCode for three pairs of expressions.
     *
     * @param args unused
     */
    public static void main(String[] args) {
        FunctionMapper math = mapper(Math.class);
        Node e = new AstFunction("m", "sqrt", new AstFunction("m", "abs"));
        Node same = new AstFunction("m", "sqrt", new AstFunction("m", "abs"));
        print("same, same mapper", e, math, same, math);
        print("same, one unmapped", e, math, same, null);
        print("different", e, math, new AstFunction("m", "sqrt", new AstFunction("m", "exp")), math);
    }

    private static void print(String what, Node o1, FunctionMapper f1, Node o2, FunctionMapper f2) {
        System.out.println(what + ": equals " + ExpressionUtils.equals(o1, f1, o2, f2) + ", hashCodes "
                + ExpressionUtils.hashCode(o1, f1) + " " + ExpressionUtils.hashCode(o2, f2));
    }
}
