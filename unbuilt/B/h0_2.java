/*
 * Bundles four unrelated callback bodies into one function object. The kind passed to the
 * constructor picks a branch of f, and that branch casts the five stored references to its own
 * types on every call. Kind 0 merges a newly taken item into a held reference and reports whether
 * one was found. Kind 1 draws a vertical line through a stroke paint that is cached on the draw
 * scope. Kind 2 copies captured values onto the target it is given, and any other kind stores a
 * cache lookup into a key and wraps that key.
 */
package B;

import android.graphics.Paint;

public final class h0_2 implements o4.c_2 {
    public final int i;
    public final Object j, k, l, m, n;

    /**
     * The five objects are stored untyped and cast inside f, so each kind must receive them in the
     * order its branch reads them.
     */
    public h0_2(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.i = kind;
        this.j = first;
        this.k = second;
        this.l = third;
        this.m = fourth;
        this.n = fifth;
    }

    @Override
    public final Object f(Object obj) {
        int kind = this.i;
        b4.n_2 unit = b4.n_2.a;
        S0.K0_2 localValue = null;
        switch (kind) {
            case 0:
                l0_2 source = (l0_2) this.j;
                p4.u_2 itemRef = (p4.u_2) this.k;
                p4.r offsetRef = (p4.r) this.l;
                O0_2 mapper = (O0_2) this.m;
                p4.q_2 changedRef = (p4.q_2) this.n;
                // Kind 0 requires obj to be a Float; anything else fails at this cast.
                float phase = ((Float) obj).floatValue();
                d0_2 firstItem = l0_2.f((B4.c_2) source.f);
                // When no item is available nothing is updated and false is returned.
                if (firstItem != null) {
                    source.g(firstItem);
                    d0_2 activeItem = (d0_2) itemRef.j;
                    d0_2 nextItem = activeItem.a(firstItem);
                    itemRef.j = nextItem;
                    offsetRef.i = mapper.g(mapper.e(nextItem.a));
                    // changedRef holds the negation of a0.a applied to the gap between the new
                    // offset and the phase passed in.
                    changedRef.i = !a0.a(offsetRef.i - phase);
                }
                return firstItem != null;
            case 1:
                W.f_2 cursorState = (W.f_2) this.j;
                h1.p_2 offsetMapping = (h1.p_2) this.k;
                h1.v_2 currentSearch = (h1.v_2) this.l;
                N.b0_2 similarMatches = (N.b0_2) this.m;
                z0.K_2 cursorPaint = (z0.K_2) this.n;
                R0.L_2 drawNode = (R0.L_2) obj;
                drawNode.a();
                B0.c_2 cursorModifierScope = drawNode.i;
                float cursorStrokeWidth = cursorState.c.g();
                // A zero stroke width draws nothing, but unit is still returned.
                if (cursorStrokeWidth != 0.0f) {
                    long selection = currentSearch.b;
                    int rangeMarker = c1.M_2.c;
                    // The high 32 bits of the packed selection go through offsetMapping to give
                    // the offset whose rectangle places the line.
                    int activeStart = offsetMapping.b((int) (selection >> 32));
                    N.B0_2 layoutResult = similarMatches.d();
                    // Without a layout result the rectangle is all zeros, so the line has zero
                    // length and sits at the left clamp.
                    y0.c_2 cursorRect = layoutResult != null ? layoutResult.a.c(activeStart) : new y0.c_2(0.0f, 0.0f, 0.0f, 0.0f);
                    // The line width is the floored pixel size of N.n0_2.a, and it is never less
                    // than 1.
                    float currentCursorX = (float) Math.floor(drawNode.z(N.n0_2.a));
                    if (currentCursorX < 1.0f) {
                        currentCursorX = 1.0f;
                    }
                    float halfWidth = currentCursorX / 2.0f;
                    // x is the rectangle's left edge plus half the width, kept within [halfWidth,
                    // width - halfWidth], where width is the high half of d(). The upper clamp
                    // runs first, so the lower bound wins when the scope is narrower than the
                    // line. For example, width 2, left edge 10 and a scope width of 8 give 7.
                    float activeScale = cursorRect.a + halfWidth;
                    float currentScale = Float.intBitsToFloat((int) (cursorModifierScope.d() >> 32)) - halfWidth;
                    if (activeScale > currentScale) {
                        activeScale = currentScale;
                    }
                    if (!(activeScale < halfWidth)) {
                        halfWidth = activeScale;
                    }
                    float centerX;
                    // Odd widths centre on a half pixel and even widths on a whole pixel, so the
                    // stroke edges fall on pixel boundaries. For example, x 7.2 gives 7.5 at width
                    // 3 (spanning 6 to 9) and 7 at width 2 (spanning 6 to 8).
                    if (((int) currentCursorX) % 2 == 1) {
                        centerX = ((float) Math.floor((double) halfWidth)) + 0.5f;
                    } else {
                        centerX = (float) Math.rint(halfWidth);
                    }
                    z0.p_2 drawScope = cursorModifierScope.i.c;
                    // x in the high 32 bits, y in the low 32 bits
                    long start = ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(cursorRect.b) & 0xffffffffL);
                    long end = ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(cursorRect.d) & 0xffffffffL);
                    // The paint is created once, cached on the scope and reused by later draws;
                    // l(1) is applied only when it is created.
                    z0.g_2 strokePaint = cursorModifierScope.l;
                    if (strokePaint == null) {
                        strokePaint = z0.F_2.g();
                        strokePaint.l(1);
                        cursorModifierScope.l = strokePaint;
                    }
                    Paint nativePaint = strokePaint.a;
                    // After cursorPaint.a configures the reused paint, each following step writes
                    // a property only when it differs from the value already held.
                    cursorPaint.a(cursorStrokeWidth, cursorModifierScope.d(), strokePaint);
                    if (!p4.j_2.a(strokePaint.d, null)) {
                        strokePaint.f(null);
                    }
                    if (strokePaint.b != 3) {
                        strokePaint.d(3);
                    }
                    if (nativePaint.getStrokeWidth() != currentCursorX) {
                        strokePaint.k(currentCursorX);
                    }
                    if (nativePaint.getStrokeMiter() != 4.0f) {
                        nativePaint.setStrokeMiter(4.0f);
                    }
                    if (strokePaint.a() != 0) {
                        strokePaint.i(0);
                    }
                    if (strokePaint.b() != 0) {
                        strokePaint.j(0);
                    }
                    if (!nativePaint.isFilterBitmap()) {
                        strokePaint.g(1);
                    }
                    // The line runs from (x, rect.b) to (x, rect.d).
                    drawScope.n(start, end, strokePaint);
                }
                return unit;
            case 2:
                h1.v_2 fieldValue = (h1.v_2) this.j;
                W.b_2 stateHolder = (W.b_2) this.k;
                h1.j_2 options = (h1.j_2) this.l;
                i_2 handler = (i_2) this.m;
                o4.c_2 callback = (o4.c_2) this.n;
                // When stateHolder.a is null, e, f and g are all set to null instead of keeping
                // earlier values.
                W.p_2 target = (W.p_2) obj;
                W.l node = stateHolder.a;
                target.h = fieldValue;
                target.i = options;
                target.c = handler;
                target.d = callback;
                target.e = node == null ? null : node.x;
                target.f = node == null ? null : node.y;
                if (node != null) {
                    localValue = (S0.K0_2) R0.f_2.i(node, S0.j0_2.s);
                }
                target.g = localValue;
                return unit;
            default:
                // Every kind other than 0, 1 or 2 takes this branch.
                d.a_2 key = (d.a_2) this.j;
                c.k memoryCache = (c.k) this.k;
                String lifecycle = (String) this.l;
                g.a_2 rememberedRetained = (g.a_2) this.m;
                g0.Z strongholdController = (g0.Z) this.n;
                g0.H_2 scope = (g0.H_2) obj;
                // key.a receives the cache's result for the string and g.a_2, and the returned
                // I.t_2 of kind 7 wraps that same key.
                key.a = memoryCache.c(lifecycle, rememberedRetained, new K3.A_2(6, strongholdController));
                return new I.t_2(7, key);
        }
    }
}
