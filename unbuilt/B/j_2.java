/*
 * Bundles several no-argument callbacks into one function object, with the stored kind choosing a
 * branch of a and the three references cast per branch. Kind 0 pops queued requests from the
 * newest while node accepts their bounds, passing unit to each request's b, then recomputes
 * intervals.e. Kinds 1 and 2 build results from values read at call time, and kind 3 shifts child
 * bounds by the container's negated offset. Kind 4 runs a statement with bound arguments, kind 8
 * swaps the composer's reader state around a throwing block and restores it, and any other kind
 * joins two slot lists.
 */
package B;

import android.content.Context;

import c0.q1_2;

import com.zendador.cloudx.ui.login.LoginActivity;
import com.zendador.cloudx.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class j_2 implements o4.a_2 {
    public final int i;
    public final Object j, k, l_2;

    /**
     * Constructor for kind 8, which stores composer, changes and reader in that order.
     */
    public j_2(g0.s_2 composer, h0.a_2 changes, g0.A0_2 reader, g0.Y_2 holder) {
        this.i = 8;
        this.j = composer;
        this.k = changes;
        this.l_2 = reader;
    }

    public j_2(Object first, Object second, Object third, int kind) {
        this.i = kind;
        this.j = first;
        this.k = second;
        this.l_2 = third;
    }

    @Override
    public final Object a() {
        int i = this.i;
        b4.n_2 unit = b4.n_2.a;
        switch (i) {
            case 0:
                m_2 node = (m_2) this.j;
                f1_2 intervals = (f1_2) this.k;
                d_2 frameClock = (d_2) this.l_2;
                a_2 currentWorker = node.A;
                boolean primary = false;
                // Popping stops when the vector is empty or when the last request has non-null
                // bounds that J0 rejects under E_3; that rejected request stays queued, while null
                // bounds are popped.
                while (true) {
                    i0.e_2 requests = currentWorker.a;
                    if (requests.k == 0) {
                        break;
                    }
                    if (requests.k == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    y0.c_2 bounds = (y0.c_2) ((h_2) requests.i[requests.k - 1]).a.a();
                    if (bounds != null && !node.J0(bounds, node.E_3)) {
                        break;
                    }
                    i0.e_2 queue = currentWorker.a;
                    z4.g_2 continuation = ((h_2) queue.k(queue.k - 1)).b;
                    continuation.p(unit);
                }
                // C is cleared only when I0 returns bounds that pass J0; otherwise it stays set
                // for a later call.
                if (node.C) {
                    y0.c_2 visibleBounds = node.I0();
                    if (visibleBounds != null && node.J0(visibleBounds, node.E_3)) {
                        primary = true;
                    }
                    if (primary) {
                        node.C = false;
                    }
                }
                intervals.e = m_2.H0(node, frameClock);
                return unit;
            case 1:
                g0.E_2 observableRangeInfo = (g0.E_2) this.j;
                H.v_2 lineLayout = (H.v_2) this.k;
                H.c_2 recv = (H.c_2) this.l_2;
                H.i_2 offsetRangeInfo = (H.i_2) observableRangeInfo.getValue();
                I.D_2 layoutState = (I.D_2) lineLayout.e.e;
                F1.d_2 pair = new F1.d_2((u4.d_2) layoutState.getValue(), offsetRangeInfo);
                return new H.l(lineLayout, offsetRangeInfo, recv, pair);
            case 2:
                g0.N0_2 loadOperationLiveData = (g0.Z) this.j;
                g0.N0_2 entryLiveData = (g0.Z) this.k;
                o4.a_2 maxEntries = (o4.a_2) this.l_2;
                // maxEntries is invoked on every call, and its result must be a Number.
                return new J.p_2((o4.g_2) loadOperationLiveData.getValue(), (o4.c_2) entryLiveData.getValue(), ((Number) maxEntries.a()).intValue());
            case 3:
                K.f_2 scrollNode = (K.f_2) this.j;
                // The result is null when H0 finds no bounds.
                y0.c_2 childBounds = K.f_2.H0(scrollNode, (R0.i0_2) this.k, (L0.d_2) this.l_2);
                y0.c_2 result = null;
                if (childBounds != null) {
                    m_2 container = scrollNode.w;
                    // E.b_2.c is called when E_3 equals 0.
                    if (o1.l.a(container.E_3, 0L)) {
                        E.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // flipping the sign bits of both packed floats negates the offset
                    result = childBounds.h(container.L0(childBounds, container.E_3) ^ 0x8000000080000000L);
                }
                return result;
            case 4:
                I4.e_2 compiledQuery = (I4.e_2) this.j;
                I4.p_2 queryParams = (I4.p_2) this.k;
                I4.a_2 graphDataInput = (I4.a_2) this.l_2;
                a.a_2 nativeStmt = compiledQuery.b;
                List bindArgs = queryParams.a();
                return nativeStmt.q(graphDataInput.h.d, bindArgs);
            case 8:
                g0.s_2 anchor = (g0.s_2) this.j;
                h0.a_2 position = (h0.a_2) this.k;
                g0.A0_2 reader = (g0.A0_2) this.l_2;
                // writer.b, G, o, v_3 and e are saved first. While the block runs, o and v_3 are
                // nulled and G is replaced by reader. The inner finally restores G, o and v_3, and
                // the outer finally restores b last, even though the inner block throws.
                h0.b_2 writer = anchor.M;
                h0.a_2 previousLocation = writer.b;
                try {
                    writer.b = position;
                    g0.A0_2 slots = anchor.G;
                    int[] dataStack = anchor.o;
                    u.u_2 objectsStack = anchor.v_3;
                    anchor.o = null;
                    anchor.v_3 = null;
                    anchor.G = reader;
                    boolean isStart = writer.e;
                    writer.e = false;
                    try {
                        // always throws; the saved state is restored on the way out
                        throw null;
                    } catch (Throwable e) {
                        writer.e = isStart;
                        throw e;
                    } finally {
                        anchor.G = slots;
                        anchor.o = dataStack;
                        anchor.v_3 = objectsStack;
                    }
                } finally {
                    writer.b = previousLocation;
                }
            default:
                g0.a_2 thisAnchor = (g0.a_2) this.j;
                g0.E0_2 thisSlots = (g0.E0_2) this.k;
                h0.K_2 nextReader = (h0.K_2) this.l_2;
                // With an anchor, thisSlots.a receives the anchor's index taken relative to t
                // before the data is collected.
                if (thisAnchor != null) {
                    int anchorIndex = thisSlots.c(thisAnchor);
                    thisSlots.a(anchorIndex - thisSlots.t);
                }
                List thisSlotsData = com.bumptech.glide.d_2.k(thisSlots, null, thisSlots.t, null);
                r0.a_2 lastOldList = (r0.a_2) c4.m_2.o0(thisSlotsData);
                // key is null when o0 yields no entry, and in that case nextSlotsData is used
                // unchanged.
                Integer key = lastOldList != null ? lastOldList.a : null;
                List nextSlotsData = nextReader.e(key);
                // When a key exists and the next list is non-empty, its first element is replaced
                // by a new entry holding key, so [x, y, z] becomes [bridge, y, z].
                if (key != null && !nextSlotsData.isEmpty()) {
                    r0.a_2 validOldList = (r0.a_2) c4.m_2.i0(nextSlotsData);
                    int restCount = nextSlotsData.size() - 1;
                    // every element of nextSlotsData except the first
                    List emptyList = restCount <= 0 ? c4.s_2.i : restCount == 1 ? r4.a_2.Q(c4.m_2.n0(nextSlotsData)) : new ArrayList(nextSlotsData.subList(1, nextSlotsData.size()));
                    List bridgeList = r4.a_2.Q(new r0.a_2(null, key));
                    nextSlotsData = c4.m_2.p0(bridgeList, emptyList);
                }
                // The slots' own data comes first, followed by the possibly bridged next list.
                return c4.m_2.p0(thisSlotsData, nextSlotsData);
        }
    }
}
