/*
 * Moves a scroll position toward a target in passes: each pass either applies the whole remaining
 * gap at once or jumps one threshold-sized step and animates the rest over a short timed spec. The
 * target, animation state and scroll status sit in shared Ref holders, so other code can move the
 * target while a pass runs. LoginRepository.awaitUpdate, given a wait budget, returns whether
 * another pass follows, and the loop ends when it returns false.
 */
package app.core2

import animation.AnimState
import animation.Converters
import animation.Easings
import animation.TimedSpec
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * 自动滚动动画类
 */
class SmoothScrollAnimation(
    private val target: Ref.FloatRef,
    private val valueHolder: Ref.ObjectRef<AnimState>,
    private val velocityHolder: Ref.ObjectRef<ScrollStatus>,
    private val threshold: Float,
    private val animationHelper: LoginRepository,
    private val maxDistance: Float,
    private val dispatchContext: ScrollContext
) {
    // 动画时长（毫秒），上限为100
    private var progress: Int = 0

    suspend operator fun invoke(scope: ScrollReceiver) {
        val flag = Ref.BooleanRef().also {
            it.element = true
        }
        while (flag.element) {
            flag.element = false
            val diff = target.element - valueHolder.element.valueState.value
            val isScrolling = velocityHolder.element.isScrolling

            // While the user is scrolling, or when the gap is already under threshold, the full
            // difference is applied directly with no animation.
            if (isScrolling || abs(diff) < threshold) {
                animationHelper.applyScroll(scope, diff)
                flag.element = LoginRepository.awaitUpdate(
                    animationHelper,
                    velocityHolder,
                    target,
                    dispatchContext,
                    valueHolder,
                    50L
                )
                continue
            }

            val step = sign(diff) * threshold
            animationHelper.applyScroll(scope, step)
            val state = valueHolder.element
            val next = Converters.copyState(state, state.valueState.value + step, 0.0f, 30)
            valueHolder.element = next

            // The duration grows with the distance left: a diff of 500 with threshold 100 jumps by
            // 100, leaving 400, and a maxDistance of 10 then gives 40.
            progress = (abs(target.element - next.valueState.value) / maxDistance).roundToInt()
            if (progress > 100) progress = 100

            val current = valueHolder.element
            val targetValue = target.element
            // flag is handed to the step callback; if it is true once the animation returns, the
            // extra wait below is skipped and a new pass starts.
            val stepCallback = ScrollStepCallback(
                animationHelper,
                velocityHolder,
                target,
                dispatchContext,
                flag,
                0
            )
            val previous = Ref.FloatRef()
            previous.element = current.valueState.value
            Converters.animateState(
                current,
                targetValue,
                TimedSpec(progress, Easings.standard),
                true,
                AnimationFrameHandler(previous, animationHelper, scope, stepCallback, 0)
            )

            // 动画期间目标未变化时，等待剩余时间内的更新
            if (!flag.element) {
                // The wait budget shrinks by the animation duration, so a duration of 40 leaves
                // 10.
                flag.element = LoginRepository.awaitUpdate(
                    animationHelper,
                    velocityHolder,
                    target,
                    dispatchContext,
                    valueHolder,
                    50L - progress
                )
            }
        }
    }
}
