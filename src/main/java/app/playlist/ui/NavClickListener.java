/*
 * Click listener for the two toolbar navigation buttons: kind 0 closes the playlist activity, and
 * any other kind leaves multi-select mode. PlayListActionHandler kind 3 attaches kind 0 to the
 * plain toolbar and kind 1 to the selection toolbar.
 */
package app.playlist.ui;

import android.view.View;

import com.zendador.cloudx.ui.playList.PlayListActivity;

// 导航点击监听器
public final class NavClickListener implements View.OnClickListener {
    public final PlayListActivity activity;
    public final int kind;
    
    public NavClickListener(int kind, PlayListActivity playListActivity) {
        this.kind = kind;
        this.activity = playListActivity;
    }
    
    @Override
    public final void onClick(View view) {
        PlayListActivity playListActivity = this.activity;
        switch (kind) {
            case 0:
                playListActivity.finish();
                break;
            default:
                playListActivity.exitSelectionMode();
                break;
        }
    }
}
