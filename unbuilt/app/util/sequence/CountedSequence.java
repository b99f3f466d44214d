/*
 * Wraps another sequence with a count that the constructor requires to be non-negative, and leaves
 * iteration to CountedSequenceIterator. drop() adds n to count and wraps the same inner sequence
 * again.
 */
package app.util.sequence;

import collections.CountedSequenceIterator;

import java.util.Iterator;

public final class CountedSequence implements ItemSequence, DroppableSequence {
    public final ItemSequence sequence;
    public final int count;

    public CountedSequence(ItemSequence sequence, int count) {
        this.sequence = sequence;
        this.count = count;

        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    @Override
    public ItemSequence drop(int n) {
        // Example: a count of 3 with drop(2) gives count 5 over the same inner sequence; a
        // negative sum instead wraps this object with n.
        int newCount = this.count + n;
        return newCount < 0 ? new CountedSequence(this, n) : new CountedSequence(this.sequence, newCount);
    }

    @Override
    public Iterator iterator() {
        return (Iterator) (new CountedSequenceIterator(this));
    }
}
