/*
 * Walks a source's underlying items and passes each through the source's transformer in next().
 * hasNext() delegates to the inner iterator, and remove() always throws.
 */
package app.util.sequence;

import collections.IterableHolder;
import functions.Mapper;
import markers.MappedMarker;
import transform.MappedSource;

import java.util.Iterator;

public final class MappingIterator implements Iterator, MappedMarker {
    public final Iterator iterator;
    public final MappedSource sourcePair;

    public MappingIterator(MappedSource source) {
        this.sourcePair = source;
        // The inner iterator is created once here, so each MappingIterator starts from the first
        // item.
        this.iterator = ((Iterable) ((IterableHolder) source.sequence).items).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return ((Mapper) sourcePair.transformer).apply(this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
