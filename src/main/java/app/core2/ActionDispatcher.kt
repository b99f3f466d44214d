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
        // Each branch casts payload to the type its kind expects, so a payload of the wrong type
        // throws ClassCastException.
        return when (kind) {
            0 -> {
                // An EndMarker from the pipe is returned as null, so callers see "no event" rather
                // than the marker.
                val result = (payload as EventPipe).poll()
                (if (result !is EndMarker) result else null) as PendingEvent?
            }
            1 -> payload as Region?
            2 -> {
                val node = payload as ToggleNode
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
                    // A failed ping write closes the connection, with PROTOCOL_ERROR passed as
                    // both codes and the IOException as the cause.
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
                // On API 34 and above the intent is sent with options that allow a background
                // activity start, and a cancelled intent is only logged. Below 34,
                // CanceledException propagates to the caller.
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
                // Only an attached node is passed on; a detached one yields the empty placeholder.
                if (node.isAttached) com.bumptech.glide.e_2.t(node) else Placeholders.empty
            }
            12 -> {
                val context: Context = payload as Application
                val type = CompletedMusicTypeToken().type
                val gson = Gson()
                val sharedPreferences = context.getSharedPreferences("settings", 0)
                // Gson returns null for an empty string, so a missing key gives an empty list
                // instead of a null flow value.
                val list: List<*>? = gson.fromJson(sharedPreferences.getString("completed_music", ""), type)
                StateFlows.create(list ?: emptyList<Any>())
            }
            13 -> {
                val fragment = payload as MusicFragment
                // Puts the player view back in its stopped state: play shown, pause hidden, slider
                // at zero.
                fragment.pauseButton.visibility = View.GONE
                fragment.playButton.visibility = View.VISIBLE
                fragment.progressSlider.value = 0.0f
                Unit
            }
            14 -> (payload as InputHost).view.context.getSystemService("input_method") as InputMethodManager
            15 -> {
                val host = payload as InputConnectionHost
                BaseInputConnection(host.view, false)
            }
            16 -> (payload as EnumEntries<*>).size
            17 -> {
                val node = payload as DynamicLabelNode
                // The cached layout is cleared before invalidating, so the next measure recomputes
                // instead of reusing it. Invalidation runs measure, then layout, then draw.
                node.cachedLayout = null
                LayoutHelper.invalidateMeasure(node)
                LayoutHelper.invalidateLayout(node)
                LayoutHelper.invalidateDraw(node)
                true
            }
            18 -> {
                val node = payload as StaticLabelNode
                // Same steps as kind 17, but this clears the cached measure.
                node.cachedMeasure = null
                LayoutHelper.invalidateMeasure(node)
                LayoutHelper.invalidateLayout(node)
                LayoutHelper.invalidateDraw(node)
                true
            }
            19 -> {
                val holder = payload as LauncherHolder
                val launcher = holder.launcherSlot.launcher
                    ?: throw IllegalStateException("Launcher has not been initialized")
                val registry = launcher.registry
                val launchedKeys = registry.launchedKeys
                val keyToRequestCode = registry.keyToRequestCode
                val key = launcher.key
                val requestCode = keyToRequestCode[key]
                val contract = launcher.contract
                // A key with no request code was never registered, so launching it is rejected.
                if (requestCode == null) {
                    val message = "Attempting to launch an unregistered ActivityResultLauncher with contract " +
                        contract +
                        " and input null. You must ensure the ActivityResultLauncher is registered before calling launch()."
                    throw IllegalStateException(message.toString())
                }
                val code = (requestCode as Number).toInt()
                // The key is recorded as launched before onLaunch and removed again if onLaunch
                // throws, so a failed launch leaves no record.
                launchedKeys.add(key)
                try {
                    registry.onLaunch(code, contract)
                } catch (e: Exception) {
                    launchedKeys.remove(key)
                    throw e
                }
                Unit
            }
            20 -> {
                // Opens the project page as a Custom Tab.
                val context = payload as Context
                val intent = Intent("android.intent.action.VIEW")
                // A session extra with a null binder is added, so the intent carries the key even
                // without a session.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    val sessionBundle = Bundle()
                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
                    intent.putExtras(sessionBundle)
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                intent.putExtras(Bundle())
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                val sdk = Build.VERSION.SDK_INT
                val adjustedDefault = LocaleList.getAdjustedDefault()
                // Uses the first adjusted default locale; an empty list means no Accept-Language
                // header is added.
                val languageTag: String? = if (adjustedDefault.size() > 0) {
                    adjustedDefault.get(0).toLanguageTag()
                } else {
                    null
                }
                if (!TextUtils.isEmpty(languageTag)) {
                    val headers: Bundle = if (intent.hasExtra("com.android.browser.headers")) {
                        intent.getBundleExtra("com.android.browser.headers")!!
                    } else {
                        Bundle()
                    }
                    // An Accept-Language header already on the intent is kept, not overwritten.
                    if (!headers.containsKey("Accept-Language")) {
                        headers.putString("Accept-Language", languageTag)
                        intent.putExtra("com.android.browser.headers", headers)
                    }
                }
                // Options exist only on API 34 and above; below that the activity starts with a
                // null bundle.
                var options: ActivityOptions?
                if (sdk >= 34) {
                    options = ActivityOptions.makeBasic()
                    ActivityOptionsHelper.prepare(options)
                } else {
                    options = null
                }
                // From API 36 background interaction stays enabled unless the intent's disable
                // extra is true.
                if (sdk >= 36) {
                    if (options == null) {
                        options = ActivityOptions.makeBasic()
                    }
                    BackgroundOptions.setBackgroundInteraction(
                        options,
                        !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false)
                    )
                }
                var bundle: Bundle? = null
                if (options != null) {
                    bundle = options.toBundle()
                }
                intent.data = Uri.parse("https://code.example/project")
                context.startActivity(intent, bundle)
                Unit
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
                // The awaiter is resumed only while active, so a second dismiss does not resume it
                // again.
                if (awaiter.isActive()) {
                    awaiter.resume(DismissReason.Dismissed)
                }
                true
            }
            25 -> {
                val recomposer = payload as Recomposer
                // The frame awaiter is taken under the state lock, but resumed after the lock is
                // released.
                val awaiter = synchronized(recomposer.stateLock) {
                    val pending = recomposer.takeFrameAwaiter()
                    // At or below ShuttingDown, the taken awaiter would never be resumed, so this
                    // throws with the close cause attached.
                    if ((recomposer.stateFlow.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                        val cause = recomposer.closeCause
                        val e = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        e.initCause(cause)
                        throw e
                    }
                    pending
                }
                if (awaiter != null) {
                    (awaiter as Awaiter).resume(Unit)
                }
                Unit
            }
            26 -> ((payload as Base) as Derived).value
            27 -> {
                val indicator = payload as Indicator
                val sizeState = indicator.sizeState
                var result: Any? = null
                // Both packed halves NaN: no size has been set.
                if ((sizeState.value as Size).packedValue != 9205357640488583168L &&
                    !Size.isEmpty((sizeState.value as Size).packedValue)
                ) {
                    // Content is returned only once a non-empty size is set; otherwise the result
                    // is null.
                    val content = indicator.content
                    val packedSize = (sizeState.value as Size).packedValue
                    result = content.value
                }
                result
            }
            28 -> {
                val holder = payload as ResolveHolder
                val resolver = holder.resolver
                // A holder whose value is still null is rejected before resolving.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                resolver.resolve(holder, value)
            }
            else -> {
                val filler = payload as Filler
                val bundle = com.bumptech.glide.c_2.m(*arrayOf<Pair<String, Any?>>())
                filler.stateSource.writeTo(bundle)
                // Returns null rather than an empty bundle when the source wrote nothing.
                if (!bundle.isEmpty) bundle else null
            }
        }
    }

    /**
     * Builds a dispatcher of kind 26 over base.
     */
    constructor(
        base: Base,
        invalidateGeneration: Long
    ) : this(26, base)
}
