/*
 * Holds saved locals for re-entering l0_2.b; n stores the result, sets r's top bit, then calls
 * again.
 */
package B;

public final class j0_2 extends h4.c_2 {
    public l0_2 l;
    public int r;
    public p4.u_2 m;
    public p4.r n;
    public O0_2 o;
    public p4.u_2 p;
    public Object q;

    public j0_2(f4.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object n(Object result) {
        this.q = result;
        this.r |= Integer.MIN_VALUE;
        return l0_2.b(null, null, null, null, null, 0L, this);
    }
}
