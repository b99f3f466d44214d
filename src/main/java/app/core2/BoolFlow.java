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
public final class BoolFlow implements Function2 {
    public final int kind;
    public final Object target;

    public BoolFlow(int marker, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * What first and second must be depends on kind. A mismatched kind fails with
     * ClassCastException at the first cast.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        Object result = null;
        int startIndex = 0;

        switch (this.kind) {
            case 8: {
                MainActivity activity = (MainActivity) this.target;
                // This matches case 11 except for the activity type. Keep the two in step.
                Music music = (Music) first;
                String level = (String) second;
                int defaultCode = MainActivity.defaultMode;
                Intrinsics.checkNotNullParameter(music, "music");
                Intrinsics.checkNotNullParameter(level, "level");
                RecyclerView recyclerView = activity.getRecyclerView();
                Intrinsics.checkNotNullExpressionValue(recyclerView, "<get-recyclerView>(...)");
                DownloadActivity.startDownload(activity, level, null, music, recyclerView, 2);
                return Unit.INSTANCE;
            }
            case 9: {
                MusicFragment fragment = (MusicFragment) this.target;
                int progress = (Integer) first;
                int max = (Integer) second;
                Slider slider = fragment.progressSlider;
                if (slider == null) {
                    // A missing slider reaches throw null, which raises NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("progressSlider");
                    throw null;
                }
                // Both values are scaled by 1/1000. For example, progress 90500 becomes 90.5.
                slider.setValue(progress / 1000.0F);
                Slider slider1 = fragment.progressSlider;
                if (slider1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressSlider");
                    throw null;
                }
                slider1.setValueFrom(0.0F);
                Slider slider2 = fragment.progressSlider;
                if (slider2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressSlider");
                    throw null;
                }
                slider2.setValueTo(max / 1000.0F);
                return Unit.INSTANCE;
            }
            case 11: {
                PlayListActivity activity = (PlayListActivity) this.target;
                Music music = (Music) first;
                String level = (String) second;
                int defaultCode = PlayListActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(music, "music");
                Intrinsics.checkNotNullParameter(level, "level");
                RecyclerView rv = activity.getRecyclerView();
                Intrinsics.checkNotNullExpressionValue(rv, "<get-recyclerView>(...)");
                DownloadActivity.startDownload(activity, level, null, music, rv, 2);
                return Unit.INSTANCE;
            }
        }
        return result;
    }

    public BoolFlow(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
