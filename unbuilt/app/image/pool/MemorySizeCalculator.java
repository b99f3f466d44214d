/*
 * Collects the inputs for sizing image memory: the activity service, the context, display metrics
 * wrapped in a ScreenInfo with 20, and a pool multiplier.
 */
package app.image.pool;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.display.ScreenInfo;

public final class MemorySizeCalculator {
    /**
     * Computed once at class load: 4 below API 26, and 1 from API 26 on.
     */
    public static final int DEFAULT_POOL_MULTIPLIER = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public final ActivityManager activityManager;
    public final Context appContext;
    public final ScreenInfo memoryCache;
    public float poolMultiplier;

    public MemorySizeCalculator(Context context) {
        this.poolMultiplier = (float) DEFAULT_POOL_MULTIPLIER;
        this.appContext = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.memoryCache = new ScreenInfo(20, context.getResources().getDisplayMetrics());
        // On API 26 and newer, a low-RAM device gets a multiplier of zero, overriding the default.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
           this.poolMultiplier = 0.0f;
        }
    }
}
