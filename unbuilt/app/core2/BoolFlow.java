/*
 * Implements the two-argument callback d, with the branch chosen by the kind fixed at construction
 * and target holding the single object that branch casts and acts on. Branches cover a drag step,
 * a check that a flow value came from the collecting coroutine, alignment offsets, composer-driven
 * calls, a rectangle hit test, handling of changed-object sets, and delimiter searches over text.
 * Kinds 14, 15 and 16 each receive a Set of changed objects and, in turn, queue qualifying entries
 * under a lock, notify once, or merge the set into pending state without locking. Any kind without
 * its own case, including 8, 9 and 11, runs the default multi-delimiter search, which expects
 * target to be a List.
 */
package app.core2;

import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import c0.f2_2;

import com.google.android.material.slider.Slider;
import com.zendador.cloudx.logic.model.Music;
import com.zendador.cloudx.ui.home.MainActivity;
import com.zendador.cloudx.ui.login.LoginActivity;
import com.zendador.cloudx.ui.playList.PlayListActivity;

import download.DownloadHelper;
import login.LoginText;
import app.music2.MusicFragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

// Groups several two-argument lambdas; kind selects which one runs.
public final class BoolFlow implements o4.e_2 {
    /**
     * Selects the branch in d and never changes after construction.
     */
    public final int kind;
    /**
     * Its expected type depends on kind, so a mismatched kind and target throws ClassCastException
     * on the first call.
     */
    public final Object target;

