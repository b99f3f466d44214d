/*
 * Two suspend helpers: one keeps calling a processor while its current batch holds an enabled
 * item, and the other passes a block, together with the caller's coroutine context, to a host.
 */
package app.core2

import callbacks.Block
import pointer.Batch
import pointer.Host
import pointer.ItemProcessor
import pointer.Scope
import pointer.State
import kotlin.coroutines.coroutineContext

val sentinel = Sentinel(2)

/** Keeps processing [request] for as long as the current batch holds an enabled item. */
suspend fun processItemsSuspending(
    processor: ItemProcessor,
    request: State
) {
    var batch = processor.state.items
    while (true) {
        var i = 0
        val n = batch.list.size
        while (true) {
            if (i >= n) return
            if (batch.list[i].enabled) break
            i++
        }
        // Each enabled item found triggers another round, and that round's result becomes the next
        // batch to scan.
        batch = processor.process(request) as Batch
    }
}

suspend fun runInScope(
    scope: Scope,
    block: Block
) {
    (scope as Host).runBlock(PageLoader(coroutineContext, block, null))
}
