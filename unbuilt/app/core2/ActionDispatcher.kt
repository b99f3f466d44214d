/*
 * Implements an Action whose run() picks one small task by the integer kind and casts payload to
 * the type that task needs, returning a value, Unit or true. The tasks include polling an event
 * pipe, flipping a toggle, pinging an HTTP/2 connection, sending a RemoteAction's PendingIntent,
 * invalidating label nodes, resuming dismissal and frame-clock awaiters, and writing saved state
 * into a Bundle. Each kind must come with a payload of the matching type, since a wrong type fails
 * with ClassCastException at the first cast. Kinds 12, 13, 19, 20 and any value without a branch
 * reach the final branch, which treats the payload as a Filler.
 */
package app.core2

import android.app.ActivityOptions
import android.app.Application
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.music2.MusicFragment
import app.ui.CompletedMusicTypeToken
import app.ui.compat.BackgroundOptions
import app.ui.holder.ActivityOptionsCompat
import app.ui.holder.ActivityOptionsHelper
import await.Awaiter
import callbacks.Action
import com.google.gson.Gson
import dismiss.DismissHandle
import dismiss.DismissReason
import drawing.Node
import events.EndMarker
import events.EventPipe
import flow.StateFlows
import geometry.Region
import geometry.Size
import http2.ErrorCode
import http2.Http2Connection
import indicator.Indicator
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.enums.EnumEntries
import label.DynamicLabelNode
import label.StaticLabelNode
import launchers.LauncherHolder
import layout.LayoutHelper
import app.ui.menu.ContextMenuPopupNode
import modifier.BaseNode
import placeholder.Placeholders
import progress.ProgressAnimation
import progress.ProgressState
import runtime.Recomposer
import runtime.RecomposerState
import saving.Filler
import saving.ResolveHolder
import shapes.Base
import shapes.Derived
import storage.Connection
import storage.ConnectionFactory
import text.AnnotatedText
import textinput.InputConnectionHost
import textinput.InputHost
import timing.DurationValue
import timing.TimeSource
import toggle.ToggleNode

