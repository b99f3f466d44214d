/*
 * Popup node for a context menu whose bounds come from a layout function. While attached it
 * registers itself as the holder's target, and each layout pass refreshes a cached Box that
 * calculatePackedOffset reduces to its top-left corner. getProvider reads a value derived through
 * an ActionDispatcher bound to this node.
 */
package app.ui.menu;

import app.core2.ActionDispatcher;

import app.ui.holder.MultiTypeHolder;

import async.Task;

import geometry.Box;

import layout.GestureContext;

import measure.BoundsFunction;

import node.CompositeNode;
import node.LocalAccess;

import menumodel.MenuConfig;
import menumodel.MenuContent;

import observe.ObservableValue;
import observe.Observables;

import popup.DurationProvider;

import provider.NodeProvider;

public final class ContextMenuPopupNode extends CompositeNode implements LocalAccess, DurationProvider {
    public Task task;
    public MultiTypeHolder owner;
    public MenuConfig menuConfig;
    public MenuContent contentState;
    public BoundsFunction layoutSpec;
    public final ObservableValue shape;
    public Box cachedOffset;

    public ContextMenuPopupNode(MultiTypeHolder owner, MenuConfig menuConfig, MenuContent contentState, BoundsFunction layoutSpec) {
        this.owner = owner;
        this.menuConfig = menuConfig;
        this.contentState = contentState;
        this.layoutSpec = layoutSpec;
        this.shape = Observables.derive(new ActionDispatcher(11, this));
        // Box.empty is what calculateOffset returns before any attached pass has run.
        this.cachedOffset = Box.empty;
    }

    @Override
    public void detachOwner() {
        // Clears the back-reference so the holder no longer points at this node once detached.
        owner.target = null;
    }

    @Override
    public Box calculateOffset(GestureContext scope) {
        // Keep the last known bounds while the node is not attached.
        if (!attached) {
            return cachedOffset;
        }
        // Recomputes and caches in one step, so a later detached call returns these bounds.
        return cachedOffset = (Box) layoutSpec.apply(scope);
    }

    @Override
    public long calculatePackedOffset(GestureContext scope) {
        return calculateOffset(scope).topLeft();
    }

    @Override
    public NodeProvider getProvider() {
        return (NodeProvider) shape.getValue();
    }

    @Override
    public void attachOwner() {
        owner.target = this;
    }
}
