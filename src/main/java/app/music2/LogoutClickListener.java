package app.music2;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.zendador.cloudx.ui.home.MainActivity;

import java.io.File;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clears the stored login before the WebView state, so the saved cookie is already empty
        // whatever happens later.
        int mode = MainActivity.defaultMode;
        MainActivity mainActivity = activity;
        mainActivity.getUserStore().setUserId("");
        mainActivity.getUserStore().setCookie("");
        CookieManager.getInstance().removeAllCookies(null);
        // Flushes so the cookie removal is written to storage, not only held in memory.
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        try {
            m4.i_2.R(new File(mainActivity.getDataDir(), "app_webview"));
            m4.i_2.R(new File(mainActivity.getCacheDir(), "webviewCache"));
        } catch (Exception e) {
            U4.g_2.u(e);
        }
        a.a_2.P(mainActivity.getNavigationView(), "已退出登录");
        // Reset before updateLoginState, so the refresh sees no previous user.
        mainActivity.lastUserId = "";
        mainActivity.updateLoginState();
    }
}
