/*
 * Holds the main screen's search and user-info state. search() wraps its arguments in a SearchInfo
 * and posts it to searchQuery. switchMap then repoints searchResults to the LiveData that
 * ValueMapper(0) returns for that query. userInfoResults follows userInfoSource the same way
 * through ValueMapper(1).
 */
package app.music2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

public final class SearchViewModel extends ViewModel {
    public String searchText = "";
    public boolean selectionMode;
    public String cookie = "";
    public boolean searchMode;
    public final MutableLiveData searchQuery = new MutableLiveData();
    public final MutableLiveData userInfoSource = new MutableLiveData();
    public final LiveData searchResults = Transformations.switchMap(searchQuery, (Function1) new ValueMapper(0));
    public final LiveData userInfoResults = Transformations.switchMap(userInfoSource, (Function1) new ValueMapper(1));

    public final void search(int offset, String keyword, String cookie) {
        SearchInfo info = new SearchInfo(offset, keyword, cookie);
        // setValue must be called on the main thread; each call replaces the previous query, and
        // switchMap stops following the source built for it.
        this.searchQuery.setValue(info);
    }
}
