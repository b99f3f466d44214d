/*
 * Wraps a single target object and exposes many unrelated interfaces around it, with kind and the
 * chosen constructor deciding what the target is. Each method casts target to the type it needs,
 * so calling a method that does not match the constructed target throws ClassCastException.
 * Several constructors choose a helper by Build.VERSION.SDK_INT. The input methods read target as
 * an InputStream, and the network callbacks resume a PendingContinuation exactly as each callback
 * arrives.
 */
package app.ui.holder

import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.accessibility.AccessibilityProvider
import app.accessibility.AccessibilityProviderApi26
import app.accessibility.NavigationListener
import app.accessibility.NodeInfo
import app.api.ApiClient
import app.base.BaseHolder
import app.clip.ClipUriHelper25
import app.compat.ClipUriHelper
import app.config.ConfigSource
import app.coroutines.PendingContinuation
import app.download.DownloadActivity
import app.edit.EditTextHelper
import app.glide.UrlModelLoader
import app.http.CacheKey
import app.image.EndOfStreamException
import app.image.ImageHeaderReader
import app.layout.DepthSortedSet
import app.layout.LayoutHelper
import app.layout.Node
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.log.Logger
import app.net.Call
import app.net.Callback
import app.net.KeyMapper
import app.net.Response
import app.platform.VersionedHelper
import app.result.UpdateError
import app.runtime.ComposeConstants
import app.runtime.Owner
import app.text.TextViewHelper
import app.update.UpdateService
import app.util.ViewHelper
import com.google.android.material.appbar.AppBarLayout
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference

