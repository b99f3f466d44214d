/*
 * Runnable whose run dispatches on kind to one of six actions, casting target and arg to types
 * that depend on kind. Kinds 0 to 4 each have their own case, and every other value, negative ones
 * included, falls to the default branch.
 */
package app.core;

import android.graphics.Typeface;
import android.util.LongSparseArray;

import androidx.lifecycle.i_2;
import androidx.lifecycle.r;

import c.A_2;

import j.n_2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((z4.g_2) this.target).D((HandlerHolder) this.arg);
                return;
            case 1:
                final Typeface typeface = (Typeface) this.arg;
                ((F1.b_2) this.target).i(typeface);
                return;
            case 2: {
                final i_2 queueOwner = (i_2) this.target;
                Runnable runnable = (Runnable) this.arg;
                // A false offer means the queue refused the runnable. It then throws instead of
                // dropping it, and a() is called only after a successful enqueue.
                if (!queueOwner.d.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                queueOwner.a();
                return;
            }
            case 3: {
                final D1.g_2 executor = (j.i_2) this.target;
                final A_2 item = (A_2) this.arg;
                executor.i.a(new r(1, item, executor));
                return;
            }
            case 4: {
                n_2 executor = (n_2) this.target;
                final Runnable last = (Runnable) this.arg;
                try {
                    last.run();
                } finally {
                    executor.a();
                }
                return;
            }
            default:
                r4.a_2.w((u0.d_2) this.target, (LongSparseArray) this.arg);
                return;
        }
    }
}
