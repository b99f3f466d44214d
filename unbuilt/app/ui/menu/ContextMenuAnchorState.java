/*
 * Records where a context menu's anchor was placed so ContextMenuPositionProvider can position the
 * menu. Pointer input is delegated to a PointerHandlerNode built around an IndexedCallback bound
 * to this node.
 */
package app.ui.menu;

import app.core2.IndexedCallback;

import pointer.PointerConfig;
import pointer.PointerDefaults;
import pointer.PointerHandlerNode;

import node.CompositeNode;
import node.LocalAccess;
import node.NodeCoordinates;
import node.PositionListener;

import menumodel.MenuConfig;

import observe.EqualityPolicy;
import observe.MutableValue;

public final class ContextMenuAnchorState extends CompositeNode implements LocalAccess, PositionListener {
    public MenuConfig config;
    public final MutableValue anchorState;

    public ContextMenuAnchorState(MenuConfig config) {
        this.config = config;
        EqualityPolicy policy = EqualityPolicy.defaultPolicy;
        // Null until setAnchor first runs; readers treat null as an unplaced anchor.
        anchorState = new MutableValue(null, policy);
        IndexedCallback setter = new IndexedCallback(2, this);
        PointerConfig defaults = PointerDefaults.standard;
        addDelegate(new PointerHandlerNode(null, null, setter));
    }

    @Override
    public void setAnchor(NodeCoordinates scope) {
        anchorState.setValue(scope);
    }
}
