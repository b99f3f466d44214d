/*
 * Handles taps on the main activity's navigation drawer by matching the selected item's id against
 * fixed ids, then either starting another activity or showing a Material alert dialog. The two
 * import dialogs inflate the same layout and give it to an ImportLinkClickListener, with mode 0
 * for the first and 1 for the second; the second also replaces the hint on its text input. An id
 * that matches no branch returns false, so the drawer treats the tap as unhandled.
 */
package app.ui.support;

import app.music2.ImportLinkClickListener;
import app.music2.LogoutClickListener;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity;
import com.zendador.cloudx.ui.home.MainActivity;
import com.zendador.cloudx.ui.settings.SettingsActivity;

/**
 * Routes drawer item clicks to the main activity.
 */
public final class NavigationMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Serves as the context for every intent, layout inflation and dialog built here, and is fixed
     * at construction.
     */
    public final MainActivity activity;

    public NavigationMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity activity = this.activity;
        int itemId = menuItem.getItemId();
        // Each recognised id builds its result and then falls through to the shared return true at
        // the end.
        if (itemId == 2131231089) {
            // Download manager
            activity.startActivity(new Intent(activity, DownloadManagerActivity.class));
        } else if (itemId == 2131231087) {
            // Parse a playlist
            View view = activity.getLayoutInflater().inflate(2131427379, null);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("\u89e3\u6790\u6b4c\u5355");
            builder.setView(view);
            builder.setNegativeButton("\u53d6\u6d88", null);
            // The listener receives the inflated view and mode 0, while the branch below passes
            // mode 1 for its own copy of the same layout.
            builder.setPositiveButton("\u786e\u5b9a", new ImportLinkClickListener(view, activity, 0));
            builder.show();
        } else if (itemId == 2131231086) {
            // Parse an album
            View view = activity.getLayoutInflater().inflate(2131427379, null);
            ((TextInputLayout) view.findViewById(2131231156)).setHint("\u4e13\u8f91ID\u6216\u94fe\u63a5");
            // The hint change only affects this freshly inflated view, so the other dialog keeps
            // the layout's default hint.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("\u89e3\u6790\u4e13\u8f91");
            builder.setView(view);
            builder.setNegativeButton("\u53d6\u6d88", null);
            builder.setPositiveButton("\u786e\u5b9a", new ImportLinkClickListener(view, activity, 1));
            builder.show();
        } else if (itemId == 2131231091) {
            // Settings
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (itemId == 2131231092) {
            // Sponsor
            View view = activity.getLayoutInflater().inflate(2131427380, null);
            // No buttons are added, so this dialog only shows a message above the inflated layout.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("\u8d5e\u52a9");
            builder.setMessage("\u5982\u679c\u80fd\u8d5e\u52a9\u4e00\u4e0b\u5c31\u66f4\u597d\u4e86\u55b5\uff01\u8c22\u8c22\u8001\u677f\u55b5\uff01");
            builder.setView(view);
            builder.show();
        } else {
            // This is the last id checked; anything else reports the item as not handled.
            if (itemId != 2131231090) {
                return false;
            }
            // Log out confirmation
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u771f\u7684\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f");
            builder.setNegativeButton("\u53d6\u6d88", null);
            // Logging out is left to LogoutClickListener and runs only on the positive button,
            // while the null negative listener just lets the button dismiss the dialog.
            builder.setPositiveButton("\u786e\u5b9a", new LogoutClickListener(activity));
            builder.show();
        }
        // Returning true tells NavigationView the item was handled, so it is shown as the selected
        // item.
        return true;
    }
}
