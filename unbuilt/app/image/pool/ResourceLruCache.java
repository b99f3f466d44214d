/*
 * Size-bounded cache of CachedResource values keyed by CacheKey. It measures each entry by its
 * resource size and hands evicted resources to the engine's recycler.
 */
package app.image.pool;

import app.image.engine.CachedResource;
import app.image.engine.Engine;
import app.image.key.CacheKey;

import app.image.util.BoundedCache;

public final class ResourceLruCache extends BoundedCache {
    public Engine engine;

    @Override
    public final int sizeOf(Object item) {
        CachedResource memory = (CachedResource) item;
        // A null value counts as 1, so every entry uses some of the budget.
        return memory == null ? 1 : memory.size();
    }

    @Override
    public final void onRemoved(Object evictedKey, Object evictedValue) {
        CacheKey key = (CacheKey) evictedKey;
        CachedResource memory = (CachedResource) evictedValue;
        Engine engine = this.engine;
        // With no engine set, or with a null value, eviction just drops the entry without
        // recycling.
        if (engine == null || memory == null) {
            return;
        }
        engine.recycler.recycle(memory, true);
    }

    public ResourceLruCache(long maxSize) {
        super(maxSize);
    }
}
