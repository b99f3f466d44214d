/*
 * Predicate that accepts an object whose tag string equals the expected tag.
 */
package filter;

import java.util.function.Predicate;

public final class TagMatcher implements Predicate<Tagged> {
    public final String expectedTag;

    @Override
    public final boolean test(Tagged tagged) {
        // A null tag on the object throws NullPointerException, while a null expected tag never
        // matches.
        return tagged.tag.equals(this.expectedTag);
    }

    public TagMatcher(String expectedTag) {
        super();
        this.expectedTag = expectedTag;
    }
}
