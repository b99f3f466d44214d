package app.download;

import permissions.PermissionChecker;

import app.ui.DownloadViewModel;
import app.ui.holder.InsetsControllerApi26;
import app.ui.holder.InsetsControllerApi30;
import app.ui.holder.InsetsControllerApi35;
import app.ui.holder.InsetsControllerLegacy;
import app.ui.holder.InsetsListenerSupport;
import app.ui.holder.InsetsRequestSupport;
import app.ui.holder.MultiTypeHolder;
import app.ui.holder.ViewInsets;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import collections.EmptyCollection;

import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.MusicDownloadRules;

import compat.CompatActivity;
import compat.CompatContextListener;
import compat.CompatStateProvider;

import feedback.Messages;

import helpers.CoreFunctions;

import listeners.IndexedInsetsListener;

import java.util.List;
import java.util.WeakHashMap;

import runtime.NullChecks;

import storage.DocumentRef;

import windows.WindowSupport;

/**
 * Base for screens that start downloads; the download folder is reloaded from preferences on every
 * resume.
 */
public abstract class DownloadActivity extends CompatActivity {
    public DocumentRef downloadFolder;
    public MultiTypeHolder prefs;

    public DownloadActivity() {
        ((DocumentRef) SavedStateHolder.registry).registerProvider("androidx:appcompat", new CompatStateProvider(this));
        this.addContextListener(new CompatContextListener(this));
    }

    /**
     * The listener is set before insets are requested, so the requested pass reaches it.
     */
    public static void applyInsets(ViewGroup viewGroup) {
        IndexedInsetsListener callback = new IndexedInsetsListener(11);
        WeakHashMap map = ViewInsets.registry;
        InsetsListenerSupport.setListener(viewGroup, callback);
        InsetsRequestSupport.requestInsets(viewGroup);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowSupport.setDecorFits(window, false);
        MultiTypeHolder holder2 = new MultiTypeHolder(this);
        // getPrefs throws until this runs, so no preference may be read before onCreate.
        this.prefs = holder2;
    }

    /**
     * Bits in mask replace arguments with defaults. 0x1 reads the level from "music_level"
     * (default "standard"), 0x2 uses an empty list, and 0x4 drops the single music. Example: mask
     * 6 keeps the given level and leaves an empty download list.
     */
    public static void startDownload(DownloadActivity activity, String level, List musicList, Music music, RecyclerView view, int mask) {
        String selectedLevel;
        List emptyList;

        if ((mask & 0x1) != 0) {
            MultiTypeHolder prefs = activity.getPrefs();
            selectedLevel = String.valueOf(
                    ( (SharedPreferences) prefs.storage).getString("music_level", "standard"));
        } else {
            selectedLevel = level;
        }

        if ((mask & 0x2) != 0) {
            emptyList = EmptyCollection.INSTANCE;
        } else {
            emptyList = musicList;
        }

        if ((mask & 0x4) != 0) {
            music = null;
        }
        NullChecks.checkParameter(selectedLevel, "level");
        int sdkInt = Build.VERSION.SDK_INT;
        // POST_NOTIFICATIONS exists only from API 33. Any nonzero check result stops here with a
        // message, before anything is queued.
        if (sdkInt >= 33) {
            if (PermissionChecker.check(activity,
                    "android.permission.POST_NOTIFICATIONS") != 0) {
                Messages.show(view, "请给予通知权限(用于后台下载)");
                return;
            }
        }
        DocumentRef result = activity.downloadFolder;
        // Stays null until onResume finds a stored "saf_uri"; no download starts without a folder.
        if (result == null) {
            Messages.show(view, "未选择下载目录，请前往设置选择");
            return;

        }
        List downloadList;
        // A single music overrides the list.
        if (music != null) {
            downloadList = CoreFunctions.listOf(music);
        } else {
            downloadList = emptyList;
        }

        Application application = activity.getApplication();
        NullChecks.checkExpression(application, "getApplication(...)");
        // Resolved from the shared store rather than from this activity's own store.
        DownloadViewModel viewModel = (DownloadViewModel) CoreFunctions.lazy(new ViewModelFactory(application,
                0)).getValue();
        String cookie = activity.getPrefs().getCookie();
        MultiTypeHolder prefs = activity.getPrefs();
        boolean saveLrc = ( (SharedPreferences) prefs.storage).getBoolean("is_save_lrc",
                false);
        prefs = activity.getPrefs();
        // Translated lyrics default to on; the other lyric flags default to off.
        boolean saveTranslateLrc = ( (SharedPreferences) prefs.storage).getBoolean("is_save_translate_lrc",
                true);
        prefs = activity.getPrefs();
        boolean saveRomaLrc = ( (SharedPreferences) prefs.storage).getBoolean("is_save_roma_lrc",
                false);
        prefs = activity.getPrefs();
        boolean saveYrc = ( (SharedPreferences) prefs.storage).getBoolean("is_save_yrc",
                false);
        prefs = activity.getPrefs();
        String fileNamePattern = ( (SharedPreferences) prefs.storage).getString("download_file_name",
                "${level}${name}-${artists}");
        NullChecks.checkNotNull(fileNamePattern);
        prefs = activity.getPrefs();
        String artistsDelimiter = ( (SharedPreferences) prefs.storage).getString("artists_delimiter",
                "、");
        NullChecks.checkNotNull(artistsDelimiter);
        prefs = activity.getPrefs();
        String lrcEncoding = ( (SharedPreferences) prefs.storage).getString("lrc_encoding",
                "UTF-8");
        NullChecks.checkNotNull(lrcEncoding);
        MusicDownloadRules rules = new MusicDownloadRules(
                saveLrc, saveTranslateLrc, saveRomaLrc, saveYrc,
                fileNamePattern,
                artistsDelimiter,
                lrcEncoding
        );
        viewModel.download(activity, downloadList, selectedLevel, cookie, result, rules);
        Messages.show(view, "已加入下载队列");
    }

    @Override
    public void onResume() {

        super.onResume();
        // 48 is the night-mode mask 0x30 and 32 is the night-yes value 0x20, so an undefined or
        // "no" night mode counts as light.
        boolean isNight = (this.getResources().getConfiguration().uiMode & 48) == 32;

        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        MultiTypeHolder holder3 = new MultiTypeHolder(decorView);
        // Picks the controller for the running API level: 35 and up, 30–34, 26–29, then anything
        // older.
        int sdkInt = Build.VERSION.SDK_INT;
        // Light system bars only outside night mode.
        (sdkInt >= 35 ?
                new InsetsControllerApi35(window, holder3) :
                sdkInt >= 30 ?
                        new InsetsControllerApi30(window, holder3) :
                        sdkInt >= 26 ?
                                new InsetsControllerApi26(
                                        window,
                                        holder3
                                ) :
                                new InsetsControllerLegacy(
                                        window,
                                        holder3
                                )).setLightSystemBars(!isNight);

        String safuri = ((SharedPreferences) getPrefs().storage).getString("saf_uri", null);
        // Re-read on every resume so a folder picked in settings applies on return; a missing
        // "saf_uri" leaves it null.
        DocumentRef downloadFolder = safuri != null ? DocumentRef.fromTreeUri(this, Uri.parse(safuri)) : null;
        this.downloadFolder = downloadFolder;
    }

    public final MultiTypeHolder getPrefs() {
        MultiTypeHolder prefs = this.prefs;
        if (prefs != null) {
            return prefs;
        }
        NullChecks.throwUninitialized("prefs");
        throw null;
    }
}
