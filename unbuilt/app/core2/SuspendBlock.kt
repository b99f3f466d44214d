/*
 * Runs one of several suspending jobs chosen by index. Each job reads its inputs from the three
 * positional arguments and captured, so each index fixes what those fields must hold, and a wrong
 * type fails at the cast. Index 0 drives a scroll animation and settles the node's queued
 * requests. Indexes 1 and 2 copy an upstream Flow into a MutableStateFlow under a SharingStarted
 * strategy, with 2 creating index-1 blocks per command. Index 5 obtains a TextClassifier under a
 * mutex and classifies within time limits. Index 7 cancels the session held in an AtomicReference
 * before running a new one, and any index without its own branch animates an AnchoredState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import com.zendador.cloudx.logic.model.UserData
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import app.anchor.AnchorSet
import app.anchor.AnchoredState
import app.capture.ScrollCaptureHandler
import app.data.UserRepository
import app.session.SessionEntry
import app.text.ClassifierHolder
import app.text.ClassifierLoader
import app.ui.menu.ErrorResult
import app.ui.menu.LoadingResult
import app.ui.menu.LoginViewModel
import app.ui.menu.SuccessResult

/**
 * The two secondary constructors fix the index at 5 and 7 and leave captured null; any other index
 * is passed in directly.
 */
class SuspendBlock(
    private val index: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val captured: Any? = null,
) : suspend (Any?) -> Any? {

    /**
     * Index 5 leaves firstArg null: the holder goes in secondArg and the block handed to
     * classification goes in thirdArg.
     */
    constructor(holder: ClassifierHolder, block: suspend (Any?) -> Any?) : this(5, null, holder, block)

    /**
     * Index 7 stores the factory, the reference and the block in that order; invoke must then
     * receive a CoroutineScope.
     */
    constructor(
        factory: (CoroutineScope) -> Any?,
        reference: AtomicReference<SessionEntry?>,
        block: suspend (Any?) -> Any?,
    ) : this(7, factory, reference, block)

    /**
     * p1 is the calling scope for indexes 0 and 7 and a SharingCommand for index 1. Index 3
     * forwards it to its inner block, while 2, 5, 6 and the default branch ignore it.
     */
    override suspend fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val node = firstArg as ScrollAnimationNode
                val requests = node.requests
                // Declared outside the try so the finally block knows whether the scroll ended by
                // cancellation; it stays null on normal completion or on any other exception.
                var cancellation: CancellationException? = null
                // The job of the calling scope is handed to the inner scroll block.
                val job = (p1 as CoroutineScope).coroutineContext.job
                try {
                    // The flag is true only while the scroll runs; the finally block clears it and
                    // the focus-tracking flag on every exit path.
                    node.isAnimationRunning = true
                    node.scroller.scroll(MutatePriority.Default) {
                        InnerSuspendBlock(secondArg, node, thirdArg, job, 0).invoke(this)
                    }
                    // Reached only when the scroll returns normally, so waiting requests are
                    // resumed before the finally block cancels with a null cause.
                    requests.resumeAndRemoveAll()
                } catch (e: CancellationException) {
                    cancellation = e
                    throw e
                } finally {
                    node.isAnimationRunning = false
                    // Pending requests are cancelled with the cancellation cause, if there was one.
                    requests.cancelAndRemoveAll(cancellation)
                    node.isTrackingFocus = false
                }
                return Unit
            }
            1 -> {
                val upstream = firstArg as Flow<Float?>
                val shared = secondArg as MutableStateFlow<Float?>
                // START suspends while collecting upstream into shared. STOP does nothing, so
                // shared keeps its last value. The reset command either clears the replay cache or
                // writes the initial value back.
                when (p1 as SharingCommand) {
                    SharingCommand.START -> upstream.collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = thirdArg as Float?
                        if ((initialValue as Any?) === NO_VALUE) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val started = captured as SharingStarted
                val upstream = firstArg as Flow<Float?>
                val shared = secondArg as MutableStateFlow<Float?>
                // Any other strategy is driven by its command flow over shared's subscriber count.
                // Repeated equal commands are dropped. collectLatest cancels the handling of the
                // previous command, such as a running START collection, when a new one arrives.
                // Each command runs through an index-1 block that carries thirdArg as the initial
                // value.
                when {
                    // Eagerly collects at once and Lazily after the first subscriber; both keep
                    // collecting until upstream completes or the coroutine is cancelled.
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Waits for the first subscriber before collecting.
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { SuspendBlock(1, upstream, shared, thirdArg).invoke(it) }
                }
                return Unit
            }
            3 -> {
                // The inner block does not return normally.
                return coroutineScope { InnerSuspendBlock(p1, firstArg, secondArg, thirdArg, 5).invoke(this) }
            }
            5 -> {
                val holder = secondArg as ClassifierHolder
                // The mutex keeps concurrent callers from checking and loading the classifier at
                // once. A live, undestroyed classifier is reused; otherwise the loader gets 300 ms
                // and yields null on timeout.
                val classifier = holder.mutex.withLock {
                    val current = holder.classifier
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        withTimeoutOrNull(300L) { ClassifierLoader(holder, 0).invoke(this) as TextClassifier? }
                    }
                }
                // Classification gets its own 200 ms limit and returns null on timeout; a null
                // classifier from the load step is passed on unchanged.
                return withTimeoutOrNull(200L) { ClassifyBlock(classifier, thirdArg).invoke(this) }
            }
            6 -> {
                val handler = captured as ScrollCaptureHandler
                val session = firstArg as ScrollCaptureSession
                val rect = secondArg as Rect
                // Converts the platform Rect to an IntRect for the handler, then sends the
                // returned bounds back through the consumer as a platform Rect.
                val bounds = handler.captureImage(session, IntRect(rect.left, rect.top, rect.right, rect.bottom))
                (thirdArg as Consumer<Rect>).accept(bounds.toAndroidRect())
                return Unit
            }
            7 -> {
                val reference = secondArg as AtomicReference<SessionEntry?>
                val scope = p1 as CoroutineScope
                // The session pairs the calling scope's job with the factory's result for that
                // scope, so a later call that cancels this job stops this run.
                val session = SessionEntry(scope.coroutineContext.job, (firstArg as (CoroutineScope) -> Any?).invoke(scope))
                // The previous session is cancelled before this one runs.
                val previous = reference.getAndSet(session)
                if (previous != null) {
                    // cancelAndJoin waits until the old job has completed, so the new block starts
                    // only after the old one has finished.
                    previous.job.cancelAndJoin()
                }
                try {
                    // The block receives the factory's value, not the session itself.
                    return (thirdArg as suspend (Any?) -> Any?).invoke(session.value)
                } finally {
                    // Clears the slot unless another session has already replaced this one.
                    while (!reference.compareAndSet(session, null) && reference.get() === session) {
                    }
                }
            }
            else -> {
                val state = firstArg as AnchoredState
                // When the state already rests at the target value, nothing is animated and the
                // callback does not fire.
                if (captured == state.currentValue.value) {
                    return Unit
                }
                // Anchors and callback are read from their State holders at call time, so the
                // latest values are used.
                state.animateTo(captured, (secondArg as State<*>).value as AnchorSet)
                val callback = (thirdArg as State<*>).value as ((Any?) -> Any?)?
                if (callback != null) {
                    // The callback receives the offset read after animateTo returns.
                    callback(state.currentOffset())
                }
                return Unit
            }
        }
    }
}
