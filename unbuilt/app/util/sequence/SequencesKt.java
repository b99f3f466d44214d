/*
 * Copies a sequence into a list in a single pass.
 */
package app.util.sequence;

import collections.EmptyCollection;
import lists.ListFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends com.bumptech.glide.d_2 {

    public static List toList(ItemSequence sequence) {
        Iterator iterator = sequence.iterator();
        // No items returns the shared EmptyCollection and one item returns listOf(first). Two or
        // more go into a new ArrayList; for example, [a, b] adds a, then the loop adds b.
        if (!iterator.hasNext()) {
            return EmptyCollection.INSTANCE;
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                return ListFactory.listOf(first);
            } else {
                List list;
                list = new ArrayList();

                list.add(first);
                do {
                    list.add(iterator.next());
                } while (iterator.hasNext());

                return list;
            }
        }
    }
}
