/*
 * Maps a single argument to a value according to mode, for use wherever a MessageSink is expected.
 * Mode 0 picks TV or touch defaults from the device's leanback feature, and mode 1 tests a
 * pointer's type. Modes 5, 7 and 18 rebuild saved state objects from lists, and modes 8 and 20 set
 * semantics keys. Modes 12 to 17 turn an EditState into a DeleteAroundCursor that removes text up
 * to a character, code point, word or line edge. Mode 19 splits a styled link range, mode 21 lists
 * text-processing activities, and modes 2, 3, 4, 6, 9, 10 and 11 only cast their argument.
 */
package app.core2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.zendador.cloudx.logic.model.Artist
import editing.DeleteAroundCursor
import editing.EditScope
import functions.MessageSink
import input.PointerInfo
import lazylist.ItemScope
import lazylist.ScrollPositionState
import node.NodeScope
import pager.SavedPagerState
import platform.PlatformLocals
import providers.ListValueProvider
import richtext.AnnotatedRange
import richtext.LinkItem
import richtext.SpanStyleData
import richtext.TextScope
import runtime.LocalScope
import runtime.RuntimeFunctions
import semantics.PropertyKeys
import semantics.PropertyReceiver
import textedit.EditState
import textfield.ScrollerPosition
import textfield.TextOffsets
import textinput.InputScope
import util.toMinSec
import java.util.regex.Pattern

