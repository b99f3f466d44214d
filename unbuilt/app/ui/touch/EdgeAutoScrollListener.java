/*
 * On touch-down and move events, onTouch turns the touch position into per-axis speeds with
 * computeScrollDelta and computeEdgeFactor and stores them in a shared ScrollRamp. When no scroll
 * is running and canScrollInDirection finds vertical room, it marks the scroll active and starts
 * an IndexedRunnable, delayed by the tap timeout the first time in a gesture. On up or cancel,
 * onTouch calls performScroll, which records the ramp's stop point. The flags delayPosted,
 * scrollActive and scrollRequested carry state between these calls.
 */
package app.ui.touch;

import app.ui.holder.ViewTracking;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

import unnamed.IndexedRunnable;

import widget.PopupListView;

// Scrolls the list automatically while a touch stays near one of its edges.
public final class EdgeAutoScrollListener implements View.OnTouchListener {
    /**
     * Delay before the first start of the scroll runnable in a gesture.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final AccelerateInterpolator interpolator;
    public final PopupListView targetView;
    public final PopupListView listView;
    public final ScrollRamp scrollState;
    public IndexedRunnable scrollRunnable;
    public boolean touchActive;
    public boolean delayPosted;
    public boolean scrollActive;
    public final int edgeType;
    public final int delayMillis;
    public boolean enabled;
    public boolean scrollRequested;
    public final float[] relativeEdge;
    public final float[] maxScroll;
    public final float[] accelerationRate;
    public final float[] minSpeed;
    public final float[] maxSpeed;

    /**
     * Fixes the tuning: 20% edge zones on both axes, edge type 1, 500 ms ramps up and down, and
     * speeds scaled by screen density.
     */
    public EdgeAutoScrollListener(PopupListView listView) {
        ScrollRamp state = new ScrollRamp();
        state.startTime = Long.MIN_VALUE;
        state.stopTime = -1;
        state.deltaTime = 0;
        this.scrollState = state;
        this.interpolator = new AccelerateInterpolator();
        this.relativeEdge = new float[]{0.0f, 0.0f};
        this.maxScroll = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.accelerationRate = new float[]{0.0f, 0.0f};
        this.minSpeed = new float[]{0.0f, 0.0f};
        this.maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.listView = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Example: at density 2, maxSpeed is 3150/1000 = 3.15 and minSpeed is 630/1000 = 0.63; the
        // int cast after adding 0.5 rounds to the nearest integer.
        float v = ((int) ((1575.0f * density) + 0.5f)) / 1000.0f;
        this.maxSpeed[0] = v;
        this.maxSpeed[1] = v;
        float v2 = ((int) ((density * 315.0f) + 0.5f)) / 1000.0f;
        this.minSpeed[0] = v2;
        this.minSpeed[1] = v2;
        this.edgeType = 1;
        this.maxScroll[0] = Float.MAX_VALUE;
        this.maxScroll[1] = Float.MAX_VALUE;
        this.relativeEdge[0] = 0.2f;
        this.relativeEdge[1] = 0.2f;
        this.accelerationRate[0] = 0.001f;
        this.accelerationRate[1] = 0.001f;
        this.delayMillis = tapTimeout;
        this.scrollState.rampUpMillis = 500;
        this.scrollState.rampDownMillis = 500;
        this.targetView = listView;
    }

    /**
     * Bounds value to [min, max]; NaN passes through unchanged because both comparisons are false.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Produces a signed speed for one axis. It takes the far-edge factor minus the near-edge
     * factor, eases it with the accelerating interpolator, multiplies by accelerationRate and the
     * last argument, and holds the result within [minSpeed, maxSpeed]. onTouch passes the list's
     * width or height as that last argument.
     */
    public float computeScrollDelta(int index, float position, float size, float dt) {
        // Edge zone size: 20% of the axis size, capped by maxScroll.
        float limit = clamp(relativeEdge[index] * size, 0.0f, maxScroll[index]);
        float before = computeEdgeFactor(position, limit);
        float delta = computeEdgeFactor(size - position, limit) - before;
        float speed;
        AccelerateInterpolator interpolator = this.interpolator;
        // Example: size 1000, position 50 and list height 1000 give limit 200, near factor 0.75,
        // far factor 0 and delta -0.75. The default interpolator squares this to a speed of
        // -0.5625, the factor is 0.001*1000 = 1, and the result is -0.5625, raised to -minSpeed
        // when that is larger.
        if (delta < 0.0f) {
            speed = -interpolator.getInterpolation(-delta);
            speed = clamp(speed, -1.0f, 1.0f);
        } else if (!(delta > 0.0f)) {
            speed = 0.0f;
        } else {
            speed = interpolator.getInterpolation(delta);
            speed = clamp(speed, -1.0f, 1.0f);
        }
        // Outside both edge zones the speed is exactly zero, and minSpeed is not applied.
        if (speed == 0.0f) {
            return 0.0f;
        }
        float accel = accelerationRate[index];
        float minS = minSpeed[index];
        float maxS = maxSpeed[index];
        float speedFactor = accel * dt;
        if (speed > 0.0f) {
            return clamp(speed * speedFactor, minS, maxS);
        }
        return -clamp(-speed * speedFactor, minS, maxS);
    }

