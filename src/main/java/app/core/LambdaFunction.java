/*
 * Adapts several download-screen callbacks into one Function1 whose branch is chosen by kind. Case
 * 15 passes the music held in arg, then the integer argument, to a two-argument function. Case 16
 * removes a finished item from the view model's completed list and then runs a DispatchTask. Case
 * 17 reads the download settings, drops the item from the downloading queue and asks the view
 * model to download that track again. Both list edits replace the whole list in a MutableStateFlow
 * through a compareAndSet retry loop.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.documentfile.provider.DocumentFile;

import app.download.DownloadActivity;
import app.jobs.DispatchTask;
import app.ui.CompletedDownloadsFragment;
import app.ui.DownloadItemUi;
import app.ui.DownloadViewModel;
import app.ui.DownloadingFragment;

import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.logic.model.MusicDownloadRules;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One function object whose behaviour is picked by kind. The types of target and arg depend on
 * kind, and obj is the call argument. Kinds 15 to 17 have their own case; any other value returns
 * null.
 */
public final class LambdaFunction implements Function1 {
    /**
     * Fixed at construction; invoke switches on it on every call, so one instance always takes the
     * same branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    // The first argument is not used
    public LambdaFunction(Object unused, Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Sets the same fields as the four-argument constructor, with kind given first.
     */
    public LambdaFunction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 15: {
                Integer position = (Integer) obj;
                Music music = (Music) this.arg;
                Function2 itemSink = (Function2) this.target;
                // The music comes first and the position second, the reverse of how this function
                // receives them.
                itemSink.invoke(music, position);
                return Unit.INSTANCE;
            }
            case 16: {
                DownloadItemUi downloadItemUi = (DownloadItemUi) obj;
                // In this case arg is the fragment and target the lazy view model; case 17 swaps
                // these roles.
                CompletedDownloadsFragment completedDownloadsFragment = (CompletedDownloadsFragment) this.arg;
                Lazy viewModelLazy = (Lazy) this.target;
                DownloadViewModel viewModel = (DownloadViewModel) viewModelLazy.getValue();
                // Created before the list update but run only after compareAndSet has accepted the
                // new list.
                DispatchTask onRemoved = new DispatchTask(13, completedDownloadsFragment, downloadItemUi);
                MutableStateFlow completed = (MutableStateFlow) viewModel.completedItems.getValue();
                Object current;
                ArrayList remaining;
                // Compare-and-set loop: the filtered list is rebuilt from a fresh read until
                // compareAndSet(current, remaining) succeeds, so a concurrent change is not overwritten.
                do {
                    current = completed.getValue();
                    remaining = new ArrayList<>();
                    for (Object element : (List) current) {
                        DownloadItemUi other = (DownloadItemUi) element;
                        // An entry is dropped only when both status and music match, and every
                        // such entry goes. For example, removing A/done from [A/done, A/failed,
                        // B/done] leaves [A/failed, B/done].
                        if (other.status == downloadItemUi.status && Intrinsics.areEqual(other.music, downloadItemUi.music)) {
                            continue;
                        }
                        remaining.add(element);
                    }
                } while (!completed.compareAndSet(current, remaining));
                onRemoved.invoke();
                return Unit.INSTANCE;
            }
            case 17: {
                DownloadItemUi downloadItemUi = (DownloadItemUi) obj;
                DownloadingFragment downloadingFragment = (DownloadingFragment) this.target;
                Lazy viewModelLazy = (Lazy) this.arg;
                // Settings are read again on each call, so a change takes effect on the next tap
                // without rebuilding this object.
                SharedPreferences sharedPreferences = downloadingFragment.requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
                DocumentFile folder = ((DownloadActivity) downloadingFragment.requireContext()).downloadFolder;
                // With no folder chosen nothing happens: the item stays in the queue and no
                // download starts.
                if (folder != null) {
                    DownloadViewModel viewModel = (DownloadViewModel) viewModelLazy.getValue();
                    Context context = downloadingFragment.requireContext();
                    // String.valueOf always yields a non-null String for the download call.
                    String level = String.valueOf(sharedPreferences.getString("music_level", "standard"));
                    String cookie = String.valueOf(sharedPreferences.getString("cookie", ""));
                    boolean lrc = sharedPreferences.getBoolean("is_save_lrc", false);
                    boolean translateLrc = sharedPreferences.getBoolean("is_save_translate_lrc", true);
                    boolean romaLrc = sharedPreferences.getBoolean("is_save_roma_lrc", false);
                    boolean yrc = sharedPreferences.getBoolean("is_save_yrc", false);
                    // The template is passed on unchanged; its placeholders are not filled in
                    // here.
                    String fileName = sharedPreferences.getString("download_file_name", "${level}${name}-${artists}");
                    String artistsDelimiter = sharedPreferences.getString("artists_delimiter", "、");
                    String lrcEncoding = sharedPreferences.getString("lrc_encoding", "UTF-8");
                    // The four lyric flags go in the order read above: lrc, translated, romanized,
                    // then yrc.
                    MusicDownloadRules musicDownloadRules = new MusicDownloadRules(lrc, translateLrc, romaLrc, yrc, fileName, artistsDelimiter, lrcEncoding);
                    Music music = downloadItemUi.music;
                    MutableStateFlow downloading = viewModel.downloadingQueue;
                    Object current;
                    ArrayList remaining;
                    do {
                        current = downloading.getValue();
                        remaining = new ArrayList<>();
                        for (Object element : (List) current) {
                            // Unlike case 16, entries match on music alone, so every queued entry
                            // for this track is removed whatever its status.
                            if (!Intrinsics.areEqual(((DownloadItemUi) element).music, music)) {
                                remaining.add(element);
                            }
                        }
                    } while (!downloading.compareAndSet(current, remaining));
                    // Runs only after the queue update has succeeded, with a one-element list
                    // holding just this track.
                    viewModel.download(context, CollectionsKt.listOf(music), level, cookie, folder, musicDownloadRules);
                }
                return Unit.INSTANCE;
            }
        }
        // Kinds other than 15 to 17 return null rather than Unit.INSTANCE.
        return null;
    }
}
