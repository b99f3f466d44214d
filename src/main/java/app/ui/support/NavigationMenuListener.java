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

/**
 * Bridges window insets into the navigation view and routes drawer item clicks to the main
 * activity.
 */
public final class NavigationMenuListener implements InsetsListener, MenuCallback {
    public final NavigationView navigationView;

    public NavigationMenuListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        // The rect is created once and then overwritten on every insets pass.
        if (this.navigationView.j == null) {
            this.navigationView.j = new Rect();
        }
        this.navigationView.j.set(windowInsets.getLeftInset(), windowInsets.getTopInset(), windowInsets.getRightInset(), windowInsets.getBottomInset());
        NavigationMenuController presenter = this.navigationView.q;
        int topInset = windowInsets.getTopInset();
        // Top padding is only recomputed when the top inset changes, but bottom padding below is
        // reapplied on every pass.
        if (presenter.topInset != topInset) {
            presenter.topInset = topInset;
            // The menu only takes the top inset when there is no header and it sits behind the status bar
            int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0 : presenter.topInset;
            presenter.menuView.setPadding(0, topPadding, 0, presenter.menuView.getPaddingBottom());
        }
        presenter.menuView.setPadding(0, presenter.menuView.getPaddingTop(), 0, windowInsets.getBottomInset());
        InsetsDispatcher.dispatchApplyInsets(presenter.headerLayout, windowInsets);
        // Drawing is skipped when there are no system insets or when i is null.
        this.navigationView.setWillNotDraw(windowInsets.impl.getSystemInsets().equals(InsetValues.EMPTY) || this.navigationView.i == null);
        this.navigationView.postInvalidateOnAnimation();
        // System insets are consumed here, so the returned state carries none of them.
        return windowInsets.impl.consumeSystemInsets();
    }

    @Override
    public boolean onNavigationItemSelected(MenuModel menu, MenuItem menuItem) {
        NavigationItemListener listener = this.navigationView.r;
        if (listener != null) {
            // Assumes the listener is a MainNavigationListener; any other listener type throws
            // ClassCastException.
            MainActivity activity = ((MainNavigationListener) listener).activity;
            int itemId = menuItem.getItemId();
            if (itemId == 2131231089) {
                // Download manager
                activity.startActivity(new Intent(activity, DownloadManagerActivity.class));
            } else if (itemId == 2131231087) {
                // Parse a playlist
                View view = activity.getLayoutInflater().inflate(2131427379, null);
                ThemedDialogBuilder builder = new ThemedDialogBuilder(activity);
                AlertParams params = (AlertParams) builder.params;
                params.title = "\u89e3\u6790\u6b4c\u5355";
                params.view = view;
                params.negativeButtonText = "\u53d6\u6d88";
                // The playlist and album dialogs differ only in the hint and in this last argument
                // (0 here, 1 for albums).
                builder.setPositiveButton("\u786e\u5b9a", new ImportLinkClickListener(view, activity, 0));
                builder.show();
            } else if (itemId == 2131231086) {
                // Parse an album
                View view = activity.getLayoutInflater().inflate(2131427379, null);
                ((TextInputLayout) view.findViewById(2131231156)).setHint("\u4e13\u8f91ID\u6216\u94fe\u63a5");
                ThemedDialogBuilder builder = new ThemedDialogBuilder(activity);
                AlertParams params = (AlertParams) builder.params;
                params.title = "\u89e3\u6790\u4e13\u8f91";
                params.view = view;
                params.negativeButtonText = "\u53d6\u6d88";
                builder.setPositiveButton("\u786e\u5b9a", new ImportLinkClickListener(view, activity, 1));
                builder.show();
            } else if (itemId == 2131231091) {
                // Settings
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            } else if (itemId == 2131231092) {
                // Sponsor
                View view = activity.getLayoutInflater().inflate(2131427380, null);
                DialogBuilder builder = new ThemedDialogBuilder(activity);
                AlertParams params = (AlertParams) builder.params;
                params.title = "\u8d5e\u52a9";
                params.message = "\u5982\u679c\u80fd\u8d5e\u52a9\u4e00\u4e0b\u5c31\u66f4\u597d\u4e86\u55b5\uff01\u8c22\u8c22\u8001\u677f\u55b5\uff01";
                params.view = view;
                builder.show();
            } else {
                // Every id not matched above returns false before any dialog is built.
                if (itemId != 2131231090) {
                    return false;
                }
                // Log out confirmation
                ThemedDialogBuilder builder = new ThemedDialogBuilder(activity);
                AlertParams params = (AlertParams) builder.params;
                params.title = "\u63d0\u793a";
                params.message = "\u771f\u7684\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f";
                params.negativeButtonText = "\u53d6\u6d88";
                builder.setPositiveButton("\u786e\u5b9a", new LogoutClickListener(activity));
                builder.show();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reselecting an item does nothing.
     */
    @Override
    public void onNavigationItemReselected(MenuModel menu) {
    }
}
