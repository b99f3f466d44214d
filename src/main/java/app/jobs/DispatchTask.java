package app.jobs;

import app.ui.CompletedDownloadsFragment;
import app.ui.DownloadItemListToken;
import app.ui.DownloadItemUi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.zendador.cloudx.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function0 that runs one of many unrelated actions, chosen by kind. payload and extra are cast
 * to the types each branch expects, so a kind paired with the wrong arguments fails with
 * ClassCastException when invoke runs, not when the task is built.
 */
public final class DispatchTask implements Function0 {
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Any kind without a case returns null.
     */
    public DispatchTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 5:
                MyApplication myApplication = (MyApplication) this.payload;
                PendingIntent pendingIntent = (PendingIntent) this.extra;
                Context applicationContext = myApplication.getApplicationContext();
                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(applicationContext);
                // Android 8 and later show a notification only through a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationHelper.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(myApplication.getApplicationContext(), "download");
                notificationBuilder.setContentTitle("全部任务已下载完成");
                notificationBuilder.setContentText("点按通知以打开下载管理");
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setSmallIcon(2131165324);
                notificationBuilder.setOnlyAlertOnce(true);
                notificationBuilder.setAutoCancel(true);
                Notification notification = notificationBuilder.build();
                // Posted with a null tag and id 1, so a later notice replaces this one.
                notificationHelper.notify(1, notification);
                return Unit.INSTANCE;
            case 13:
                CompletedDownloadsFragment completedDownloadsFragment = (CompletedDownloadsFragment) this.payload;
                DownloadItemUi downloadItemUi = (DownloadItemUi) this.extra;
                Type type = new DownloadItemListToken().getType();
                Gson gson = new Gson();
                SharedPreferences sharedPreferences = completedDownloadsFragment.requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
                // An empty saved value, as deleting all leaves it, parses to null and counts as an
                // empty list.
                List<DownloadItemUi> list = (List) gson.fromJson(sharedPreferences.getString("completed_music", ""), type);
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                ArrayList remaining = new ArrayList();
                for (Object element : list) {
                    DownloadItemUi other = (DownloadItemUi) element;
                    // Keeps entries that differ in timestamp or music. Every entry matching both
                    // is removed, duplicates included.
                    if (other.timeStamp != downloadItemUi.timeStamp || !Intrinsics.areEqual(other.music, downloadItemUi.music)) {
                        remaining.add(element);
                    }
                }
                // The filtered list replaces the stored one as a whole. apply() writes
                // asynchronously.
                String json = new Gson().toJson(remaining);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("completed_music", json);
                edit.apply();
                return Unit.INSTANCE;
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so thrown leaves unchanged. The RuntimeException return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
