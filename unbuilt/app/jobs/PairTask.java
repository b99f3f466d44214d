/*
 * Wraps a draw scope root in a two-argument callback that renders its first argument as a slot
 * scope. Mode 0 renders through ComposeHelper.render, and every other mode through
 * MeasureUtils.render, each with its own changed-flags value.
 */
package app.jobs;

import base.Unit;

import items.MeasureUtils;

public final class PairTask implements functions.BiCallback {
    public final int mode;
    public final composables.DrawScopeRoot target;

    public PairTask(composables.DrawScopeRoot root, int density, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                float f = MeasureUtils.baseSize;
                break;
            default:
                break;
        }
        this.target = root;
    }

    @Override
    public Object apply(Object element, Object ignored) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        composables.DrawScopeRoot root = this.target;
        switch (mode) {
            case 0:
                ComposeHelper.render(root, (runtime.SlotScope) element, runtime.ComposeConstants.changedFlags(7));
                return unit;
            default:
                MeasureUtils.render(root, (runtime.SlotScope) element, runtime.ComposeConstants.changedFlags(439));
                return unit;
        }
    }
}
