/*
 * Keeps released PooledRequest objects in a queue so they can be reused.
 */
package app.image.pool;

import app.image.decode.PooledRequest;
import app.image.util.CharTable;

import java.util.ArrayDeque;

public final class RecyclePool {
    public final ArrayDeque queue;

    public RecyclePool(int type) {
        switch (type) {
            case 1:
                char[] chars = CharTable.CHARS;
                // Type 1 asks for an initial capacity of 0, and other types use the deque's
                // default.
                this.queue = new ArrayDeque(0);
                break;
            default:
                this.queue = new ArrayDeque();
        }
    }

    /**
     * Clears payload and target before queuing, so a pooled request keeps no references from its
     * last use. Synchronization guards the shared deque.
     */
    public synchronized void release(PooledRequest request) {
        request.payload = null;
        request.target = null;
        queue.offer(request);
    }
}
