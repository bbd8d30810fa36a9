/*
 * Loads the Clojure namespace lanrorix.core when the class initializes and routes main, equals,
 * toString, hashCode and clone to functions held in that namespace's private vars. Each call reads
 * its var afresh, so a redefinition takes effect at once; an unbound or nil var falls back to
 * Object's behavior, except main, which throws.
 */
package lanrorix;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/**
 * Java class for the Clojure namespace lanrorix.core; each method delegates
 * to the namespace's matching "-" prefixed var when it is bound.
 */
public class core {
    /**
     * These vars are interned before the static block runs and exist even if the namespace never
     * defines them, which is why every caller checks isBound.
     */
    private static final Var main__var =
        Var.internPrivate("lanrorix.core", "-main");

    private static final Var equals__var =
        Var.internPrivate("lanrorix.core", "-equals");

    private static final Var toString__var =
        Var.internPrivate("lanrorix.core", "-toString");

    private static final Var hashCode__var =
        Var.internPrivate("lanrorix.core", "-hashCode");

    private static final Var clone__var =
        Var.internPrivate("lanrorix.core", "-clone");

    static {
        try {
            // Loading the namespace is what binds the vars; any failure is rethrown so class
            // initialization fails.
            Util.loadWithClass("/lanrorix/core", core.class);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(final Object other) {
        Object m = equals__var.isBound() ? equals__var.get() : null;
        return m != null ? (Boolean)((IFn)m).invoke(this, other) : super.equals(other);
    }

    @Override
    public String toString() {
        Object m = toString__var.isBound() ? toString__var.get() : null;
        return m != null ? (String)((IFn)m).invoke(this) : super.toString();
    }

    @Override
    public int hashCode() {
        Object m = hashCode__var.isBound() ? hashCode__var.get() : null;
        // Any Number result is narrowed with intValue, so a Long of 4294967301 yields 5.
        return m != null ? ((Number)((IFn)m).invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public Object clone() {
        try {
            Object m = clone__var.isBound() ? clone__var.get() : null;
            return m != null ? ((IFn)m).invoke(this) : super.clone();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void main(final String[] args) {
        final Object m = main__var.isBound() ? main__var.get() : null;
        if (m != null) {
            ((IFn)m).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("lanrorix.core/-main not defined");
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked exceptions pass through; the declared
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
