/*
 * Animates a stored offset back to zero one frame at a time on the coroutine's frame clock.
 * FrameStep and IndexedCallback receive this object, so offset, velocity and lastTime are state
 * that those frame callbacks share with the loop. Calls to animateToZero must not overlap, and
 * velocity, lastTime and isAnimating are reset in finally even when a frame throws or the
 * coroutine is cancelled.
 */
package app.core2

import animation.Converters
import animation.SpecSource
import animation.Vector1
import callbacks.IndexedCallback
import checks.Checks
import motion.DurationScale
import motion.MotionKeys
import runtime.RuntimeFunctions
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

/**
 * 将偏移量以动画方式回弹到0
 */
class ZeroAnimator(
    spec: SpecSource
) {
   companion object {
        val ZERO = Vector1(0.0f)
    }

    val animationState =
        spec.vectorize(Converters.floatConverter)

    var offset = 0f
    var isAnimating = false
    var velocity = ZERO
    var lastTime = Long.MIN_VALUE

    /**
     * 启动从当前偏移量回弹到0的动画
     */
    suspend fun animateToZero(beforeFrame: DeltaConsumer, afterFrame: FrameListener) {
        // 检查是否已有活跃动画正在运行
        if (isAnimating) {
            Checks.fail(
                "animateToZero called while previous animation is running",
            )
        }

        // When the context holds no duration scale, the scale defaults to 1.
        val durationScale =
            (coroutineContext[MotionKeys.durationScale] as DurationScale?)?.scale() ?: 1.0f

        try {
            isAnimating = true
            while (true) {
                // An offset smaller than 0.01 in magnitude, such as 0.005, ends the loop.
                if (abs(offset) < 0.01f) {
                    break
                }
                RuntimeFunctions.frameClock(coroutineContext)
                    .withFrame(FrameStep(this, durationScale, beforeFrame))
                afterFrame.invoke()

                // 动画时长缩放为0时只执行一帧
                if (durationScale == 0.0f) {
                    break
                }
            }

            // 剩余的微小偏移在最后一帧直接处理
            if (abs(offset) != 0.0f) {
                RuntimeFunctions.frameClock(coroutineContext)
                    .withFrame(IndexedCallback(3, this, beforeFrame))
                afterFrame.invoke()
            }
        } finally {
            lastTime = Long.MIN_VALUE
            velocity = ZERO
            isAnimating = false
        }
    }
}
