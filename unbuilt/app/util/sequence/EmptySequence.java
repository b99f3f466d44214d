/*
 * Sequence with no elements that exists as one shared INSTANCE; dropping any number returns it,
 * and its iterator is a shared empty one.
 */
package app.util.sequence;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements ItemSequence, DroppableSequence {

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public ItemSequence drop(int n) {
        return (ItemSequence) INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
