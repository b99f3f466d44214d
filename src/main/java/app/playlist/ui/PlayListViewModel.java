/*
 * Screen state for the playlist: each PlayListId set on source is mapped by switchMap through
 * ValueMapper(6) into state, and selectionMode records whether multi-select is on.
 */
package app.playlist.ui;

import app.music2.ValueMapper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

// 播放列表视图模型
public final class PlayListViewModel extends ViewModel {
    public final MutableLiveData source = new MutableLiveData();
    public boolean selectionMode;
    public final LiveData state = Transformations.switchMap(source, (Function1) new ValueMapper(6));
}