    /**
     * Returns 1 at the edge, falling linearly to 0 at limit distance; for example, position 50
     * with limit 200 gives 0.75. For types 0 and 1 a negative position gives 0, except 1 for type
     * 1 while a scroll is active. Type 2 grows with distance outside the view, and a zero limit
     * gives 0.
     */
    public float computeEdgeFactor(float position, float limit) {
        if (limit != 0.0f) {
            int type = edgeType;
            if (type != 0 && type != 1) {
                if (type == 2 && position < 0.0f) {
                    return position / -limit;
                }
            } else if (position < limit) {
                if (position >= 0.0f) {
                    return 1.0f - position / limit;
                }
                if (scrollActive && type == 1) {
                    return 1.0f;
                }
            }
        }
        return 0.0f;
    }

    /**
     * While scrollRequested is still set, only scrollActive is cleared. Otherwise the ramp-down
     * length becomes the time since startTime, held to [0, rampDownMillis] (200 ms after start
     * gives 200, 800 ms gives 500), and the current value and time become the stop point.
     */
    public void performScroll() {
        if (this.scrollRequested) {
            this.scrollActive = false;
        } else {
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            ScrollRamp state = this.scrollState;
            int elapsedMillis = (int) (currentAnimationTimeMillis - state.startTime);
            int limit = state.rampDownMillis;
            if (elapsedMillis > limit) {
                elapsedMillis = limit;
            } else if (elapsedMillis < 0) {
                elapsedMillis = 0;
            }
            state.effectiveRampDown = elapsedMillis;
            state.stopValue = state.valueAt(currentAnimationTimeMillis);
            state.stopTime = currentAnimationTimeMillis;
        }
    }

    /**
     * Checks only the vertical axis, where the sign of velocityY picks down (positive) or up
     * (negative). A zero velocity gives 0/0 = NaN, which casts to 0, so the result is false, as it
     * is for an empty list.
     */
    public boolean canScrollInDirection() {
        ScrollRamp state = this.scrollState;
        float ys = state.velocityY;
        int direction = (int) (ys / Math.abs(ys));
        Math.abs(state.velocityX);
        if (direction != 0) {
            PopupListView view = this.targetView;
            int count = view.getCount();
            if (count != 0) {
                int childCount = view.getChildCount();
                int firstVis = view.getFirstVisiblePosition();
                if (direction > 0) {
                    // Down is possible while items lie past the last visible row or the last
                    // child's bottom is below the view's height.
                    if (firstVis + childCount < count
                            || view.getChildAt(childCount - 1).getBottom() > view.getHeight()) {
                        return true;
                    }
                } else if (direction < 0) {
                    // Up is possible while rows lie above the first visible one or the first
                    // child's top is above the view's top.
                    if (firstVis > 0 || view.getChildAt(0).getTop() < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Always returns false, so the view still handles each event itself. Masked actions 0, 1, 2
     * and 3 are down, up, move and cancel; others are ignored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != 0) {
            if (action == 1 || action == 3) {
                performScroll();
                return false;
            }
            if (action != 2) {
                return false;
            }
        } else {
            // A new gesture clears delayPosted, so its first start waits delayMillis again.
            this.touchActive = true;
            this.delayPosted = false;
        }
        float xs = computeScrollDelta(0, event.getX(), view.getWidth(), this.listView.getWidth());
        float ys = computeScrollDelta(1, event.getY(), view.getHeight(), this.listView.getHeight());
        ScrollRamp state = this.scrollState;
        state.velocityX = xs;
        state.velocityY = ys;
        if (!this.scrollActive && this.canScrollInDirection()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new IndexedRunnable(7, this);
            }
            this.scrollActive = true;
            this.scrollRequested = true;
            // After the first start in a gesture, or with no delay set, the runnable runs at once
            // instead of being posted.
            if (this.delayPosted || this.delayMillis <= 0) {
                this.scrollRunnable.run();
            } else {
                PopupListView listView = this.listView;
                WeakHashMap weakHashMap = ViewTracking.viewMap;
                listView.postOnAnimationDelayed(this.scrollRunnable, this.delayMillis);
            }
            this.delayPosted = true;
        }
        return false;
    }
}
