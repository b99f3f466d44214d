/*
 * Robolectric tests of the home screen's search. Setup builds the main activity and opens its
 * search bar through the menu. search types the text and fires the keyboard's search action. The
 * tests wait on the activity's item list to check the results shown and loading the next page on
 * scroll. They also check that a new query replaces the old results, that refresh outside search
 * stops the spinner, and that an empty query closes search and clears the list.
 */
package com.zendador.cloudx

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendador.cloudx.logic.model.Music
import com.zendador.cloudx.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var activity: MainActivity

    @Before
    fun openSearch() {
        TestServer.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_search)
    }

    private fun search(text: String) {
        activity.searchEditText.setText(text)
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Item titles in display order; every item is expected to be a Music.
     */
    private fun titles() = activity.items.map { (it as Music).name }

    @Test
    fun searchShowsTheMatchingSongs() {
        search("星")
        // "星" matches 5 songs; row 3 shows its artists joined by "/" and then " - " with the album
        // name.
        TestServer.waitFor { activity.items.size == 5 }
        assertEquals(listOf("夜航星", "星光", "远方的灯塔", "Starfall", "星河与南风"), titles())
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1000, 2000)
        val row = activity.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Starfall", row.findViewById<TextView>(R.id.music_title).text.toString())
        assertEquals("Aurora Lane/星河乐队 - Northern Lights", row.findViewById<TextView>(R.id.artist_name).text.toString())
        assertEquals(View.GONE, activity.emptyText.visibility)
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPage() {
        search("aurora")
        // The first page holds 20 results, and scrolling to the end must add exactly 2 more.
        TestServer.waitFor { activity.items.size == 20 }
        activity.recyclerView.scrollBy(0, 100_000)
        TestServer.waitFor { activity.items.size == 22 }
        // Distinct titles confirm that the second page added no duplicates: 22 titles, 22
        // different.
        assertEquals(22, titles().toSet().size)
    }

    @Test
    fun aNewSearchReplacesTheShownResults() {
        search("aurora")
        TestServer.waitFor { activity.items.size == 20 }
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1000, 2000)
        // The scroll right after the new search must not append another page of the old query, so
        // exactly the 5 new results remain.
        search("星")
        activity.recyclerView.scrollBy(0, 100_000)
        TestServer.waitFor { activity.items.size == 5 }
        assertEquals(listOf("夜航星", "星光", "远方的灯塔", "Starfall", "星河与南风"), titles())
    }

    @Test
    fun pullingToRefreshOutsideSearchStopsTheSpinner() {
        activity.closeSearch()
        val refresh = activity.swipeRefreshLayout
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun anEmptySearchClosesSearchAndClearsTheList() {
        search("星")
        TestServer.waitFor { activity.items.size == 5 }
        // An empty query leaves search mode, hides the search bar, empties the adapter and shows
        // the home toolbar and the empty text again.
        search("")
        TestServer.waitFor { activity.searchToolbar.visibility == View.GONE }
        assertFalse(activity.viewModel.searchMode)
        assertEquals(0, activity.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.homeToolbar.visibility)
        assertEquals(View.VISIBLE, activity.emptyText.visibility)
    }
}
