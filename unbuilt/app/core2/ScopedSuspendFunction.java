/*
 * Runs a scroll dispatch for a fixed key against a ScrollSession. d builds a fresh copy bound to
 * the session through l, then immediately runs its n with the unit value.
 */
package app.core2;

public final class ScopedSuspendFunction extends h4.i_2 implements o4.e_2 {
    public Object scope;
    public final long key;

    public ScopedSuspendFunction(long key, f4.c_2 completion) {
        super(2, completion);
        this.key = key;
    }

    @Override
    public final Object d(Object first, Object second) {
        ScrollSession session = (ScrollSession) first;
        ScopedSuspendFunction function = (ScopedSuspendFunction) l((f4.c_2) second, session);
        b4.n_2 unit = b4.n_2.a;
        function.n(unit);
        return unit;
    }

    @Override
    public final f4.c_2 l(f4.c_2 completion, Object scope) {
        // Each copy carries the same key and holds its own session, so it never changes the
        // original instance's scope.
        ScopedSuspendFunction res = new ScopedSuspendFunction(this.key, completion);
        res.scope = scope;
        return res;
    }

    @Override
    public final Object n(Object result) {
        J0.c_2.Y(result);
        ScrollLogic logic = ((ScrollSession) this.scope).logic;
        // Reads the logic from the session stored by l, so n must only run on a copy created that
        // way.
        logic.dispatchScroll(logic.nestedScope, this.key, 1);
        return b4.n_2.a;
    }
}
