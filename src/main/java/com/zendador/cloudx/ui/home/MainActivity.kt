/*
 * Runs the home screen: a song list filled from search results, a drawer whose header shows login
 * state, and three toolbars that swap between home, search and multi-select modes. The mode flags
 * live in SearchViewModel so they outlive re-creation, and onCreate reads them back to choose
 * which toolbar shows and whether the adapter is in selection mode. Search results arrive through
 * a LiveData observer and are appended to the items list the adapter was built on. Back presses,
 * toolbar navigation buttons and the options menu all go through exitSelectionMode and
 * closeSearch, which fade one toolbar out before showing the next.
 */
package com.zendador.cloudx.ui.home

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.zendador.cloudx.R
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.logic.model.UserData
import com.zendador.cloudx.ui.login.LoginActivity
import app.core2.PairCallback
import app.download.DownloadActivity
import kotlinx.coroutines.launch
import app.music2.HomeViewSwitcher
import app.music2.ListScrollListener
import app.music2.MusicAdapter
import app.music2.MusicFragment
import app.music2.SearchEditorActionListener
import app.music2.SearchTextWatcher
import app.music2.SearchViewModel
import app.music2.UserInfo
import app.ui.support.NavigationMenuListener

class MainActivity : DownloadActivity() {

    /**
     * Last user ID shown in the header; onResume compares prefs against it to decide whether to
     * redraw.
     */
    lateinit var userId: String

    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_bar) }
    private val drawerLayout by lazy { findViewById<DrawerLayout>(R.id.drawer_layout) }
    val navigationView by lazy { findViewById<NavigationView>(R.id.navigation) }
    val homeToolbar by lazy { findViewById<MaterialToolbar>(R.id.home_toolbar) }
    val searchToolbar by lazy { findViewById<MaterialToolbar>(R.id.search_toolbar) }
    val actionToolbar by lazy { findViewById<MaterialToolbar>(R.id.action_toolbar) }
    val searchEditText by lazy { findViewById<EditText>(R.id.search_input) }
    val swipeRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_view) }
    /**
     * avatarView, statusText and hintText all come from drawer header 0, so they can only be read
     * after setContentView.
     */
    val avatarView by lazy { navigationView.getHeaderView(0).findViewById<ShapeableImageView>(R.id.avatar_image_view) }
    val statusText by lazy { navigationView.getHeaderView(0).findViewById<TextView>(R.id.status_text_view) }
    private val hintText by lazy { navigationView.getHeaderView(0).findViewById<TextView>(R.id.hint_text_view) }
    val emptyText by lazy { findViewById<TextView>(R.id.empty_text) }


    /**
     * Wraps the same items list that the results observer appends to, so changes only appear after
     * a notifyDataSetChanged call. The callbacks, in order, handle a single-song download, the
     * detail sheet, the selection count shown as the action toolbar's title, and a long press that
     * enters selection mode.
     */
    val adapter: MusicAdapter by lazy {
        MusicAdapter(items, { music ->
            startDownload(this, "", emptyList<Any>(), music as Music, recyclerView, 1)
        }, { music ->
            // 显示 MusicBottomSheet
            MusicFragment(music as Music, PairCallback(8, this)).show(supportFragmentManager, "MusicBottomSheet")
        }, { count ->
            actionToolbar.title = "已选择 $count 首"
        }, {
            // 长按进入多选模式
            viewModel.selectionMode = true
            // Both flags are set: the view model flag survives re-creation, while the adapter flag
            // drives how rows are drawn.
            adapter.selectionMode = true
            adapter.notifyDataSetChanged()
            HomeViewSwitcher(this, if (viewModel.searchMode) 4 else 5).run()
        })
    }
    /**
     * Grows only by appending search results; nothing in this class clears it.
     */
    val items = ArrayList<Any>()
    val viewModel by viewModels<SearchViewModel>()
    @JvmField var searching = false
    var pendingQuery = ""

    /**
     * Three cases, chosen from prefs. With a user ID, the ID is shown and pushed to
     * userInfoSource, and the nickname and avatar arrive later through the userInfoResults
     * observer. With only a cookie, or with neither, the default avatar and a fixed hint are
     * shown. A stored ID takes priority even when the cookie is empty.
     */
    fun updateLoginState() {
        val userId = prefs.userId
        val cookie = prefs.cookie
        if (userId != "") {
            // 用户 ID
            hintText.setText(userId)
            viewModel.userInfoSource.value = UserInfo(userId, cookie)
        } else if (cookie != "") {
            // 已登陆但没有 ID
            statusText.setText("已登录")
            hintText.setText("输入用户ID以获取头像昵称")
            Glide.with(this).load(R.drawable.default_avatar).into(avatarView)
        } else {
            // 未登录
            statusText.setText("未登录")
            hintText.setText("点按头像以登录")
            Glide.with(this).load(R.drawable.default_avatar).into(avatarView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_content)
        applyInsets(appBarLayout)
        applyInsets(navigationView)
        // 首次开启软件，同意使用发送通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(POST_NOTIFICATIONS), 1001)
        }
        // In search mode, pull-to-refresh asks for the next page using items.size as the offset.
        // For example, with 30 rows loaded the request starts at 30. The spinner stops when the
        // results observer fires. Outside search mode the refresh is cancelled at once.
        swipeRefreshLayout.setOnRefreshListener {
            // 当前正在处于搜索模式，需要继续加载更多数据
            if (viewModel.searchMode)
                viewModel.search(items.size, viewModel.searchText, prefs.cookie)
            else
                swipeRefreshLayout.isRefreshing = false
        }
        // 返回键依次退出多选模式、搜索模式
        onBackPressedDispatcher.addCallback(this) {
            // Back first leaves selection mode, then search mode, and only closes the screen when
            // neither is set.
            when {
                viewModel.selectionMode -> exitSelectionMode()
                viewModel.searchMode -> closeSearch()
                else -> finish()
            }
        }
        // Recorded here so that onResume only redraws the header when prefs later hold a different
        // ID.
        userId = prefs.userId
        setSupportActionBar(homeToolbar)
        homeToolbar.setNavigationOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START, true)
        }
        actionToolbar.setNavigationOnClickListener {
            // 退出多选模式
            exitSelectionMode()
        }
        // The selection is copied with toList before it is cleared, so clearing selectedSongs does
        // not empty the list passed to startDownload. Selection mode stays on; only the picked
        // songs are cleared.
        actionToolbar.setOnMenuItemClickListener {
            // 下载全部选定的歌曲
            lifecycleScope.launch {
                startDownload(this@MainActivity, "", adapter.selectedSongs.toList(), null, recyclerView, 1)
                adapter.selectedSongs.clear()
                adapter.notifyDataSetChanged()
            }
            true
        }
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // 内容大小固定，不需要每次都 RV 检查
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(ListScrollListener(layoutManager, this))
        navigationView.setNavigationItemSelectedListener {
            drawerLayout.closeDrawers()
            NavigationMenuListener(this).onNavigationItemSelected(it)
        }
        // Fetches the same header view as avatarView. Tapping it opens login when no cookie is
        // stored, and otherwise opens the drawer.
        val headerAvatar = navigationView.getHeaderView(0).findViewById<ShapeableImageView>(R.id.avatar_image_view)
        headerAvatar.setOnClickListener {
            if (prefs.cookie == "")
                startActivity(Intent(this, LoginActivity::class.java))
            else
                drawerLayout.openDrawer(GravityCompat.START, true)
        }
        updateLoginState()
        // Restores the query kept in the view model after re-creation.
        searchEditText.setText(viewModel.searchText)
        searchToolbar.setNavigationOnClickListener {
            // 关闭搜索
            if (viewModel.searchMode)
                closeSearch()
        }
        searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
        // 重建界面时恢复多选或搜索状态
        if (viewModel.selectionMode) {
            homeToolbar.visibility = View.GONE
            searchToolbar.visibility = View.GONE
            actionToolbar.visibility = View.VISIBLE
            // 需要继续显示多选
            adapter.selectionMode = true
            adapter.notifyDataSetChanged()
        } else if (viewModel.searchMode) {
            // 需要继续显示搜索框
            homeToolbar.visibility = View.GONE
            searchToolbar.visibility = View.VISIBLE
        }
        // Each emission is appended rather than swapped in, so paged loads accumulate. The empty
        // label reflects the whole list.
        viewModel.searchResults.observe(this) { songs ->
            items.addAll(songs as List<Any>)
            emptyText.isVisible = items.isEmpty()
            adapter.notifyDataSetChanged()
            swipeRefreshLayout.isRefreshing = false
        }
        // Fires after updateLoginState has pushed a UserInfo; the nickname replaces the status
        // text.
        viewModel.userInfoResults.observe(this) {
            val user = it as UserData
            statusText.text = user.nickname
            Glide.with(this).load(user.avatarUrl).into(avatarView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Ignored when already searching. The home toolbar fades over 150 ms, and its alpha is
            // reset to 1 once it is hidden so that it reappears opaque later.
            R.id.action_search -> if (!viewModel.searchMode) {
                viewModel.searchMode = true
                searchEditText.setText(viewModel.searchText)
                homeToolbar.animate().alpha(0f).setDuration(150).withEndAction {
                    homeToolbar.visibility = View.GONE
                    homeToolbar.alpha = 1f
                    searchToolbar.visibility = View.VISIBLE
                }.start()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // 用户 ID 变化时更新界面
        val id = prefs.userId
        // Only a changed ID triggers a redraw. Logging in or out without changing the ID leaves
        // the header as it was.
        if (id != userId) {
            updateLoginState()
            userId = prefs.userId
        }
    }

    fun exitSelectionMode() {
        adapter.selectionMode = false
        adapter.selectedSongs.clear()
        adapter.notifyDataSetChanged()
        // Fades the action toolbar over 100 ms, then shows whichever toolbar matches the search
        // flag at that moment.
        actionToolbar.animate().alpha(0f).setDuration(100).withEndAction {
            actionToolbar.visibility = View.GONE
            actionToolbar.alpha = 1f
            if (viewModel.searchMode)
                searchToolbar.visibility = View.VISIBLE
            else
                homeToolbar.visibility = View.VISIBLE
        }.start()
        // Set at once, but the toolbar choice at the end of the animation reads searchMode only
        // when the animation finishes.
        viewModel.selectionMode = false
    }

    /**
     * A second call does nothing once searchMode is false. The keyboard is hidden first, then the
     * search toolbar fades for 150 ms and the home toolbar returns. The query text and the loaded
     * items are left in place.
     */
    fun closeSearch() {
        if (viewModel.searchMode) {
            viewModel.searchMode = false
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(searchEditText.windowToken, 0)
            searchToolbar.animate().alpha(0f).setDuration(150).withEndAction {
                searchToolbar.visibility = View.GONE
                searchToolbar.alpha = 1f
                homeToolbar.visibility = View.VISIBLE
            }.start()
        }
    }
}
