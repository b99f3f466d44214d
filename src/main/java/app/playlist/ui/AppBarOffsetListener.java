/*
 * Restyles the playlist screen as its app bar collapses. On each offset change it works out how
 * far the bar has scrolled, fades the background of both toolbars in by that fraction, and picks
 * one of two looks. Above 70% it uses theme text and icon colours and puts the playlist name in
 * the plain toolbar; otherwise it uses white text and icons and shows the collapsing title. It
 * also allows pull-to-refresh only while the bar is fully expanded. All the state it reads and
 * changes belongs to the activity it holds.
 */
package app.playlist.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zendador.cloudx.logic.model.PlayList;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

// 应用栏滚动监听器
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Activity whose toolbars, refresh layout, window and playlist this listener reads and
     * restyles; it is set once in the constructor.
     */
    public final PlayListActivity activity;
    
    public AppBarOffsetListener(PlayListActivity playListActivity) {
        this.activity = playListActivity;
    }
    
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        PlayListActivity playListActivity = this.activity;
        Lazy lazy = playListActivity.collapsingToolbar;
        // The offset is 0 only when the bar is fully expanded, so a pull gesture starts a refresh
        // only while the header is fully shown, and any upward scroll disables it.
        playListActivity.getSwipeRefreshLayout().setEnabled(offset == 0);
        // Used only as the counter of the white-tint loop at the end of the method.
        int index = 0;
        Window window = playListActivity.getWindow();
        View decorView = playListActivity.getWindow().getDecorView();
        // A new controller is built on every offset change.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        // nightMode becomes 1 when the configuration's night bits report night mode, and it
        // decides whether the collapsed look asks for dark status-bar icons.
        int nightMode = 0;
        if ((playListActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            nightMode = 1;
        }
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 when expanded to minus totalScrollRange when collapsed, so the
        // fraction goes from 0 to 1; for example, offset -300 with a range of 400 gives 0.75. A
        // range of 0 yields 0 rather than a NaN from 0/0.
        float fraction = totalScrollRange != 0 ? (float) Math.abs(offset) / totalScrollRange : 0.0f;
        // Alpha is the fraction times 255, truncated, so 0.75 gives 191. The window background
        // colour is fully transparent when expanded and opaque when collapsed.
        int color = ColorUtils.setAlphaComponent(PlayListActivity.resolveColor(android.R.attr.colorBackground, playListActivity),
                (int) (fraction * 255));
        playListActivity.getToolbar().setBackgroundColor(color);
        playListActivity.getSelectionToolbar().setBackgroundColor(color);
        // This test runs on every callback, so each branch reapplies its whole look every time,
        // not only when the threshold is crossed.
        if (fraction > 0.7f) {
            // In night mode the call is skipped, so the status bar keeps the setting from the
            // other branch.
            if (nightMode == 0) {
                controller.setAppearanceLightStatusBars(true);
            }
            ((CollapsingToolbarLayout) lazy.getValue()).setTitleEnabled(false);
            // Any exception while reading the playlist, including the uninitialized-property one,
            // is logged and the title is left as it was; the colours below are still applied.
            try {
                Toolbar toolbar = playListActivity.getToolbar();
                PlayList playList = playListActivity.playList;
                // playList can still be null before a successful load, so scrolling early takes
                // this path.
                if (playList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playList");
                    throw null;
                }
                toolbar.setTitle(playList.getName());
            } catch (Exception e) {
                Log.e("PlayListActivity", "歌单获取失败：" + e);
            }
            // The plain toolbar title gets the primary text colour and the selection toolbar title
            // the secondary one, while the selection menu icons below get primary.
            playListActivity.getToolbar().setTitleTextColor(
                    PlayListActivity.resolveColor(android.R.attr.textColorPrimary, playListActivity));
            playListActivity.getSelectionToolbar().setTitleTextColor(
                    PlayListActivity.resolveColor(android.R.attr.textColorSecondary, playListActivity));
            Drawable navigationIcon = playListActivity.getToolbar().getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(PlayListActivity.resolveColor(android.R.attr.textColorPrimary, playListActivity));
            }
            Drawable selectionIcon = playListActivity.getSelectionToolbar().getNavigationIcon();
            if (selectionIcon != null) {
                selectionIcon.setTint(PlayListActivity.resolveColor(android.R.attr.textColorSecondary, playListActivity));
            }
            // Only the selection toolbar's menu icons are tinted here; the plain toolbar's menu is
            // left alone.
            Menu menu = playListActivity.getSelectionToolbar().getMenu();
            for (int i = 0; i < menu.size(); i++) {
                Drawable icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    icon.setTint(PlayListActivity.resolveColor(android.R.attr.textColorPrimary, playListActivity));
                }
            }
            // Returning here keeps the white styling below from overwriting the collapsed look.
            return;
        }
        // At 70% or less, white text and icons sit over the header, the toolbar title is
        // empty and the collapsing title is shown.
        controller.setAppearanceLightStatusBars(false);
        playListActivity.getToolbar().setTitle("");
        ((CollapsingToolbarLayout) lazy.getValue()).setTitleEnabled(true);
        // Same views as the collapsed branch, all tinted white, and unlike that branch there is no
        // night-mode check for the status bar.
        Drawable navigationIcon = playListActivity.getToolbar().getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(Color.WHITE);
        }
        playListActivity.getToolbar().setTitleTextColor(Color.WHITE);
        Drawable selectionIcon = playListActivity.getSelectionToolbar().getNavigationIcon();
        if (selectionIcon != null) {
            selectionIcon.setTint(Color.WHITE);
        }
        playListActivity.getSelectionToolbar().setTitleTextColor(Color.WHITE);
        Menu menu = playListActivity.getSelectionToolbar().getMenu();
        // The loop reuses the local declared at the top, which starts at 0 on each call.
        while (index < menu.size()) {
            Drawable icon = menu.getItem(index).getIcon();
            if (icon != null) {
                icon.setTint(Color.WHITE);
            }
            index++;
        }
    }
}
