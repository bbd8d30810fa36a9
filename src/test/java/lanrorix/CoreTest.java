/*
 * Tests that the class core forwards its static main and its Object methods to functions bound to
 * vars in the lanrorix.core namespace, and falls back to plain Object behaviour when those vars
 * are unbound. The tests rebind var roots, which are global, so each test restores them in a
 * finally block.
 */
package lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class CoreTest {
    @Test
    public void mainPrintsItsArgumentsInOrderOnOneLine() {
        // println writes to *out*, which System.setOut does not reach.
        StringWriter out = new StringWriter();
        // The binding applies only to this thread and must be popped in finally, or later code on
        // the same thread would keep writing into this writer.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(new String[] {"deploy", "to staging", "now"});
        } finally {
            Var.popThreadBindings();
        }
        // The output is the arguments joined by single spaces, so the space inside "to staging"
        // cannot be told apart from a separator.
        assertEquals("deploy to staging now" + System.lineSeparator(), out.toString());
    }

    @Test
    public void methodsFollowTheirVarsAndFallBackToObjectWhenUnbound() {
        core c = new core();
        assertTrue(c.toString().startsWith("lanrorix.core@"));
        assertEquals(System.identityHashCode(c), c.hashCode());
        assertTrue(c.equals(c));
        assertFalse(c.equals("other"));
        assertThrows(CloneNotSupportedException.class, c::clone);

        Var main = RT.var("lanrorix.core", "-main");
        // The root is saved so that the finally block can put -main back after unbinding it.
        Object mainFn = main.getRawRoot();
        main.unbindRoot();
        try {
            assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0]));
        } finally {
            main.bindRoot(mainFn);
        }

        Var toString = RT.var("lanrorix.core", "-toString");
        Var equals = RT.var("lanrorix.core", "-equals");
        Var hashCode = RT.var("lanrorix.core", "-hashCode");
        Var clone = RT.var("lanrorix.core", "-clone");
        try {
            toString.bindRoot(returning("this core"));
            equals.bindRoot(returning(true));
            // This is 2^32 + 7 (4294967303); dropping the high bits leaves 7.
            hashCode.bindRoot(returning(0x100000007L));
            clone.bindRoot(returning("a copy"));
            assertEquals("this core", c.toString());
            assertTrue(c.equals("other"));
            // Only the low 32 bits of a Long are kept.
            assertEquals(7, c.hashCode());
            assertEquals("a copy", c.clone());
        } finally {
            // These four vars were unbound when the test began, so unbinding them returns them to
            // that state.
            for (Var v : new Var[] {toString, equals, hashCode, clone}) {
                v.unbindRoot();
            }
        }
    }

    // A function of one or two arguments that returns result.
    private static AFn returning(final Object result) {
        // Methods pass the instance first, so equals needs two arguments; any other arity falls
        // through to AFn, which throws.
        return new AFn() {
            @Override
            public Object invoke(Object self) {
                return result;
            }

            @Override
            public Object invoke(Object self, Object other) {
                return result;
            }
        };
    }
}