class ValueMapper(
    val mode: Int
) : MessageSink {

    /**
     * Builds a mapper in mode 6 whatever arguments are passed.
     */
    constructor(i: Int, scope: ItemScope) : this(6)

    override fun invoke(p0: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p0 as LocalScope
                // Resolves the current Context through the runtime locals. Devices reporting the
                // leanback feature get the TV defaults; all others get the touch defaults.
                return if ((RuntimeFunctions.currentValue(scope, PlatformLocals.context) as Context)
                        .packageManager
                        .hasSystemFeature("android.software.leanback")
                ) {
                    TvDefaults.current
                } else {
                    TouchDefaults.current
                }
            }

            1 -> {
                val info = p0 as PointerInfo
                // True for every pointer type except 2.
                return info.type != 2
            }

            2 -> {
                // Modes 2, 3, 6, 9, 10 and 11 cast and return Unit, and mode 4 returns null; a
                // mismatched argument makes the cast throw.
                p0 as Float
                return Unit
            }

            3 -> {
                p0 as NodeScope
                return Unit
            }

            4 -> {
                p0 as Int
                return null
            }

            5 -> {
                // Only the first two elements are read, so a list shorter than two throws.
                val (width, heightDp) = p0 as List<Int>
                return ScrollPositionState(width, heightDp)
            }

            6 -> {
                p0 as InputScope
                return Unit
            }

            7 -> {
                val list = p0 as List<Any?>
                // Index 0 must be an Int and index 1 a Float, and the whole list is also handed to
                // a ListValueProvider.
                return SavedPagerState(list[0] as Int, list[1] as Float, ListValueProvider(1, list))
            }

            8 -> {
                p0 as PropertyReceiver
                // Marks the receiver by setting markerKey to Unit; mode 20 does the same with
                // flagKey.
                p0.set(PropertyKeys.markerKey, Unit)
                return Unit
            }

            9 -> {
                p0 as TextScope
                return Unit
            }

            10 -> {
                p0 as TextScope
                return Unit
            }

            11 -> {
                p0 as EditScope
                return Unit
            }

            12 -> {
                val state = p0 as EditState
                var text = state.value
                val end = state.selection
                // The low 32 bits of the packed selection give the cursor position.
                val cursor = (end and 0xFFFFFFFFL).toInt()
                // 光标前一个字符边界的位置，没有边界查找器时按码点回退
                val offset = if (cursor > 0) {
                    val breakIterator = TextOffsets.boundaryFinder()
                    if (breakIterator == null) {
                        if (cursor > 0) Character.offsetByCodePoints(text.text, cursor, -1) else -1
                    } else {
                        // The search starts from cursor - 1, and a negative result from the finder
                        // also falls back to stepping back one code point.
                        var preceding = breakIterator.precedingBoundary(text.text, cursor - 1)
                        if (preceding < 0) {
                            preceding =
                                if (cursor > 0) Character.offsetByCodePoints(text.text, cursor, -1) else -1
                        }
                        preceding
                    }
                } else {
                    -1
                }
                // The command counts the chars to remove before the cursor. With the cursor at 6
                // after a two-char surrogate pair starting at 4, the fallback gives 4, so the
                // result is DeleteAroundCursor(2, 0). At position 0 the result is null.
                return if (offset != -1) {
                    val start = (state.selection and 0xFFFFFFFFL).toInt() - offset
                    DeleteAroundCursor(start, 0)
                } else {
                    null
                }
            }

            13 -> {
                val state = p0 as EditState
                var text = state.value
                val end = state.selection
                // Mode 13 works forward instead. With the cursor at 3 and the next code point
                // boundary at 4, the result is DeleteAroundCursor(0, 1); an offset of -1 yields
                // null.
                val offset = TextOffsets.nextCodePointOffset(text.text, (end and 0xFFFFFFFFL).toInt())
                return if (offset != -1) {
                    val end1 = offset - (state.selection and 0xFFFFFFFFL).toInt()
                    DeleteAroundCursor(0, end1)
                } else {
                    null
                }
            }

            14 -> {
                val state = p0 as EditState
                // Word and line modes 14 to 17 take their edge from EditState and return null when
                // it has none. With the cursor at 10 and the previous word starting at 6, mode 14
                // deletes 4 chars before the cursor.
                val number = state.previousWordOffset()
                return if (number != null) {
                    val beginOffset = number.toInt()
                    val start = (state.selection and 0xFFFFFFFFL).toInt() - beginOffset
                    DeleteAroundCursor(start, 0)
                } else {
                    null
                }
            }

            15 -> {
                val state = p0 as EditState
                // Forward modes subtract the cursor from the edge: a word ending at 15 with the
                // cursor at 10 gives DeleteAroundCursor(0, 5).
                val offset = state.nextWordOffset()
                return if (offset != null) {
                    val end = offset.toInt()
                    DeleteAroundCursor(0, end - (state.selection and 0xFFFFFFFFL).toInt())
                } else {
                    null
                }
            }

            16 -> {
                val state = p0 as EditState
                // Mode 16 deletes back to the line start and mode 17 forward to the line end,
                // sized the same way as the word modes.
                val offset = state.lineStartOffset()
                return if (offset != null) {
                    val beginOffset = offset.toInt()
                    DeleteAroundCursor((state.selection and 0xFFFFFFFFL).toInt() - beginOffset, 0)
                } else {
                    null
                }
            }

            17 -> {
                val state = p0 as EditState
                val offset = state.lineEndOffset()
                return if (offset != null) {
                    val end = offset.toInt()
                    DeleteAroundCursor(0, end - (state.selection and 0xFFFFFFFFL).toInt())
                } else {
                    null
                }
            }

            18 -> {
                val list = p0 as List<Any?>
                // Element 1 chooses the axis, true meaning vertical, and element 0 is the Float
                // passed along with it.
                return ScrollerPosition(
                    if (list[1] as Boolean) {
                        ScrollAxis.Vertical
                    } else {
                        ScrollAxis.Horizontal
                    },
                    list[0] as Float
                )
            }

            19 -> {
                val range = p0 as AnnotatedRange
                val item = range.item
                if (item is LinkItem) {
                    val accessibility = item.styles()
                    // Only a LinkItem with at least one of its four styles set gets the extra
                    // range; any other item, or a link with no styles, yields a one-element list.
                    if (accessibility != null && (
                                accessibility.style != null ||
                                        accessibility.focusStyle != null ||
                                        accessibility.hoverStyle != null ||
                                        accessibility.pressStyle != null
                                )
                    ) {
                        // 链接带有样式时，额外追加一段只含基础样式的区间
                        val style = (range.item as LinkItem).styles()?.style ?: SpanStyleData()
                        // The added range spans the same start and end. When only a focus, hover
                        // or press style is set, the base style is null and an empty SpanStyleData
                        // is used, so a hover-only link yields the original range plus a plain
                        // one.
                        return listOf(
                            range,
                            AnnotatedRange(range.start, range.end, style)
                        )
                    }
                }
                return listOf(range)
            }

            20 -> {
                p0 as PropertyReceiver
                p0.set(PropertyKeys.flagKey, Unit)
                return Unit
            }

            21 -> {
                p0 as Context
                // Queries activities that handle ACTION_PROCESS_TEXT for plain text, with no query
                // flags.
                val resolveInfoList =
                    p0.packageManager.queryIntentActivities(
                        Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain"),
                        0
                    )
                return resolveInfoList.filter {
                    // Keeps an activity that belongs to this app. It also keeps an exported
                    // activity that needs no permission or whose permission this app holds. Since
                    // && binds tighter than ||, an unexported activity from another package is
                    // always dropped.
                    p0.packageName == it.activityInfo.packageName ||
                            it.activityInfo.exported &&
                            (it.activityInfo.permission == null ||
                                    p0.checkSelfPermission(it.activityInfo.permission) == PackageManager.PERMISSION_GRANTED)
                }
            }

        }
    }
}
