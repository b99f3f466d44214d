package app.core2;

/**
 * Continuation for awaitPointerSlop; the fields hold its locals while it is suspended and the
 * label holds its resume point.
 */
public final class SuspendContinuation extends h4.c_2 {
    public L0.K_2 collector;
    public p4.t_2 receiver;
    public Object result;
    public int resultLabel;

    // Stores the resumed value and flags the label so the suspending function resumes from its saved state.
    @Override
    public final Object n(Object result) {
        this.result = result;
        // The sign bit marks a resume rather than a fresh call.
        this.resultLabel |= Integer.MIN_VALUE;
        return DefaultSpec.awaitPointerSlop(null, 0L, this);
    }

    public SuspendContinuation(f4.c_2 completion) {
        super(completion);
    }
}
