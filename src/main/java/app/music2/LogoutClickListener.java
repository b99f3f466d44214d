/*
 * Logs the user out when the dialog button is pressed. It clears the stored user id and cookie,
 * then wipes WebView cookies, web storage, and the WebView data and cache folders. Finally it
 * shows a message and refreshes the activity's login state.
 */
package app.music2;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.zendador.cloudx.ui.home.MainActivity;

import app.util.ViewUtils;

import java.io.File;

import kotlin.io.FilesKt;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = activity;
        // Both stored values, and later the activity's userId, are reset to empty strings rather
        // than null.
        mainActivity.getPrefs().setUserId("");
        mainActivity.getPrefs().setCookie("");
        // The null callback means the removal result is not reported; flush then writes the cookie
        // store out.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        // Folder deletion failures are only printed, so the message and the login-state update
        // still run.
        try {
            FilesKt.deleteRecursively(new File(mainActivity.getDataDir(), "app_webview"));
            FilesKt.deleteRecursively(new File(mainActivity.getCacheDir(), "webviewCache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.showMessage(mainActivity.getNavigationView(), "已退出登录");
        mainActivity.userId = "";
        // Runs last, after the stored and in-memory ids have both been cleared.
        mainActivity.updateLoginState();
    }
}
