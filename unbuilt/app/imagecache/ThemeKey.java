/*
 * Key that pairs a Resources.Theme with a resource id. It equals another key only when both parts
 * match, so the same id under two themes gives two different keys.
 */
package app.imagecache;

import android.content.res.Resources;

import checks.Checks;

import strings.Builders;

public final class ThemeKey {
    public final Resources.Theme theme;
    public final int resourceId;
    
    public ThemeKey(Resources.Theme theme, int resourceId) {
        this.theme = theme;
        this.resourceId = resourceId;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeKey)) {
            return false;
        }
        ThemeKey themeKey = (ThemeKey) obj;
        if (!Checks.areEqual(this.theme, themeKey.theme)) {
            return false;
        }
        if (this.resourceId != themeKey.resourceId) {
            return false;
        }
        return true;
    }
    
    public int hashCode() {
        // The hash is the theme hash times 31 plus the id; for example, theme hash 1 and id 7 give
        // 38. theme must be non-null here or a NullPointerException is thrown.
        return Integer.hashCode(this.resourceId) + (this.theme.hashCode() * 31);
    }
    
    public final String toString() {
        // The text begins with Key( rather than the class name.
        StringBuilder sb = new StringBuilder("Key(theme=");
        sb.append(this.theme);
        sb.append(", id=");
        return Builders.end(sb, this.resourceId, ')');
    }
}
