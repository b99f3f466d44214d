package app.jobs

import app.tracking.JobAwaiter
import kotlinx.coroutines.suspendCancellableCoroutine

class JobTracker : JobAwaiter {
    @JvmField
    val pendingJobs = ArrayList<Any>()
    @JvmField
    var closed: Boolean = false

    // Suspends the caller and keeps its continuation in pendingJobs until it finishes.
    suspend fun awaitTracked() {
        // Once closed, callers return at once without suspending.
        if (closed) return
        var job: Any? = null
        try {
            suspendCancellableCoroutine<Unit> {
                job = it
                pendingJobs.add(it)
            }
        } finally {
            // Runs on resume and on cancellation, so no continuation stays listed.
            pendingJobs.remove(job)
        }
    }
}
