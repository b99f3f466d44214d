/*
 * Holds one search request as a value object: the keyword, the row offset and the cookie.
 * SearchViewModel posts it to its query LiveData, so equality decides whether two requests are the
 * same.
 */
package app.music2;

import java.util.Objects;

public final class SearchInfo {
    public final String keyword;
    public final int offset;
    public final String cookie;

    public SearchInfo(int offset, String keyword, String cookie) {
        this.keyword = keyword;
        this.offset = offset;
        this.cookie = cookie;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchInfo)) {
            return false;
        }
        SearchInfo other = (SearchInfo) obj;
        // Two requests are equal only with the same keyword, offset and cookie; the cookie must be
        // non-null here.
        return Objects.equals(this.keyword, other.keyword) && this.offset == other.offset && this.cookie.equals(other.cookie);
    }

    public final int hashCode() {
        int keywordHash = this.keyword.hashCode() * 31;
        // The constant 20 matches the limit=20 that toString prints, and it shifts every hash
        // alike. With offset 0 the result is ((k*31 + 0)*31 + 20)*31 + cookie hash.
        int combined = (((keywordHash + this.offset) * 31) + 20) * 31;
        return this.cookie.hashCode() + combined;
    }

    public final String toString() {
        return new StringBuilder("SearchInfo(keyword=").append(this.keyword).append(", offset=").append(this.offset)
                .append(", limit=20, cookie=").append(this.cookie).append(")").toString();
    }
}
