/*
 * Applies download broadcasts to the view model's downloadingQueue state flow, using the JSON
 * Music, progress and timeStamp extras each intent carries. A progress broadcast updates the item
 * whose music and timestamp both match. At 100 it moves that item into completedItems and passes
 * it to a callback. A failure broadcast marks every item with that music as failed, and a finished
 * broadcast runs a separate dispatch task. Each list change rebuilds the list from a snapshot and
 * retries compareAndSet until no other writer has changed the flow in between, so concurrent
 * updates are not lost.
 */
package app.download;

import app.core2.ActionFunction;
import app.jobs.DispatchTask;
import app.ui.DownloadItemUi;
import app.ui.DownloadStatus;
import app.ui.DownloadViewModel;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zendador.cloudx.MyApplication;
import com.zendador.cloudx.logic.model.Music;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DownloadProgressReceiver extends BroadcastReceiver {
    public final MyApplication app;

    public final PendingIntent pendingIntent;

    /**
     * Resolved once per broadcast at the start of onReceive.
     */
    public final Lazy viewModelLazy;

    public DownloadProgressReceiver(Lazy vmLazy, MyApplication app, PendingIntent pendingIntent) {

        super();

        this.viewModelLazy = vmLazy;

        this.app = app;

        this.pendingIntent = pendingIntent;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadViewModel viewModel = (DownloadViewModel) this.viewModelLazy.getValue();
        // Created on every broadcast but invoked only for DOWNLOAD_FINISHED.
        DispatchTask finishAction = new DispatchTask(5, this.app, this.pendingIntent);
        MutableStateFlow queue = viewModel.downloadingQueue;
        Gson gson = new Gson();
        Object found = null;
        // Gson returns null for a null string, so music is null when the intent or its "musicJson"
        // extra is missing.
        Music music = gson.fromJson(intent != null ? intent.getStringExtra("musicJson") : null, Music.class);
        int progress;
        if (intent != null) {
            progress = intent.getIntExtra("progress", 0);
        } else {
            progress = 0;
        }
        long timeStamp = 0L;
        if (intent != null) {
            timeStamp = intent.getLongExtra("timeStamp", 0L);
        }
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            // The hash code selects the branch and equals confirms it; an action that matches
            // neither way is ignored.
            int hashCode = action.hashCode();
            if (hashCode != -390487084) {
                if (hashCode != 1022510084) {
                    if (hashCode == 1349927497 && action.equals("DOWNLOAD_FINISHED")) {
                        finishAction.invoke();
                        return;
                    }
                } else if (action.equals("DOWNLOAD_PROGRESS")) {
                    // Update the progress of the matching item until the compare-and-set succeeds.
                    Object current;
                    ArrayList updated;
                    DownloadStatus status;
                    // Matching items get the new progress, with status DOWNLOADING below 100 and
                    // COMPLETED at exactly 100; for example, progress 40 gives (40, DOWNLOADING).
                    // If compareAndSet fails, the list is rebuilt from the newer value.
                    do {
                        current = queue.getValue();
                        Iterable items = (List) current;
                        updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        Iterator iterator = items.iterator();
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            // Reset on every pass, so once the loop ends status is always
                            // COMPLETED, and the completed item below relies on this.
                            status = DownloadStatus.COMPLETED;
                            if (!hasNext) {
                                break;
                            }
                            DownloadItemUi item = (DownloadItemUi) iterator.next();
                            if (Intrinsics.areEqual(item.music, music) && item.timeStamp == timeStamp) {
                                if (progress != 100) {
                                    status = DownloadStatus.DOWNLOADING;
                                }
                                item = DownloadItemUi.copyWith(item, progress, status);
                            }
                            updated.add(item);
                        }
                    } while (!queue.compareAndSet(current, updated));
                    // The item is looked up again in the list that was just stored, which already
                    // carries progress 100.
                    if (progress == 100) {
                        for (Object entry : (Iterable) queue.getValue()) {
                            DownloadItemUi item = (DownloadItemUi) entry;
                            if (Intrinsics.areEqual(item.music, music) && item.timeStamp == timeStamp) {
                                found = entry;
                                break;
                            }
                        }
                        DownloadItemUi finished = (DownloadItemUi) found;
                        if (finished != null) {
                            Music finishedMusic = finished.music;
                            if (finishedMusic == null) {
                                return;
                            }
                            ActionFunction callback = new ActionFunction(18, viewModel);
                            // The completed entry gets the current time instead of the queued
                            // item's timestamp.
                            DownloadItemUi completedItem = new DownloadItemUi(finishedMusic, 100, status, System.currentTimeMillis());
                            // Move the finished item from the downloading queue to the completed list.
                            Object snapshot;
                            ArrayList remaining;
                            // Removes every entry that matches both the music and the broadcast
                            // timestamp, and retries if the queue changed meanwhile.
                            do {
                                snapshot = queue.getValue();
                                Iterable items = (List) snapshot;
                                remaining = new ArrayList<>();
                                for (Object entry : items) {
                                    DownloadItemUi item = (DownloadItemUi) entry;
                                    if (Intrinsics.areEqual(item.music, finishedMusic) && item.timeStamp == timeStamp) {
                                        continue;
                                    }
                                    remaining.add(entry);
                                }
                            } while (!queue.compareAndSet(snapshot, remaining));
                            MutableStateFlow completed = (MutableStateFlow) viewModel.completedItems.getValue();
                            Object completedValue;
                            do {
                                completedValue = completed.getValue();
                            } while (!completed.compareAndSet(completedValue, CollectionsKt.plus((Collection) completedValue, completedItem)));
                            // Runs only after the item has left the queue and joined the completed
                            // list.
                            callback.invoke(completedItem);
                            return;
                        }
                        return;
                    }
                    return;
                }
            } else if (action.equals("DOWNLOAD_FAILED")) {
                // Throws if the failure broadcast has no usable musicJson.
                Intrinsics.checkNotNull(music);
                Object current;
                ArrayList updated;
                do {
                    current = queue.getValue();
                    Iterable<DownloadItemUi> items = (List) current;
                    updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (DownloadItemUi item : items) {
                        // Matches on music alone, so every queued copy of that music fails with
                        // its progress reset to 0, whatever its timestamp.
                        if (Intrinsics.areEqual(item.music, music)) {
                            item = DownloadItemUi.copyWith(item, 0, DownloadStatus.FAILED);
                        }
                        updated.add(item);
                    }
                } while (!queue.compareAndSet(current, updated));
            }
        }
    }
}
