/*
 * Composite node carrying a mutable menu anchor field for local access.
 */
package app.ui.menu;

import anchor.MenuAnchor;

import node.CompositeNode;
import node.LocalAccess;

public final class ContextMenuAnchorNode extends CompositeNode implements LocalAccess {
    public MenuAnchor anchor;
}
