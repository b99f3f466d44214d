/*
 * Builds or unpacks values according to the kind fixed at construction: each call casts its
 * argument to the type that kind expects and either returns a new object, a Unit after a side
 * effect, or a Unit after a bare cast that throws ClassCastException on the wrong type. Several
 * kinds rebuild an object from a List of saved entries, passing nested entries through restore
 * functions read from c1.D_2 fields, where false or null marks an absent entry. Kinds 7, 8 and the
 * else branch convert between two floats and one long holding their raw bits, upper half first.
 */
package app.music2

import R0.O_2
import Y.G_2
import android.content.res.Resources
import androidx.lifecycle.liveData
import app.playlist.ui.PlayListId
import app.repository.MusicListBlock
import app.repository.SearchBlock
import c1.F_2
import c1.L_2
import c1.M_2
import com.zendador.cloudx.logic.model.Artist
import kotlinx.coroutines.Dispatchers
import z0.H_2

class ValueMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * The unchecked casts trust the caller to pass the shape the kind expects; a List that is too
     * short throws IndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            4 -> {
                value as List<*>
                Unit
            }

            5 -> {
                value as h1.i_2
                Unit
            }

            // Inverse of kind 8: the upper 32 bits become the first float and the lower 32 bits
            // the second.
            7 -> {
                val packed = (value as y0.b_2).a
                // a value whose two halves are both NaN maps to the default vector
                if ((packed and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    val first = Float.fromBits((packed shr 32).toInt())
                    val second = Float.fromBits((packed and 0xffffffffL).toInt())
                    x.m_2(first, second)
                } else {
                    G_2.a
                }
            }

            8 -> {
                val vector = value as x.m_2
                // The mask is needed because toLong sign-extends; -1.0f has a negative raw Int,
                // and without the mask it would fill the upper half with ones. Example: (1.0f,
                // 0.0f) packs to 0x3F80000000000000.
                y0.b_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
            }

            10 -> {
                val scope = value as O_2
                // Passes the upper 32 bits of the long from scope.a().M(), then sets c0.s_2.a to
                // zero.
                scope.b(c0.s_2.b, (scope.a().M() shr 32).toInt())
                scope.b(c0.s_2.a, 0.0f)
                Unit
            }

            11 -> {
                Z0.u_2.b(value as Z0.k, 0)
                Unit
            }

            12 -> {
                Z0.u_2.c(value as Z0.k)
                Unit
            }

            13 -> {
                value as Z0.k
                Unit
            }

            14 -> {
                value as Z0.k
                Unit
            }

            15 -> {
                Z0.s_2.l.a(value as Z0.k, true)
                Unit
            }

            // True for every c1.b_2 that is not a c1.t_2.
            16 -> (value as c1.b_2) !is c1.t_2

            17 -> {
                val range = value as c1.q_2
                // Renders a half-open range, so b = 2 and c = 5 gives "[2, 5)".
                StringBuilder("[").append(range.b).append(", ").append(range.c).append(')').toString()
            }

            18 -> {
                val list = value as List<Any?>
                val restore = c1.D_2.h.k as (Any) -> Any?
                val first = list[0]
                // False and null entries skip restore and become null; any other entry must
                // restore to an F_2 or the cast throws.
                val firstStyle = if (first == false || first == null) null else restore(first) as F_2?
                val second = list[1]
                val secondStyle = if (second == false || second == null) null else restore(second) as F_2?
                val third = list[2]
                val thirdStyle = if (third == false || third == null) null else restore(third) as F_2?
                val fourth = list[3]
                val fourthStyle = if (fourth == false || fourth == null) null else restore(fourth) as F_2?
                L_2(firstStyle, secondStyle, thirdStyle, fourthStyle)
            }

            19 -> {
                val list = value as List<Any?>
                val second = list[1]
                val ranges = if (second == false || second == null) null
                else (c1.D_2.a.k as (Any) -> Any?)(second) as List<Nothing>?
                val text = list[0] as String?
                c1.g_2(ranges, text!!)
            }

            20 -> n1.l(value as Int)

            21 -> {
                val list = value as List<Float>
                n1.p_2(list[0], list[1])
            }

            22 -> {
                val list = value as List<Any>
                val restore = c1.D_2.q.j as (Any) -> Any?
                val first: Any? = list[0]
                // Unlike kind 18, only null counts as missing here, and a missing unit fails the
                // !!, so both entries are required.
                val firstUnit = (if (first != null) restore(first) as o1.o_2? else null)!!
                val second: Any? = list[1]
                val secondUnit = (if (second != null) restore(second) as o1.o_2? else null)!!
                n1.q_2(firstUnit.a, secondUnit.a)
            }

            23 -> g1.l(value as Int)

            24 -> n1.a_2(value as Float)

            25 -> {
                val list = value as List<Any>
                val start = (list[0] as Int?)!!
                val end = (list[1] as Int?)!!
                M_2(c1.E_2.b(start, end))
            }

            26 -> {
                val list = value as List<Any>
                val first: Any? = list[0]
                val color = (if (first != null) {
                    // A false color entry maps to z0.r.g instead of being converted from an Int.
                    if (first == false) z0.r(z0.r.g) else z0.r(z0.F_2.c(first as Int))
                } else {
                    null
                })!!
                val second: Any? = list[1]
                val offset = (if (second != null) {
                    (c1.D_2.r.j as (Any) -> Any?)(second) as y0.b_2?
                } else {
                    null
                })!!
                val blur = (list[2] as Float?)!!
                H_2(color.a, offset.a, blur)
            }

            27 -> {
                // A bare false stands for the o1.o_2.c value; otherwise the list holds the amount
                // followed by its unit type.
                if (value == false) {
                    o1.o_2(o1.o_2.c)
                } else {
                    val list = value as List<Any>
                    val amount = (list[0] as Float?)!!
                    val unitType = (list[1] as o1.p_2?)!!
                    o1.o_2(r4.a_2.V(amount, unitType.a))
                }
            }

            28 -> {
                val list = value as List<Any?>
                val url = (list[0] as String?)!!
                val second = list[1]
                // The url is required; the styles entry may be false or null and then stays null.
                val styles = if (second == false || second == null) null
                else (c1.D_2.i.k as (Any) -> Any?)(second) as L_2?
                c1.l(url, styles)
            }

            else -> {
                // Reached by every kind not listed above. A false value yields the same bits kind
                // 7 maps to G_2.a; otherwise it packs a two-float list the same way as kind 8.
                if (value == false) {
                    y0.b_2(9205357640488583168L)
                } else {
                    val list = value as List<Any?>
                    val first = (list[0] as Float?)!!
                    val second = (list[1] as Float?)!!
                    y0.b_2((first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL))
                }
            }
        }
    }
}
