/*
 * Pairs a user id with a cookie as a value; two instances are equal when both fields match.
 */
package app.music2;

import java.util.Objects;

public final class UserInfo {
    public final String id;
    public final String cookie;

    public UserInfo(String id, String cookie) {
        this.id = id;
        this.cookie = cookie;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        return Objects.equals(this.id, userInfo.id) && Objects.equals(this.cookie, userInfo.cookie);
    }

    public final int hashCode() {
        // Example: id "a" and cookie "b" give 98 + 97*31 = 3105.
        return this.cookie.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "UserInfo(id=" + this.id + ", cookie=" + this.cookie + ")";
    }
}