/** Runs one of several small actions, chosen by [kind], on [payload]. */
class ActionDispatcher(
    val kind: Int,
    val payload: Any?
) : Action {

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun run(): Any? {
        return when (kind) {
            0 -> {
                // An EndMarker from the pipe comes back as null instead of being returned; any
                // other result is cast to PendingEvent unchanged.
                val result = (payload as EventPipe).poll()
                (if (result !is EndMarker) result else null) as PendingEvent?
            }
            1 -> payload as Region?
            2 -> {
                val node = payload as ToggleNode
                // Writes the opposite of the current checked flag into the node's state, so a
                // checked toggle is updated to false and an unchecked one to true.
                node.state.update(!node.checked)
                Unit
            }
            3 -> payload as AnnotatedText?
            4 -> {
                val source = payload as ProgressSource
                ProgressAnimation(source, 0.0f)
            }
            5 -> (payload as ProgressState).current()
            6 -> {
                val time = (payload as TimeSource).read()
                DurationValue(time)
            }
            7 -> {
                val connection = payload as Http2Connection
                try {
                    // If the ping write throws IOException, the connection is closed with
                    // PROTOCOL_ERROR given as both codes and the exception as the cause, and the
                    // branch still returns Unit.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.close(code, code, e)
                }
                Unit
            }
            8 -> (payload as ConnectionFactory).open()
            9 -> {
                (payload as Connection).close()
                Unit
            }
            10 -> {
                val actionIntent = (payload as RemoteAction).actionIntent
                // On API 34 and later the intent is sent with basic ActivityOptions that allow a
                // background start, and a CanceledException is only logged; on older releases
                // send() takes no options and a CanceledException is not caught here.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(ActivityOptionsCompat.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                    }
                } else {
                    actionIntent.send()
                }
                Unit
            }
            11 -> {
                val node: BaseNode = payload as ContextMenuPopupNode
                if (node.isAttached) com.bumptech.glide.e_2.t(node) else Placeholders.empty
            }
            14 -> (payload as InputHost).view.context.getSystemService("input_method") as InputMethodManager
            15 -> {
                val host = payload as InputConnectionHost
                // Passing false makes this a BaseInputConnection on the host's view that is not a
                // full editor.
                BaseInputConnection(host.view, false)
            }
            16 -> (payload as EnumEntries<*>).size
            17 -> {
                val node = payload as DynamicLabelNode
                // The cached layout is cleared first so the measure, layout and draw invalidations
                // that follow cannot be served from it; the branch returns true.
                node.cachedLayout = null
                LayoutHelper.invalidateMeasure(node)
                LayoutHelper.invalidateLayout(node)
                LayoutHelper.invalidateDraw(node)
                true
            }
            18 -> {
                val node = payload as StaticLabelNode
                // Same sequence as kind 17, but for a static label the cleared cache is
                // cachedMeasure.
                node.cachedMeasure = null
                LayoutHelper.invalidateMeasure(node)
                LayoutHelper.invalidateLayout(node)
                LayoutHelper.invalidateDraw(node)
                true
            }
            21 -> {
                (payload as androidx.lifecycle.f_2).m = null
                Unit
            }
            22 -> androidx.lifecycle.W_2.h(payload as androidx.lifecycle.g0_2)
            23 -> {
                LayoutHelper.invalidateDraw(payload as Node)
                Unit
            }
            24 -> {
                val awaiter = (payload as DismissHandle).awaiter
                // The awaiter is resumed with Dismissed only while it is still active, so repeated
                // or late calls leave it alone; true is returned either way.
                if (awaiter.isActive()) {
                    awaiter.resume(DismissReason.Dismissed)
                }
                true
            }
            25 -> {
                val recomposer = payload as Recomposer
                // Under stateLock the pending frame awaiter is taken first and the state is
                // checked after; at ShuttingDown or any lower state a CancellationException with
                // closeCause as its cause is thrown from inside the lock, and the awaiter already
                // taken is not resumed.
                val awaiter = synchronized(recomposer.stateLock) {
                    val pending = recomposer.takeFrameAwaiter()
                    if ((recomposer.stateFlow.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                        val cause = recomposer.closeCause
                        val e = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        e.initCause(cause)
                        throw e
                    }
                    pending
                }
                // Resuming happens after the lock is released; when nothing was pending the branch
                // just returns Unit.
                if (awaiter != null) {
                    (awaiter as Awaiter).resume(Unit)
                }
                Unit
            }
            26 -> ((payload as Base) as Derived).value
            27 -> {
                val indicator = payload as Indicator
                val sizeState = indicator.sizeState
                // result stays null unless the size has been set and is not empty, in which case
                // content.value is returned.
                var result: Any? = null
                // Both packed halves NaN: no size has been set.
                if ((sizeState.value as Size).packedValue != 9205357640488583168L &&
                    !Size.isEmpty((sizeState.value as Size).packedValue)
                ) {
                    val content = indicator.content
                    val packedSize = (sizeState.value as Size).packedValue
                    result = content.value
                }
                result
            }
            28 -> {
                val holder = payload as ResolveHolder
                val resolver = holder.resolver
                // A null value throws IllegalArgumentException before the resolver is reached.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                resolver.resolve(holder, value)
            }
            else -> {
                val filler = payload as Filler
                val bundle = com.bumptech.glide.c_2.m(*arrayOf<Pair<String, Any?>>())
                // The state source writes into the new bundle; if it wrote nothing, null is
                // returned in place of an empty Bundle.
                filler.stateSource.writeTo(bundle)
                if (!bundle.isEmpty) bundle else null
            }
        }
    }

    /**
     * Fixes kind 26 with base as payload, so run() casts it to Derived and returns its value;
     * invalidateGeneration does not reach the instance.
     */
    constructor(
        base: Base,
        invalidateGeneration: Long
    ) : this(26, base)
}
