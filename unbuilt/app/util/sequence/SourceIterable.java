/*
 * Iterable over a MappedSource; each iterator() call returns a new SourceIterator on the same
 * source.
 */
package app.util.sequence;

import iteration.SourceIterator;
import markers.MappedMarker;
import transform.MappedSource;

import java.util.Iterator;

public final class SourceIterable implements Iterable, MappedMarker {
    public final MappedSource source;

    public SourceIterable(MappedSource source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new SourceIterator(this.source);
    }
}
