/*
 * Contract for a file-backed cache keyed by CacheKey: look up a file, write an entry, or clear
 * everything.
 */
package app.image.pool;

import app.image.key.CacheKey;
import app.storage.EntryWriter;

import java.io.File;

public interface DiskCache {
    void clear();

    File getFile(CacheKey key);

    void put(CacheKey key, EntryWriter writer);
}
