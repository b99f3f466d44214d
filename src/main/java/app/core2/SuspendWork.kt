package app.core2

import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.DownloadAdapter
import app.ui.DownloadViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 12 shows the completed list in the adapter and kind 13 the downloading queue, as each
 * changes; the wrapper built from a lifecycle scope runs its work in that scope.
 */
class SuspendWork private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: Lazy<*>, adapter: DownloadAdapter, completion: Any?, kind: Int) : this(kind, viewModel, adapter)

    constructor(scope: LifecycleCoroutineScope, work: SuspendWork, completion: Any?) : this(0, scope, work)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            12, 13 -> {
                val viewModel = (first as Lazy<*>).value as DownloadViewModel
                val adapter = second as DownloadAdapter
                val items = if (kind == 12) viewModel.completedItems.value else viewModel.downloadingQueue
                items.collect { adapter.submitList(it) }
            }
            // The work runs in the view's lifecycle scope, so it stops with the view.
            else -> (second as SuspendWork).invoke(scope)
        }
    }
}
