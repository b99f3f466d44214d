/*
 * Cancels a pending task: calling a() removes every queued post of task from the owner's handler.
 */
package app.core;

import z4.E_2;
import z4.m0_2;

public final class CallbackRemover implements E_2 {
    public final HandlerHolder owner;
    public final m0_2 task;

    public CallbackRemover(HandlerHolder handlerHolder, m0_2 task) {
        this.owner = handlerHolder;
        this.task = task;
    }

    @Override
    public final void a() {
        this.owner.handler.removeCallbacks(this.task);
    }
}
