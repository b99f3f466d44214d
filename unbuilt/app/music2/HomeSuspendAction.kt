/*
 * Runs one of two suspend actions picked by actionId. Id 1 takes the current job out of a JobSlot
 * and launches a replacement that first cancels and awaits the old job. It then stores the
 * replacement only if the slot is still empty. Any other id reads the lifecycle of a
 * LifecycleCoroutineScopeImpl. If that lifecycle is not destroyed, it registers the scope as an
 * observer; otherwise it cancels the calling coroutine's Job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.music2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.zendador.cloudx.ui.settings.SettingsActivity
import app.download.DownloadActivity
import app.core2.LoginResult
import app.core2.ErrorResult
import app.core2.IdleResult
import app.core2.LoadingResult
import app.core2.SuccessResult
import app.jobs.JobSlot
import app.util.showMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class HomeSuspendAction(
    private val actionId: Int,
    private val receiver: Any?,
    private val extra: Any?
) {
    /**
     * Leaves receiver null and keeps only the id and the object the action casts.
     */
    constructor(actionId: Int, extra: Any?) : this(actionId, null, extra)

    suspend fun run(scope: CoroutineScope) = when (actionId) {
        1 -> {
            val slot     = extra as JobSlot
            // Take the running job out, start a new one that waits for it to stop,
            // and publish the new job only if no other job was published meanwhile.
            val previous = slot.currentJob.getAndSet(null)
            val job      = scope.launch {
                previous?.cancelAndJoin()
            }
            // The when yields this Boolean. It is false when another job was stored after
            // getAndSet, and the launched job keeps running either way.
            slot.currentJob.compareAndSet(null, job)
        }
        else -> {
            val scopeImpl = extra as LifecycleCoroutineScopeImpl
            val lifecycle = scopeImpl.lifecycle
            // Lifecycle states are ordered with DESTROYED lowest, so only a destroyed lifecycle
            // reaches the else branch.
            if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                lifecycle.addObserver(scopeImpl)
            } else {
                // Cancels the Job in the running coroutine's context; if the context holds no Job,
                // nothing happens.
                scope.coroutineContext[Job]?.cancel()
            }
            Unit
        }
    }
}