    public BoolFlow(int marker, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object d(Object first, Object second) {
        // Reused across branches: the found parent job in kind 1, the value to resume in kind 14,
        // and the returned pair in the search branches; it stays null when nothing is found.
        Object result = null;
        // Used only by the default branch's scan, where it becomes the start position, left at 0
        // when the given index is negative.
        int startIndex = 0;

        switch (this.kind) {
            case 0: {
                DragNode node = (DragNode) this.target;
                float deltaX = (Float) first;
                float deltaY = (Float) second;
                // Hands a DragDeltaTask carrying both deltas to z4.v_2.r together with node.v0(),
                // then returns Boolean.TRUE without waiting on that task.
                z4.v_2.r(node.v0(), null, new DragDeltaTask(node, deltaX, deltaY, null), 3);
                return Boolean.TRUE;
            }
            case 1: {
                D4.r collector = (D4.r) this.target;
                int count = (Integer) first;
                f4.f_2 value = (f4.f_2) second;
                f4.g_2 key = value.getKey();
                // Fetches the collector's own element for the same key, so every element of the
                // emitting context is compared with its counterpart in the collecting one.
                f4.f_2 collectElement = collector.m.d(key);
                // For the job key, identity is not required, because the emitting job may sit
                // below the collecting job behind layers of scope coroutines.
                if (key == z4.q_2.j) {
                    z4.T_2 collectJob = (z4.T_2) collectElement;
                    z4.T_2 emissionParent = (z4.T_2) value;
                    // Walk up through scope coroutines to find the job that emitted the value.
                    while (emissionParent != null) {
                        // The walk ends at the collecting job itself or at the first parent that
                        // is not an E4.q_2 scope, and that job becomes result.
                        if (emissionParent == collectJob || !(emissionParent instanceof E4.q_2)) {
                            result = emissionParent;
                            break;
                        }
                        E4.q_2 scope = (E4.q_2) emissionParent;
                        // Climbs one level through the handle read from z4.Z.j; with no handle the
                        // loop ends and result stays null.
                        z4.j_2 handle = (z4.j_2) z4.Z.j.get(scope);
                        if (handle != null) {
                            emissionParent = handle.getParent();
                            continue;
                        }
                        emissionParent = null;
                    }
                    // Throws unless the walk landed on the collecting job; a null result passes
                    // only when the collector has no job either.
                    if (result != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + result + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A matching job adds to the count only when the collector actually has a job.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (value != collectElement) {
                    // Any other differing element sets the count to Integer.MIN_VALUE, and later
                    // increments of one per element leave it far below zero.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
            case 2: {
                s0.r modifier = (s0.r) this.target;
                g0.s_2 composer = (g0.s_2) first;
                ((Integer) second).getClass();
                // The getClass call on the line above only forces the Integer cast of the second
                // argument, throwing if it is null or of another type; that value is not passed
                // on, and g0.b_2.v(1) is supplied instead.
                F.l.a(modifier, composer, g0.b_2.v(1));
                return b4.n_2.a;
            }
            case 3: {
                s0.i_2 alignment = (s0.i_2) this.target;
                o1.l size = (o1.l) first;
                o1.m_2 direction = (o1.m_2) second;
                // Because & binds tighter than |, the result is the low 32 bits of alignment.a
                // applied to the low half of size.a, with the high half zero; if alignment.a
                // returns 7, offset is 7.
                long offset = (long) 0 << 32 | alignment.a(0, (int) (size.a & 0xffffffffL)) & 0xffffffffL;
                return new o1.j_2(offset);
            }
            case 4: {
                s0.j_2 alignment = (s0.j_2) this.target;
                o1.l size = (o1.l) first;
                o1.m_2 direction = (o1.m_2) second;
                // The whole packed size and the direction go to the alignment, starting from
                // offset 0.
                long offset = alignment.a(0L, size.a, direction);
                return new o1.j_2(offset);
            }
            case 5: {
                Y.W_2 host = (Y.W_2) this.target;
                g0.s_2 composer = (g0.s_2) first;
                ((Integer) second).getClass();
                // Same pattern as kind 2: the Integer argument is checked by cast only, and
                // g0.b_2.v(1) is what the call receives.
                N.Y_2.i(host, composer, g0.b_2.v(1));
                return b4.n_2.a;
            }
            case 6: {
                N.l0_2 handler = (N.l0_2) this.target;
                L0.u_2 change = (L0.u_2) first;
                // Only field a of the second argument reaches the handler.
                handler.e(((y0.b_2) second).a);
                return b4.n_2.a;
            }
            case 7: {
                N.E0_2 state = (N.E0_2) this.target;
                g0.s_2 composer = (g0.s_2) first;
                ((Integer) second).getClass();
                // Again the cast is only a check, with v(1) supplied in place of the argument.
                state.a(g0.b_2.v(1), composer);
                return b4.n_2.a;
            }
            case 10: {
                LoginText holder = (LoginText) this.target;
                g0.s_2 composer = (g0.s_2) first;
                int changed = (Integer) second;
                int defaultCode = LoginActivity.DEFAULT_CODE;
                // Passes the lowest bit of changed, plus whether its two low bits differ from 2;
                // changed = 2 gives false there, and changed = 3 gives true. The text is drawn
                // only when N returns true, otherwise Q is called.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    f2_2.b(holder.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.Q();
                }
                return b4.n_2.a;
            }
            case 12: {
                A0.d_2 mode = (A0.d_2) this.target;
                RectF rectF = (RectF) first;
                RectF selection = (RectF) second;
                y0.c_2 rect = z0.F_2.y(rectF);
                y0.c_2 selectionRect = z0.F_2.y(selection);
                boolean matches;
                // A mode value of 22 uses rect.f against the selection; every other value tests
                // only the rect's center.
                switch (mode.i) {
                    case 22:
                        matches = rect.f(selectionRect);
                        break;
                    default: {
                        // Checks whether the rect's center lies inside the selection rect.
                        long center = rect.a();
                        // The center comes packed in one long, with the x float's bits in the high
                        // 32 and the y float's bits in the low 32.
                        float centerX = Float.intBitsToFloat((int) (center >> 32));
                        float centerY = Float.intBitsToFloat((int) (center & 0xffffffffL));
                        // Left and top edges are inclusive and right and bottom exclusive: with a
                        // selection from x 0 to 5, a center at x 5 does not match, but one at x 0
                        // does.
                        matches = centerX >= selectionRect.a & centerX < selectionRect.c & centerY >= selectionRect.b
                                & centerY < selectionRect.d;
                        break;
                    }
                }
                return matches;
            }
            case 13: {
                o0.i_2 dispatcher = (o0.i_2) this.target;
                ((Integer) first).getClass();
                // The checks below are independent, so a value of several of these types takes
                // each matching action in turn.
                if (second instanceof g0.j_2) {
                    g0.j_2 observer = (g0.j_2) second;
                    u.F_2 observers = dispatcher.h;
                    // Creates the observer set on first use and stores it back in the dispatcher,
                    // so later calls add to the same set.
                    if (observers == null) {
                        u.F_2 emptySet = u.M_2.a;
                        observers = new u.F_2();
                        dispatcher.h = observers;
                    }
                    observers.j(observer);
                    // Each observer is both recorded in h and passed to the dispatcher's f.
                    dispatcher.f.b(observer);
                }
                if (second instanceof g0.x0_2) {
                    dispatcher.e((g0.x0_2) second);
                }
                if (second instanceof g0.r0_2) {
                    ((g0.r0_2) second).d();
                }
                return b4.n_2.a;
            }
            case 14: {
                g0.u0_2 recomposer = (g0.u0_2) this.target;
                Set set = (Set) first;
                q0.f_2 snapshot = (q0.f_2) second;
                // The state check, the queueing and the w() call all happen under recomposer.b, so
                // they see one consistent state.
                synchronized (recomposer.b) {
                    // Changes are queued only when the recomposer's state is Idle or later in the
                    // enum order; earlier states drop the set.
                    if (((g0.s0_2) recomposer.t.getValue()).compareTo(g0.s0_2.Idle) >= 0) {
                        u.F_2 invalidated = recomposer.g;
                        // The set is wrapped into the list g by one of two walks: a direct scan of
                        // the i0.h_2 backing arrays, or plain iteration of any other Set.
                        if (set instanceof i0.h_2) {
                            // Walk the occupied slots of the scatter set's metadata groups.
                            u.F_2 scatterSet = ((i0.h_2) set).i;
                            Object[] elements = scatterSet.b;
                            long[] metadata = scatterSet.a;
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = metadata[group];
                                    // A group is processed only when this mask test differs from
                                    // the fixed constant; other groups are skipped without looking
                                    // at their slots.
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Gives 8 slots for every group before lastGroup and 7 for
                                        // lastGroup itself: at group == lastGroup the difference
                                        // is 0, its complement is -1, and shifting that right by
                                        // 31 gives 1.
                                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A slot byte below 128 marks an occupied slot whose
                                            // element sits at index group*8 + slot.
                                            if ((slots & 0xffL) < 128L) {
                                                Object element = elements[(group << 3) + slot];
                                                // A q0.x_2 element is queued only if e(1) holds; any
                                                // other object is always queued.
                                                if (!(element instanceof q0.x_2) || ((q0.x_2) element).e(1)) {
                                                    invalidated.a(element);
                                                }
                                            }
                                            // Shifts the next slot's byte into the low 8 bits.
                                            slots >>= 8;
                                        }
                                        // A group with fewer than 8 slots can only be lastGroup,
                                        // so the scan ends there.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            // Same filter as the metadata walk, applied through the Set's own
                            // iterator.
                            for (Object element : set) {
                                if (element instanceof q0.x_2 && !((q0.x_2) element).e(1)) {
                                    continue;
                                }
                                invalidated.a(element);
                            }
                        }
                        // Runs only on the queueing path, so result stays null when the state
                        // check fails.
                        result = recomposer.w();
                    }
                }
                // The returned value is resumed with the unit after the lock is released, keeping
                // that call out of the synchronized block.
                if (result != null) {
                    b4.n_2 unit = b4.n_2.a;
                    ((z4.g_2) result).p(unit);
                }
                return b4.n_2.a;
            }
            case 15: {
                B4.r observerScope = (B4.c_2) this.target;
                Set set = (Set) first;
                q0.f_2 snapshot = (q0.f_2) second;
                // Unlike kind 14, this branch stops at the first qualifying element and calls n
                // once with the whole set.
                if (set instanceof i0.h_2) {
                    // Walk the occupied slots of the scatter set's metadata groups.
                    u.F_2 scatterSet = ((i0.h_2) set).i;
                    Object[] elements = scatterSet.b;
                    long[] metadata = scatterSet.a;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        Object element = elements[(group << 3) + slot];
                                        // The filter here uses e(4) where kind 14 uses e(1); any
                                        // non-q0.x_2 element qualifies at once.
                                        if (!(element instanceof q0.x_2) || ((q0.x_2) element).e(4)) {
                                            observerScope.n(set);
                                            return b4.n_2.a;
                                        }
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Reached when no occupied slot qualified, so n is never called.
                    return b4.n_2.a;
                }
                Iterable iterable = (Iterable) set;
                // An empty collection returns at once, without creating an iterator.
                if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                    return b4.n_2.a;
                }
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        // Skips q0.x_2 elements that fail e(4); the first element that does not
                        // skip breaks out to the n call below.
                        if (element instanceof q0.x_2 && !((q0.x_2) element).e(4)) {
                            continue;
                        }
                        break;
                    }
                    return b4.n_2.a;
                }
                // Reached only through that break, so an iterator that runs out returns earlier
                // without notifying.
                observerScope.n(set);
                return b4.n_2.a;
            }
            case 16: {
                q0.u_2 observer = (q0.u_2) this.target;
                Set set = (Set) first;
                q0.f_2 snapshot = (q0.f_2) second;
                // pending holds null, a Set or a List, and each call replaces it with a larger
                // value through compare-and-set.
                AtomicReference pending = observer.b;
                // Merge the changed set into the pending changes without locking.
                while (true) {
                    Object current = pending.get();
                    Collection changed;
                    // With nothing pending, the incoming set becomes the pending value directly.
                    if (current == null) {
                        changed = (Collection) set;
                    } else if (current instanceof Set) {
                        // A single pending Set is combined with the new one by c4.l.R over an
                        // array of both.
                        changed = c4.l.R(new Set[]{(Set) current, set});
                    } else {
                        // Any value other than null, a Set or a List is treated as an error and
                        // thrown.
                        if (!(current instanceof List)) {
                            g0.t_2.d("Unexpected notification");
                            throw new P5.q_2();
                        }
                        // An existing List has the new set appended through c4.m_2.p0.
                        changed = c4.m_2.p0((Collection) current, r4.a_2.Q(set));
                    }
                    do {
                        // Retries while pending still holds the value read above; once it has
                        // changed, the outer loop reads it again and rebuilds changed from the new
                        // value.
                        if (pending.compareAndSet(current, changed)) {
                            // After a successful swap, a q0.s_2 for this observer is handed to
                            // observer.a.f only when observer.b() returns true.
                            if (observer.b()) {
                                observer.a.f(new q0.s_2(0, observer));
                            }
                            return b4.n_2.a;
                        }
                    } while (pending.get() == current);
                }
            }
            case 17: {
                char[] delimiters = (char[]) this.target;
                CharSequence sequence = (CharSequence) first;
                int index = (Integer) second;
                p4.j_2.e(sequence, "$this$DelimitedRangesSequence");
                // Searches for any of the delimiter chars from index onward, with the final
                // argument false.
                int found = x4.g_2.h0(sequence, delimiters, index, false);
                if (found >= 0) {
                    Integer position = found;
                    Integer length = 1;
                    // A char delimiter always has length 1, so a hit at 12 becomes the pair (12,
                    // 1).
                    result = new b4.h_2(position, length);
                }
                return result;
            }
            default: {
                List delimitersList = (List) this.target;
                CharSequence sequence = (CharSequence) first;
                int index = (Integer) second;
                p4.j_2.e(sequence, "$this$DelimitedRangesSequence");
                b4.h_2 match;
                search: {
                    // A single delimiter goes straight to x4.g_2.g0; the size checks inside always
                    // pass on this path.
                    if (delimitersList.size() == 1) {
                        int size = delimitersList.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String singleDelimiter = (String) delimitersList.get(0);
                        int found = x4.g_2.g0(sequence, singleDelimiter, index, 4);
                        if (found >= 0) {
                            Integer position = found;
                            // Pairs the found position with the delimiter itself; the length is
                            // filled in after the search block.
                            match = new b4.h_2(position, singleDelimiter);
                        } else {
                            match = null;
                        }
                    } else {
                        // The scan runs from startIndex toward the sequence length, using the step
                        // and end read from the range.
                        u4.b_2 range = new u4.d_2(startIndex = index >= 0 ? index : startIndex, sequence.length(), 1);
                        int step = range.k;
                        int last = range.j;
                        if (sequence instanceof String) {
                            // Scans only when the range is non-empty in the direction of step;
                            // otherwise there is no match.
                            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    Iterator iterator = delimitersList.iterator();
                                    Object candidate;
                                    String delimiter;
                                    String text;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                        delimiter = (String) candidate;
                                        text = (String) sequence;
                                    } while (!x4.n_2.U(0, startIndex, delimiter.length(), delimiter, text, false));
                                    String found = (String) candidate;
                                    // At each position the delimiters are tried in list order, and
                                    // the first one whose region check passes wins, so earlier
                                    // entries take precedence at the same position.
                                    if (found != null) {
                                        Integer position = startIndex;
                                        match = new b4.h_2(position, found);
                                        break search;
                                    }
                                    // Stops after testing the end position, so the last position
                                    // is included in the scan.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    // The String path uses x4.n_2.U for the region test; the
                                    // branch below uses x4.g_2.l0 for other CharSequence types.
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                Iterator iterator = delimitersList.iterator();
                                Object candidate;
                                String delimiter;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                    delimiter = (String) candidate;
                                } while (!x4.g_2.l0(delimiter, 0, sequence, startIndex, delimiter.length(), false));
                                String found = (String) candidate;
                                if (found != null) {
                                    Integer position = startIndex;
                                    match = new b4.h_2(position, found);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // Turns (position, delimiter) into (position, delimiter length): a match of ";;"
                // at 4 returns the pair (4, 2).
                if (match != null) {
                    Object position = match.i;
                    Integer length = ((String) match.j).length();
                    result = new b4.h_2(position, length);
                }
                return result;
            }
        }
    }

    /**
     * Sets the same two fields as the three-argument constructor.
     */
    public BoolFlow(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
