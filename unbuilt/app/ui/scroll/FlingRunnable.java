/*
 * Runnable with two jobs chosen by mode. Mode 0 calls a ResultSource, then posts its result, or
 * null if the call threw, to a ResultConsumer through a Handler. The no-argument constructor
 * leaves owner, source and value null, so they must be assigned before run. Mode 1 drives a header
 * fling: each frame it advances the behavior's OverScroller, applies the new offset to the child,
 * and reposts itself until the scroll ends, then finishes with an AppBarLayout step.
 */
package app.ui.scroll;

import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.async.ArgRunnable;
import app.behavior.HeaderScrollBehavior;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingRunnable implements Runnable {
    public final int mode;
    /**
     * Holds the Handler in mode 0 and the HeaderScrollBehavior in mode 1.
     */
    public Object owner;
    public Object source;
    public Object value;
    
    public FlingRunnable(HeaderScrollBehavior header, CoordinatorLayout parent, View child) {
        this.mode = 1;
        this.owner = header;
        this.source = parent;
        this.value = child;
    }

    public FlingRunnable() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Object result = null;
                try {
                    // Mode 0 needs source to be the ResultSource, value the ResultConsumer and
                    // owner the Handler.
                    ResultSource cb = (ResultSource) this.source;
                    result = cb.call();
                } catch (Exception ex) {
                    // a failed call posts a null result
                }

                ResultConsumer finalCb = (ResultConsumer) this.value;
                Handler h = (Handler) this.owner;
                // The consumer runs on the handler's thread, not on the thread that ran this.
                ArgRunnable b = new ArgRunnable(5, finalCb, result);
                h.post(b);
                break;
            default:
                HeaderScrollBehavior headerBehavior = (HeaderScrollBehavior) this.owner;
                CoordinatorLayout parentBehavior = (CoordinatorLayout) this.source;
                View child = (View) this.value;
                // A null child or a missing scroller ends the fling without rescheduling.
                if (child != null) {
                    OverScroller scroller = headerBehavior.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            headerBehavior.setOffset(parentBehavior, child, headerBehavior.scroller.getCurrY());
                            // Reposting on the next animation frame repeats until
                            // computeScrollOffset returns false.
                            child.postOnAnimation(this);
                        } else {
                            // Once the scroll has ended, this branch requires the behavior and the
                            // child to actually be AppBarLayout types, or the casts fail.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                            AppBarLayout appbarLayout = (AppBarLayout) child;
                            baseBehavior.G(parentBehavior, appbarLayout);
                            if (appbarLayout.t) {
                                appbarLayout.g(appbarLayout.h(AppBarLayout.BaseBehavior.D(parentBehavior)));
                            }
                        }
                    }
                }
                break;
        }
    }
}
