/*
 * Modifier node holding an action delegate; it reports ContextMenuKind.instance as its kind.
 */
package app.ui.menu;

import app.core2.ActionFunction;

import node.KindedNode;

import modifier.BaseNode;

public final class ContextMenuNode extends BaseNode implements KindedNode {
    public ActionFunction delegate;

    @Override
    public Object getKind() {
        return ContextMenuKind.instance;
    }
}
