package app.core2;

/**
 * Continuation for awaitPointerChange; collector, receiver and owner are kept alive across the
 * suspension.
 */
public final class SuspendContinuationB extends h4.c_2 {
    public L0.u_2 collector;
    public p4.u_2 receiver;
    public p4.q_2 owner;
    public Object result;
    public int resultLabel;

    // Stores the resumed value and flags the label so the suspending function resumes from its saved state.
    @Override
    public final Object n(Object result) {
        this.result = result;
        // The sign bit separates a resume from a first call.
        this.resultLabel |= Integer.MIN_VALUE;
        return DefaultSpec.awaitPointerChange(null, 0L, this);
    }

    public SuspendContinuationB(f4.c_2 completion) {
        super(completion);
    }
}
