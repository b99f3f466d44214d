/*
 * Frame for re-entering owner's h: n stores the result, sets n's top bit, then calls h.
 */
package B;

public final class k0_2 extends h4.c_2 {
    public int n;
    public Object l;
    public final l0_2 m;

    public k0_2(l0_2 owner, h4.c_2 completion) {
        super(completion);
        this.m = owner;
    }

    @Override
    public final Object n(Object result) {
        this.l = result;
        this.n |= Integer.MIN_VALUE;
        return this.m.h(null, null, this);
    }
}
