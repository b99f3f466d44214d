package app.playlist.ui;

import app.music2.ValueMapper;

import androidx.lifecycle.H_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;

// 播放列表视图模型
public final class PlayListViewModel extends ViewModel {
    public final I_2 source = new I_2();
    /**
     * Set when selection mode is entered. Back handling and pull-to-refresh read it.
     */
    public boolean loading;
    public final H_2 state = W_2.m(source, new ValueMapper(6));
}
