/*
 * Routes a two-argument callback to one of several actions chosen by kind, with target holding the
 * object that action works on. Kinds 8 and 11 take a Music and a level string and start a download
 * from a MainActivity or PlayListActivity, passing that screen's RecyclerView along. Kind 9 takes
 * progress and max values and loads them into a MusicFragment's progress slider.
 */
package app.core2;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadActivity;

import com.google.android.material.slider.Slider;
import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.ui.home.MainActivity;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import app.music2.MusicFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Groups several two-argument lambdas; kind selects which one runs.
public final class PairCallback implements Function2 {
    /**
     * Picks the branch in invoke and stays fixed after construction.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so kind and target must be paired correctly or the
     * first call throws ClassCastException.
     */
    public final Object target;

    public PairCallback(int marker, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 8: {
                MainActivity activity = (MainActivity) this.target;
                Music music = (Music) first;
                String level = (String) second;
                // Both arguments are rejected with an exception if null, before any download work
                // starts.
                Intrinsics.checkNotNullParameter(music, "music");
                Intrinsics.checkNotNullParameter(level, "level");
                RecyclerView recyclerView = activity.getRecyclerView();
                DownloadActivity.startDownload(activity, level, null, music, recyclerView, 2);
                return Unit.INSTANCE;
            }
            case 9: {
                MusicFragment fragment = (MusicFragment) this.target;
                int progress = (Integer) first;
                int max = (Integer) second;
                Slider slider = fragment.progressSlider;
                // Fails fast if the fragment's slider has not been assigned yet, instead of
                // calling into a null reference.
                if (slider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressSlider");
                    throw null;
                }
                // Values arrive in thousandths and are scaled down to whole units: progress 90500
                // with max 180000 gives value 90.5 on a 0 to 180 range.
                slider.setValue(progress / 1000.0F);
                slider.setValueFrom(0.0F);
                slider.setValueTo(max / 1000.0F);
                return Unit.INSTANCE;
            }
            case 11: {
                PlayListActivity activity = (PlayListActivity) this.target;
                Music music = (Music) first;
                String level = (String) second;
                Intrinsics.checkNotNullParameter(music, "music");
                Intrinsics.checkNotNullParameter(level, "level");
                RecyclerView recyclerView = activity.getRecyclerView();
                DownloadActivity.startDownload(activity, level, null, music, recyclerView, 2);
                return Unit.INSTANCE;
            }
        }
        // Any kind other than 8, 9 or 11 does nothing and returns null.
        return null;
    }

    public PairCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
