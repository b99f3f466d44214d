/*
 * Immutable request parameters for one playlist load: id, cookie and type, with value equality and
 * hashing over all three.
 */
package app.playlist.ui;

import kotlin.jvm.internal.Intrinsics;

// 歌单请求参数
public final class PlayListId {
    public final String id;
    public final String cookie;
    public final String type;

    public PlayListId(String id, String cookie, String type) {
        this.id = id;
        this.cookie = cookie;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayListId)) {
            return false;
        }
        PlayListId other = (PlayListId) obj;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(cookie, other.cookie)) {
            return false;
        }
        return Intrinsics.areEqual(type, other.type);
    }

    @Override
    public final int hashCode() {
        // Computed as (id*31 + cookie)*31 + type. All three fields must be non-null here or a
        // NullPointerException is thrown, while equals tolerates nulls through
        // Intrinsics.areEqual.
        int result = id.hashCode() * 31;
        result = (cookie.hashCode() + result) * 31;
        return type.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The output has the form PlayListId(id=…, cookie=…, type=…), with the cookie included.
        return new StringBuilder("PlayListId(id=").append(id).append(", cookie=").append(cookie)
                .append(", type=").append(type).append(")").toString();
    }
}
