package app.music2;

import androidx.lifecycle.H_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.b0_2;

/**
 * Holds the search state. searchResults is derived from searchQuery through ValueMapper(0).
 */
public final class SearchViewModel extends b0_2 {
    public String searchText = "";
    public boolean loading;
    public String cookie = "";
    public boolean hasMore;
    public final I_2 searchQuery = new I_2();
    public final I_2 userInfoSource = new I_2();
    public final H_2 searchResults = W_2.m(searchQuery, new ValueMapper(0));
    public final H_2 userInfoResults = W_2.m(userInfoSource, new ValueMapper(1));

    public final void search(int offset, String keyword, String cookie) {
        // Each call creates a new SearchInfo, even when the arguments repeat the last request.
        SearchInfo info = new SearchInfo(offset, keyword, cookie);
        this.searchQuery.j(info);
    }
}
