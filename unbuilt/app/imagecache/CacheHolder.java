/*
 * Holds a single ObjectMap, created with the instance and never replaced.
 */
package app.imagecache;

import cache.ObjectMap;

public final class CacheHolder {
    public final ObjectMap cache = new ObjectMap();
}
