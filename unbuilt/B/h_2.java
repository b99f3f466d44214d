/*
 * Pairs a bounds source with a pending continuation; toString reports the hash code in base 16,
 * the current bounds and the continuation.
 */
package B;

public final class h_2 {
    public final K.d_2 a;
    public final z4.g_2 b;

    public h_2(K.d_2 bounds, z4.g_2 continuation) {
        this.a = bounds;
        this.b = continuation;
    }

    @Override
    public final String toString() {
        z4.g_2 continuation = this.b;
        if (continuation.m.d(z4.s_2.j) != null) {
            throw new ClassCastException();
        }
        int code = hashCode();
        J0.c_2.h(16);
        String address = Integer.toString(code, 16);
        return "Request@" + address + "(currentBounds()=" + this.a.a() + ", continuation=" + continuation + ")";
    }
}
