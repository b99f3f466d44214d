/*
 * Tracks nested prefetch work for a PrefetchScheduler: one nested-list slot per entry in states,
 * plus a cursor, a pending count and a finished flag.
 */
package app.jobs;

import diagnostics.NestedPrefetchLogger;

import java.util.List;

public final class NestedPrefetchController {
    public final PrefetchScheduler owner;
    public final List states;
    public final List[] nestedLists;
    public int currentIndex;
    public int pendingCount;
    public boolean finished;

    public NestedPrefetchController(PrefetchScheduler owner, List states) {
        this.owner = owner;
        this.states = states;
        this.nestedLists = new List[states.size()];
        // An empty states list is only logged, and the object is still built.
        if (states.isEmpty()) {
            NestedPrefetchLogger.report("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
