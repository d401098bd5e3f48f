/*
 * Checks that ExpressionUtils.equals and hashCode count two trees as equal when their shapes match
 * and each function resolves to the same method, or stays unresolved on both sides and then
 * matches by output name. Every tree is built fresh by expr, so no test can pass on shared node
 * identity.
 */
package org.apache.el.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jakarta.el.FunctionMapper;

import org.apache.el.parser.AstFunction;
import org.apache.el.parser.Node;
import org.junit.Test;

public class ExpressionUtilsTest {

    private static final FunctionMapper MATH = Example.mapper(Math.class);
    /**
     * Object has no sqrt(double) or abs(double), so this mapper resolves nothing.
     */
    private static final FunctionMapper NONE = Example.mapper(Object.class);

    /** outer:sqrt(m:abs()), built anew each time. */
    private static Node expr(String outer) {
        return new AstFunction(outer, "sqrt", new AstFunction("m", "abs"));
    }

    @Test
    public void equalsWhenTreesAndMethodsMatch() {
        // A second mapper instance still resolves to equal Method objects, so the mapper's
        // identity must not matter.
        assertTrue(ExpressionUtils.equals(expr("m"), MATH, expr("m"), Example.mapper(Math.class)));
    }

    @Test
    public void hashCodeAgreesWithEquals() {
        assertEquals(ExpressionUtils.hashCode(expr("m"), MATH),
                ExpressionUtils.hashCode(expr("m"), Example.mapper(Math.class)));
        // A null mapper and NONE both leave every function unresolved, so the hashes must match.
        assertEquals(ExpressionUtils.hashCode(expr("m"), null), ExpressionUtils.hashCode(expr("m"), NONE));
    }

    @Test
    public void otherMethodsAreNotEqual() {
        FunctionMapper strict = Example.mapper(StrictMath.class);
        // StrictMath.sqrt is a different Method from Math.sqrt, so the outer calls differ.
        assertFalse(ExpressionUtils.equals(expr("m"), MATH, expr("m"), strict));
        // f:sqrt is unresolved on both sides: only the nested m:abs differs
        assertFalse(ExpressionUtils.equals(expr("f"), MATH, expr("f"), strict));
    }

    @Test
    public void unresolvedComparesByOutputName() {
        // m:sqrt resolves on the left but not on the right.
        assertFalse(ExpressionUtils.equals(expr("m"), MATH, expr("m"), null));
        assertFalse(ExpressionUtils.equals(expr("m"), MATH, expr("m"), NONE));
        assertTrue(ExpressionUtils.equals(expr("m"), null, expr("m"), NONE));
        assertFalse(ExpressionUtils.equals(expr("m"), null, expr("f"), null));
        // The left function has no children, so the tree shapes differ.
        assertFalse(ExpressionUtils.equals(new AstFunction("m", "sqrt"), null, expr("m"), null));
    }
}
