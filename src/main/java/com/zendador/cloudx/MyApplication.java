package com.zendador.cloudx;

import app.download.DownloadModuleFactory;
import app.download.DownloadProgressReceiver;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Application subclass that registers the download broadcast receiver once per process.
 */
public final class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Lazy, so the value behind DownloadModuleFactory is only built when the receiver first reads
        // it.
        Lazy viewModel = LazyKt.lazy(new DownloadModuleFactory(0, this));
        // A launch from the application context needs NEW_TASK; CLEAR_TASK makes the download
        // manager the only activity in that task.
        Intent downloadManager = new Intent(this, DownloadManagerActivity.class);
        downloadManager.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        // Immutable, so the receiver cannot change this intent.
        PendingIntent pendingDM = PendingIntent.getActivity(this, 0, downloadManager, PendingIntent.FLAG_IMMUTABLE);
        BroadcastReceiver receiver = new DownloadProgressReceiver(viewModel, this, pendingDM);
        IntentFilter filter = new IntentFilter();
        filter.addAction("DOWNLOAD_PROGRESS");
        filter.addAction("DOWNLOAD_FAILED");
        filter.addAction("DOWNLOAD_FINISHED");
        // API 33 added receiver export flags, so newer releases register with RECEIVER_NOT_EXPORTED
        // and older ones use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

    }
}
