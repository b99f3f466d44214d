/*
 * Shows the songs of a playlist or an album. onCreate reads the type and id from the intent, wires
 * the lazily got views, the listeners and the back handling, then hands the view model the source;
 * from then on each result of the view model's state is passed to PlayListActionHandler.
 * exitSelectionMode returns the adapter, the toolbars and the view model from selection mode to
 * the plain list.
 */
package com.zendador.cloudx.ui.playList

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.DownloadActivity
import app.music2.MusicAdapter
import app.playlist.insets.PlayListInsetsListener
import app.playlist.ui.AppBarOffsetListener
import app.playlist.ui.PlayListActionHandler
import app.playlist.ui.PlayListCallbacks
import app.playlist.ui.PlayListId
import app.playlist.ui.PlayListViewModel
import app.playlist.ui.ViewProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.zendador.cloudx.R
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.logic.model.PlayList

class PlayListActivity : DownloadActivity() {

    @JvmField val musics = ArrayList<Music>()
    lateinit var playList: PlayList
    /**
     * Kept as Lazy objects rather than delegated properties, so the holders themselves are public
     * fields; each view is got on first access.
     */
    @JvmField val collapsingToolbar = lazy(ViewProvider(2, this))
    @JvmField val coverImage = lazy(ViewProvider(1, this))
    val toolbar by lazy { ViewProvider(0, this).invoke() as MaterialToolbar }
    val selectionToolbar by lazy { ViewProvider(9, this).invoke() as MaterialToolbar }
    val appBarLayout by lazy { ViewProvider(6, this).invoke() as AppBarLayout }
    val recyclerView by lazy { ViewProvider(7, this).invoke() as RecyclerView }
    val swipeRefreshLayout by lazy { ViewProvider(8, this).invoke() as SwipeRefreshLayout }
    val adapter by lazy { ViewProvider(3, this).invoke() as MusicAdapter }
    val viewModel by viewModels<PlayListViewModel>()
    /**
     * Both are set in onCreate from the intent; reading either before that throws.
     */
    lateinit var playListId: String
    lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_list)
        // "playlist" or "album", with the id to load.
        type = intent.getStringExtra("type") ?: "playlist"
        // A missing id becomes the empty string, which is still passed on in the source.
        playListId = intent.getStringExtra("id") ?: ""
        // The toolbar's height from its layout params is read once here and handed to the insets
        // listener.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, PlayListInsetsListener(toolbar.layoutParams.height, this))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        swipeRefreshLayout.setOnRefreshListener(PlayListCallbacks(this))
        // 返回键先退出多选模式
        onBackPressedDispatcher.addCallback(this) { PlayListActionHandler(4, this@PlayListActivity).invoke(null) }
        // getOrNull turns a failed Result into null, so the handler gets either the loaded value
        // or null.
        viewModel.state.observe(this) { result ->
            PlayListActionHandler(3, this).invoke((result as Result<*>).getOrNull())
        }
        // Turned on before the source is set, so the spinner is already showing when the first
        // result can arrive.
        swipeRefreshLayout.isRefreshing = true
        // Set last, after the state observer is registered, together with the stored cookie and
        // the type.
        viewModel.source.value = PlayListId(playListId, prefs.cookie, type)
    }

    /**
     * Clears the selected songs and redraws the whole list, then swaps the selection toolbar for
     * the normal one and clears the view model's flag too.
     */
    fun exitSelectionMode() {
        // 退出多选模式
        adapter.selectionMode = false
        adapter.selectedSongs.clear()
        adapter.notifyDataSetChanged()
        selectionToolbar.visibility = View.GONE
        toolbar.visibility = View.VISIBLE
        viewModel.selectionMode = false
    }

    companion object {
        /** The colour the theme gives [attr]. */
        @JvmStatic
        fun resolveColor(attr: Int, context: Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(attr, value, true)
            // With resolveRefs true, an attribute pointing at a colour resource gives its
            // resourceId, which is looked up; a literal colour leaves resourceId 0 and sits in
            // data. If the theme lacks attr, both stay 0, so 0 is returned.
            return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        }
    }
}
