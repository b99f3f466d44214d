/*
 * Turns one value into a display result chosen by mode: modes 22, 23, 25 and 28 and any unlisted
 * mode give the artist name, 27 gives the name followed by the id in parentheses, 24 only checks
 * for an Int and returns Unit, and 26 rewrites a timed lyric string into bracketed time tags.
 */
package app.core2

import com.zendador.cloudx.logic.model.Artist
import util.toMinSec
import java.util.regex.Pattern

/**
 * Runs one of several callbacks, picked by mode. Each branch casts value to a fixed type, so an
 * argument of the wrong type throws ClassCastException. Any mode not listed falls to the last
 * branch and is treated as an Artist.
 */
class ValueMapper(
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            22 -> {
                val item = value as Artist
                return item.name
            }

            23 -> {
                val artist = value as Artist
                return artist.name
            }

            24 -> {
                value as Int
                return Unit
            }

            25 -> {
                val artist = value as Artist
                return artist.name
            }

            // Mode 26 rewrites only strings that start with a bracketed pair of numbers and have
            // at least one more character after it; any other string comes back unchanged.
            26 -> {
                val it = value as String
                val ret = StringBuilder()
                val matchResult =
                    Pattern.compile("\\[(\\d+),(\\d+)].+")
                        .matcher(it)
                        .matches()
                if (matchResult) {
                    // The closing time is the sum of the two numbers in the first bracket, so
                    // [1000,2000] gives 3000; a number too long for Long makes toLongOrNull return
                    // null and the !! throws.
                    val topDurMs =
                        Regex("\\[(\\d+),(\\d+)]").find(it, 0)?.let { line ->
                            val start = line.groupValues[2].toLongOrNull()!!
                            line.groupValues[1].toLongOrNull()!! + start
                        }!!
                    // Each (start,a,b) marker takes the text up to the next ( or [ followed by a
                    // digit, or up to the end; [1000,2000](0,1,1)hi(500,1,1)yo becomes the tag for
                    // 0, hi, the tag for 500, yo, then the tag for 3000.
                    val lines =
                        Regex("\\((\\d+),\\d+,\\d+\\)([\\s\\S]*?)(?=(?:\\(\\d+|\\[\\d+)|$)").findAll(it)
                    for (word in lines) {
                        val minSec = (word.groupValues[1].toLongOrNull() ?: 0L).toMinSec()
                        val content = word.groupValues[2]
                        ret.append("[$minSec]")
                        ret.append(content)
                    }
                    if (topDurMs > 0L) {
                        ret.append("[${topDurMs.toMinSec()}]")
                    }
                    return ret.toString()
                } else {
                    return it
                }
            }

            27 -> {
                val artist = value as Artist
                return "${artist.name}(${artist.id})"
            }

            28 -> {
                val artist = value as Artist
                return artist.name
            }

            else -> {
                val artist = value as Artist
                return artist.name
            }
        }
    }
}
