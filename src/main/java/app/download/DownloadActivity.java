/*
 * Base activity that lets content draw behind the system bars, owns the preference wrapper and the
 * chosen download folder, and queues downloads through the shared download view model. onCreate
 * must run first, because it creates the preferences that getPrefs and startDownload read.
 * onResume then reloads the download folder from the stored tree URI and sets the status bar icons
 * to match the night mode. startDownload combines its arguments with the saved download and lyric
 * settings, checks the notification permission and the folder, and hands the work to the view
 * model.
 */
package app.download;

import app.ui.DownloadViewModel;
import app.ui.holder.MultiTypeHolder;
import app.util.ViewUtils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.MusicDownloadRules;

import java.util.List;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadActivity extends AppCompatActivity {
    /**
     * Null until onResume finds a "saf_uri" preference; startDownload refuses to queue anything
     * while it is null.
     */
    public DocumentFile downloadFolder;
    public MultiTypeHolder prefs;

    /**
     * Pads the left, top and right by the system bar insets and keeps the existing bottom padding;
     * requestApplyInsets asks for a new inset dispatch so the listener runs without waiting for
     * the next layout change.
     */
    public static void applyInsets(ViewGroup viewGroup) {
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, view.getPaddingBottom());
            return insets;
        });
        ViewCompat.requestApplyInsets(viewGroup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Content now draws under the status and navigation bars, which is why views need
        // applyInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        this.prefs = new MultiTypeHolder(this);
    }

    /**
     * Each mask bit replaces an argument: 0x1 takes the level from the "music_level" preference
     * (default "standard"), 0x2 uses an empty list instead of musicList, and 0x4 drops music. For
     * example, mask 5 reads the level from preferences, clears music, and downloads musicList.
     */
    public static void startDownload(DownloadActivity activity, String level, List musicList, Music music, RecyclerView view, int mask) {
        String selectedLevel;
        List emptyList;

        if ((mask & 0x1) != 0) {
            MultiTypeHolder prefs = activity.getPrefs();
            selectedLevel = String.valueOf(
                    ((SharedPreferences) prefs.getTarget()).getString("music_level", "standard"));
        } else {
            selectedLevel = level;
        }

        if ((mask & 0x2) != 0) {
            emptyList = CollectionsKt.emptyList();
        } else {
            emptyList = musicList;
        }

        if ((mask & 0x4) != 0) {
            music = null;
        }
        // From API 33 on, missing notification permission shows a message and nothing is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity,
                    "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ViewUtils.showMessage(view, "请给予通知权限(用于后台下载)");
                return;
            }
        }
        DocumentFile result = activity.downloadFolder;
        if (result == null) {
            ViewUtils.showMessage(view, "未选择下载目录，请前往设置选择");
            return;

        }
        List downloadList;
        // A single music takes precedence over the list.
        if (music != null) {
            downloadList = CollectionsKt.listOf(music);
        } else {
            downloadList = emptyList;
        }

        Application application = activity.getApplication();
        // The lazy is resolved at once, so each call looks up the shared DownloadViewModel through
        // ViewModelFactory id 0.
        DownloadViewModel viewModel = (DownloadViewModel) LazyKt.lazy(new ViewModelFactory(application,
                0)).getValue();
        String cookie = activity.getPrefs().getCookie();
        MultiTypeHolder prefs = activity.getPrefs();
        boolean saveLrc = ((SharedPreferences) prefs.getTarget()).getBoolean("is_save_lrc",
                false);
        boolean saveTranslateLrc = ((SharedPreferences) prefs.getTarget()).getBoolean("is_save_translate_lrc",
                true);
        boolean saveRomaLrc = ((SharedPreferences) prefs.getTarget()).getBoolean("is_save_roma_lrc",
                false);
        boolean saveYrc = ((SharedPreferences) prefs.getTarget()).getBoolean("is_save_yrc",
                false);
        String fileNamePattern = ((SharedPreferences) prefs.getTarget()).getString("download_file_name",
                "${level}${name}-${artists}");
        // These checks throw if a stored preference holds null.
        Intrinsics.checkNotNull(fileNamePattern);
        String artistsDelimiter = ((SharedPreferences) prefs.getTarget()).getString("artists_delimiter",
                "、");
        Intrinsics.checkNotNull(artistsDelimiter);
        String lrcEncoding = ((SharedPreferences) prefs.getTarget()).getString("lrc_encoding",
                "UTF-8");
        Intrinsics.checkNotNull(lrcEncoding);
        MusicDownloadRules rules = new MusicDownloadRules(
                saveLrc, saveTranslateLrc, saveRomaLrc, saveYrc,
                fileNamePattern,
                artistsDelimiter,
                lrcEncoding
        );
        viewModel.download(activity, downloadList, selectedLevel, cookie, result, rules);
        // Shown as soon as the work is handed off, without waiting for the download.
        ViewUtils.showMessage(view, "已加入下载队列");
    }

    @Override
    public void onResume() {

        super.onResume();
        // An undefined or "no" night mode counts as light.
        boolean isNight = (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        // Light system bars only outside night mode.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(!isNight);

        String safUri = ((SharedPreferences) getPrefs().getTarget()).getString("saf_uri", null);
        // Re-read on every resume, so a folder chosen while the activity was paused takes effect
        // before the next startDownload.
        this.downloadFolder = safUri != null ? DocumentFile.fromTreeUri(this, Uri.parse(safUri)) : null;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns prefs; the
     * throw null after it is never reached.
     */
    public final MultiTypeHolder getPrefs() {
        MultiTypeHolder prefs = this.prefs;
        if (prefs != null) {
            return prefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
