/*
 * Applies system window insets to a navigation drawer. It stores the four inset values in a rect
 * on the view, then pads the menu list at the top and bottom and passes the insets on to the
 * header. It turns off the view's own drawing when there are no system insets, and returns the
 * state with system insets consumed.
 */
package app.ui.support;

import alert.AlertParams;
import app.music2.ImportLinkClickListener;
import app.music2.LogoutClickListener;
import app.music2.MainNavigationListener;
import app.ui.holder.InsetsDispatcher;
import app.ui.holder.InsetsListener;
import app.ui.holder.WindowInsetsState;
import dialog.DialogBuilder;
import graphics.InsetValues;
import menu.MenuCallback;
import menu.MenuModel;
import navigation.NavigationItemListener;
import themed.ThemedDialogBuilder;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity;
import com.zendador.cloudx.ui.home.MainActivity;
import com.zendador.cloudx.ui.settings.SettingsActivity;

public final class NavigationMenuListener implements InsetsListener, MenuCallback {
    public final NavigationView navigationView;

    public NavigationMenuListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        // The rect is created once, then reused and overwritten on each inset pass.
        if (this.navigationView.j == null) {
            this.navigationView.j = new Rect();
        }
        this.navigationView.j.set(windowInsets.getLeftInset(), windowInsets.getTopInset(), windowInsets.getRightInset(), windowInsets.getBottomInset());
        NavigationMenuController presenter = this.navigationView.q;
        int topInset = windowInsets.getTopInset();
        // Top padding is recomputed only when the top inset changes, so a header added later keeps
        // the old padding until the top inset changes.
        if (presenter.topInset != topInset) {
            presenter.topInset = topInset;
            // The menu only takes the top inset when there is no header and it sits behind the status bar
            int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0 : presenter.topInset;
            presenter.menuView.setPadding(0, topPadding, 0, presenter.menuView.getPaddingBottom());
        }
        // Bottom padding is applied on every pass and keeps the top padding set above; horizontal
        // padding is always reset to 0.
        presenter.menuView.setPadding(0, presenter.menuView.getPaddingTop(), 0, windowInsets.getBottomInset());
        InsetsDispatcher.dispatchApplyInsets(presenter.headerLayout, windowInsets);
        // Drawing is skipped when the system insets are empty or when field i is null.
        this.navigationView.setWillNotDraw(windowInsets.impl.getSystemInsets().equals(InsetValues.EMPTY) || this.navigationView.i == null);
        this.navigationView.postInvalidateOnAnimation();
        return windowInsets.impl.consumeSystemInsets();
    }

    @Override
    public void onNavigationItemReselected(MenuModel menu) {
    }
}
