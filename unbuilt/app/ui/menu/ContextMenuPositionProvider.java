/*
 * Places a context menu at a fixed packed offset from its anchor, using the anchor coordinates
 * that ContextMenuAnchorState stored; calculateOffset builds its Box from that packed position.
 */
package app.ui.menu;

import diag.NestedPrefetchLogger;

import errors.UnreachableError;

import geometry.Box;

import layout.GestureContext;

import popup.DurationProvider;

import provider.NodeProvider;

public final class ContextMenuPositionProvider implements DurationProvider {
    public final ContextMenuAnchorState state;
    public final long offset;

    public ContextMenuPositionProvider(ContextMenuAnchorState state, long offset) {
        this.state = state;
        this.offset = offset;
    }

    @Override
    public Box calculateOffset(GestureContext scope) {
        return com.bumptech.glide.e_2.c(calculatePackedOffset(scope), 0L);
    }

    @Override
    public long calculatePackedOffset(GestureContext scope) {
        GestureContext anchorScope = (GestureContext) state.anchorState.getValue();
        // setAnchor must have run before the menu opens; otherwise the problem is reported and
        // UnreachableError is thrown.
        if (anchorScope == null) {
            NestedPrefetchLogger.report("Tried to open context menu before the anchor was placed.");
            throw new UnreachableError();
        }
        // The position is resolved in this scope relative to the anchor's coordinates, shifted by
        // offset.
        return scope.relativePosition(anchorScope, offset);
    }

    @Override
    public NodeProvider getProvider() {
        return com.bumptech.glide.e_2.t(state);
    }
}