open class MultiTypeHolder(
    val kind: Int,
    var target: Any?
) : LoaderFactory, KeyMapper, ImageHeaderReader, Callback,
    NavigationListener, StatefulHolder {

    /**
     * Kind 9 leaves target null, and any unlisted kind gets ViewHelper(24). The limits are SDK 26
     * and 28.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            2 -> target = if (Build.VERSION.SDK_INT >= 0x1a) AccessibilityProviderApi26(this) else AccessibilityProvider(this)
            7 -> target = DepthSortedSet(LayoutHelper.depthComparator)
            9 -> {}
            14 -> target = ComposeConstants.createState(false)
            15 -> target = Region()
            18 -> target = AtomicReference<Any?>(null)
            26 -> target = if (Build.VERSION.SDK_INT >= 0x1c) VersionedHelper(5) else VersionedHelper(6)
            else -> target = ViewHelper(24)
        }
    }

    override fun customOnNavigateUp(view: View): Boolean {
        val drawer = this.target as DrawerLayout
        // Calls drawer.b(view, true) and reports the event handled only when both checks pass;
        // otherwise returns false.
        return if (DrawerLayout.l(view) && drawer.g(view) != 2) {
            drawer.b(view, true)
            true
        } else false
    }

    /**
     * No-op default; getTabAt, getPanelAt and handleCommand likewise return null or false.
     */
    open fun onNavigationEvent(
        virtualViewId: Int,
        info: NodeInfo?,
        extraDataKey: String?,
        arguments: Bundle?
    ) {
    }

    open fun getTabAt(index: Int): NodeInfo? = null

    constructor(view: View) : this(0, null as Any?) {
        // From SDK 30 an InsetsViewHelper wraps the view, below it a ViewHelper; kind is 0 either
        // way.
        this.target = if (Build.VERSION.SDK_INT >= 0x1e) InsetsViewHelper(29, view).also {
            it.view = view
        } else ViewHelper(29, view)
    }

    constructor(view: TextView) : this(23, null) {
        this.target = TextViewHelper(view)
    }

    constructor(text: EditText) : this(22, null) {
        this.target = EditTextHelper(text)
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(4, null) {
        val result = if (Build.VERSION.SDK_INT >= 0x19) ClipUriHelper25(uri, description, linkUri) else ClipUriHelper(uri, description, linkUri, 11)
        this.target = result
    }

    constructor(props: ConfigSource) : this(20, null) {
        // Copies into a new HashMap before wrapping, so later changes to props.items do not show
        // through.
        this.target = Collections.unmodifiableMap(HashMap(props.items))
    }

    /**
     * Its only effect is the cast, which throws when target is not an Owner.
     */
    fun touchOwner() {
        (this.target as Owner).javaClass
    }

    fun removeNode(node: Node): Boolean {
        // An unattached node only logs a warning and is still removed; addNode does the same.
        if (!node.isAttached) {
            Logger.warn("DepthSortedSet.remove called on an unattached node")
        }
        return (this.target as DepthSortedSet).remove(node)
    }

    fun addNode(node: Node) {
        if (!node.isAttached) {
            Logger.warn("DepthSortedSet.add called on an unattached node")
        }
        (this.target as DepthSortedSet).add(node)
    }

    fun getPanelAt(index: Int): NodeInfo? = null

    fun handleCommand(code: Int, subCode: Int, payload: Bundle?): Boolean = false

    fun refreshState() {
        val holder = this.target as BaseHolder<*>
        holder.state.refresh()
    }

    /**
     * A negative n returns 0. When skip makes no progress a byte is read instead. Example: n = 10
     * with 4 bytes left and skip returning 0 reads 4 bytes, hits end with 6 remaining, and returns
     * 4.
     */
    override fun skip(n: Long): Long {
        val stream = this.target as InputStream
        var totalSkipped = n
        if (totalSkipped >= 0) {
            var remaining = totalSkipped
            while (remaining > 0) {
                val skipped = stream.skip(remaining)
                // When skip makes no progress, read a single byte to detect the end of the stream
                if (skipped <= 0) {
                    if (stream.read() == -1) break
                    remaining--
                } else {
                    remaining -= skipped
                }
            }
            totalSkipped -= remaining
        } else totalSkipped = 0

        return totalSkipped
    }

    override fun readByte(): Short {
        val result = (this.target as InputStream).read()
        // The end of the stream throws instead of returning -1.
        if (result == -1) throw EndOfStreamException()
        return result.toShort()
    }

    override fun readFully(length: Int, buf: ByteArray): Int {
        var totalRead = 0
        var n = 0
        while (totalRead < length) {
            // Loops because read may return fewer bytes than asked; a short stream returns what
            // was read, so length 8 with 3 bytes left returns 3, and it throws only when nothing
            // was read.
            n = (this.target as InputStream).read(buf, totalRead, length - totalRead)
            if (n == -1) break
            totalRead += n
        }
        if (totalRead == 0 && n == -1) throw EndOfStreamException()
        return totalRead
    }

    override fun readUnsignedShort(): Int {
        val high = readByte().toInt()
        val low = readByte().toInt()
        // Big-endian: bytes 0x12 then 0x34 give 0x1234.
        return (high shl 8) or low
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsInfo): WindowInsetsInfo {
        val barScript = this.target as AppBarLayout
        val newInsets =
            if (barScript.fitsSystemWindows) insets else null as WindowInsetsInfo?
        if (!Objects.equals(barScript.o, newInsets)) {
            barScript.o = newInsets
            // Drawing stays enabled only when F is set and the top inset is positive.
            barScript.setWillNotDraw(barScript.F == null || barScript.getTopInset() <= 0)
            barScript.requestLayout()
        }
        return insets
    }

    override fun map(value: Any?): Any? {
        val key = value as CacheKey?
        return Optional.ofNullable((this.target as KeyMapper).map(key))
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 7 reports the node set's contents.
            7 -> (this.target as DepthSortedSet).toString()
            else -> super.toString()
        }
    }

    override fun createDecoder(registry: LoaderRegistry): Loader =
        UrlModelLoader(this.target as ViewHelper)

    override fun onFailure(call: Call, e: Throwable) {
        val continuation = this.target as PendingContinuation<Any?>
        continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val continuation = this.target as PendingContinuation<Any?>
        val body = response.body
        // A missing body resumes with a RuntimeException failure instead of a null success.
        if (body != null) continuation.resumeWith(Result.success(body))
        else {
            continuation.resumeWith(Result.failure(RuntimeException("response body is null")))
        }
    }
}
