/*
 * Runs one of two delegated calls, chosen by kind, on the receiver held in the inherited field i.
 * Kind 0 hands a VelocityTask for a DragNode to z4.v_2.r, while any other kind forwards an
 * identifier and composer to an o0.c_2.
 */
package app.core2;

public final class DelegatingFunction extends p4.a_2 implements o4.e_2 {
    public final int kind;

    public DelegatingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    @Override
    public final Object d(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                long velocity = ((o1.q_2) first).a;
                f4.c_2 continuation = (f4.c_2) second;
                DragNode node = (DragNode) this.i;
                z4.v_2.r(node.dispatcher.c(), null, new VelocityTask(node, velocity, null, 2), 3);
                return b4.n_2.a;
            }
            default: {
                g0.s_2 composer = (g0.s_2) first;
                // The identifier arrives as any Number and is narrowed with intValue before it is
                // forwarded.
                int identifier = ((Number) second).intValue();
                ((o0.c_2) this.i).e(identifier, composer);
                return b4.n_2.a;
            }
        }
    }
}
