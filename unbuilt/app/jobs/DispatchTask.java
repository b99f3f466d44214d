/*
 * Runs one small job chosen by kind, using payload and extra as its two operands and returning the
 * job's result or Unit. The jobs span layout and view-model object creation, text-field state
 * syncing and edit application, and HTTP/2 stream and settings handling. They also cover launching
 * a text classification's intent, selection-handle placement, composition bookkeeping for lists
 * and hash maps, slot-table search and regex matching. Kind 7 applies peer settings under the
 * connection locks, then queues a kind-8 task on the connection's task queue to notify the
 * listener later. Kinds with no branch of their own, such as 5 and 13, run the default branch.
 */
package app.jobs;

import app.core2.CoroutineBody;

import app.login.TextAlignmentMode;
import app.login.TextEditBuilder;
import app.login.TextEditState;
import app.login.TextLayoutHolder;
import app.login.TextLayoutResult;

import app.ui.CompletedDownloadsFragment;
import app.ui.DownloadItemListToken;
import app.ui.DownloadItemUi;

import app.ui.holder.ActivityOptionsCompat;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import base.Unit;

import channels.EventPipe;

import collections.CollectionUtils;
import collections.EmptyCollection;

import com.google.gson.Gson;
import com.zendador.cloudx.MyApplication;

import concurrent.TaskQueues;

import constraint.ConstraintLayoutNode;
import constraint.ViewScope;

import coroutines.ScopeLauncher;

import errors.UnmatchedBranchException;

import geometry.DurationValue;
import geometry.SizeValue;

import gesture.EventPayload;

import http2.ErrorCode;
import http2.Http2Connection;
import http2.Http2Reader;
import http2.Http2Settings;
import http2.Http2Stream;

import inspect.FoundLocation;

import items.ItemBucket;
import items.ItemEntry;
import items.ItemKey;

import lang.ValueRef;

import listutil.Lists;

import mathutil.MathUtils;

import measure.LayoutHelper;
import measure.MeasureScope;

import notifications.NotificationBuilder;
import notifications.NotificationHelper;
import notifications.NotificationService;
import notifications.NotificationTask;

import offsets.OffsetResult;

import platform.Platform;

import pointer.ConstraintSet;
import pointer.GestureContext;

import regex.RegexUtils;

import runtime.Composition;
import runtime.ProviderHolder;
import runtime.ProviderRef;
import runtime.SlotReader;
import runtime.SlotTableUtils;

import scatter.ScatterMap;

import selection.ViewModelMapping;

import textmodel.AnnotatedText;
import textmodel.LineIndex;
import textmodel.TextLayoutCache;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DispatchTask implements functions.Producer {
    /**
     * kind selects the branch in compute; payload and extra must hold the types that branch casts
     * to, or the cast throws.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    public DispatchTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public Object compute() {
        Object obj = this.payload;
        Object obj2 = this.extra;
        switch (this.kind) {
            case 0:
                layout.LayoutSpec layoutSpec = (layout.LayoutSpec) obj;
                layout.LayoutModifier layoutModifier = (layout.LayoutModifier) obj2;
                // Wraps the spec and modifier together with the shared scheduler context.
                return new LayoutEntry(layoutSpec, collections.SchedulerContext.INSTANCE, layoutModifier);
            case 1:
                runtime.ObservableValue observableValue = (runtime.ObservableValue) obj;
                viewmodel.ViewModelHolder viewModelHolder = (viewmodel.ViewModelHolder) obj2;
                // The state is read once from the observable and used twice: in the effect and in
                // the StateFlowPair with the owner's current source value.
                viewmodel.ViewModelState state = (viewmodel.ViewModelState) observableValue.getValue();
                return new viewmodel.ViewModelEffect(viewModelHolder, state, new flow.StateFlowPair((lifecycle.ScopeValue) viewModelHolder.owner.source.getValue(), state));
            case 2:
                input.ListItemState listItemState = (input.ListItemState) obj;
                runtime.MutableLiveData mutableLiveData = (runtime.MutableLiveData) obj2;
                // The stored value is replaced only when its range or composing range differs from
                // the new one, so an update equal in both is not written again.
                if (!textmodel.PackedRange.equal(listItemState.range, ((input.ListItemState) mutableLiveData.getValue()).range) || !lang.Checks.equal(listItemState.composingRange, ((input.ListItemState) mutableLiveData.getValue()).composingRange)) {
                    mutableLiveData.setValue(listItemState);
                }
                return Unit.INSTANCE;
            case 3:
                TextEditState textEditState = (TextEditState) obj;
                textmodel.AnnotatedText currentText = (textmodel.AnnotatedText) obj2;
                textmodel.AnnotatedText result = currentText;
                // A null edit state leaves currentText as the result.
                if (textEditState != null) {
                    snapshot.StateList edits = textEditState.edits;
                    textmodel.AnnotatedText annotatedText;
                    if (edits.isEmpty()) {
                        annotatedText = textEditState.text;
                    } else {
                        // Pending edits are applied in order to a builder seeded with the stored
                        // text, and the outcome is written back to the state; a null outcome keeps
                        // currentText as the result.
                        TextEditBuilder textEditBuilder = new TextEditBuilder(textEditState.text);
                        int size = edits.size();
                        for (int i = 0; i < size; i++) {
                            ((functions.MessageSink) edits.get(i)).accept(textEditBuilder);
                        }
                        annotatedText = textEditBuilder.text;
                    }
                    textEditState.text = annotatedText;
                    if (annotatedText != null) {
                        result = annotatedText;
                    }
                }
                return result;
            case 4:
                textmodel.TextFieldValue textFieldValue = (textmodel.TextFieldValue) obj;
                editor.EditorSink editorSink = (editor.EditorSink) obj2;
                textmodel.EditCommand editCommand = (textmodel.EditCommand) textFieldValue.command;
                // Only commit commands are applied. An IllegalArgumentException from the sink is
                // dropped, and any other command is ignored.
                if (editCommand instanceof textmodel.CommitCommand) {
                    try {
                        editorSink.apply(((textmodel.CommitCommand) editCommand).value);
                    } catch (IllegalArgumentException unused) {
                    }
                }
                return Unit.INSTANCE;
            case 6:
                Http2Connection http2Connection = (Http2Connection) obj;
                Http2Stream http2Stream = (Http2Stream) obj2;
                try {
                    // A listener failure is logged with the connection name and the stream is
                    // closed with PROTOCOL_ERROR; an error while closing is ignored.
                    http2Connection.listener.onStream(http2Stream);
                } catch (IOException e) {
                    Platform platform = Platform.INSTANCE;
                    Platform.INSTANCE.log("Http2Connection.Listener failure for " + http2Connection.connectionName, 4, e);
                    try {
                        http2Stream.close(ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException unused2) {
                    }
                }
                return Unit.INSTANCE;
            case 7:
                Http2Reader http2Reader = (Http2Reader) obj;
                Http2Settings http2Settings = (Http2Settings) obj2;
                ValueRef settingsRef = new ValueRef();
                Http2Connection http2Connection2 = http2Reader.connection;
                Http2Stream[] affectedStreams = null;
                long delta;
                // Locks are taken writer first, then connection. The merged settings are stored
                // and queued for the listener before the connection lock is released.
                synchronized (http2Connection2.writer) {
                    synchronized (http2Connection2) {
                        Http2Settings http2Settings2 = http2Connection2.peerSettings;
                        Http2Settings http2Settings3 = new Http2Settings();
                        // The copy starts from the current peer settings and then takes in the
                        // received ones.
                        http2Settings3.merge(http2Settings2);
                        http2Settings3.merge(http2Settings);
                        settingsRef.value = http2Settings3;
                        // delta is the change in initial window size. For example, 1000 to 1500
                        // gives 500, which is later added to every open stream.
                        delta = (long) http2Settings3.initialWindowSize() - http2Settings2.initialWindowSize();
                        // Streams are snapshotted under the connection lock, and only when delta
                        // is non-zero.
                        if (delta != 0 && !http2Connection2.streams.isEmpty()) {
                            affectedStreams = (Http2Stream[]) http2Connection2.streams.values().toArray(new Http2Stream[0]);
                        }
                        Http2Settings http2Settings4 = (Http2Settings) settingsRef.value;
                        lang.Checks.notNullParameter(http2Settings4, "<set-?>");
                        http2Connection2.peerSettings = http2Settings4;
                        // The listener is called later by a kind-8 task that reads the merged
                        // settings from the ValueRef.
                        TaskQueues.schedule(http2Connection2.taskQueue, http2Connection2.connectionName + " onSettings", new DispatchTask(8, http2Connection2, settingsRef));
                    }
                    try {
                        // The acknowledgement is written while the writer lock is still held; if
                        // writing fails, the connection is closed with PROTOCOL_ERROR.
                        http2Connection2.writer.ackSettings((Http2Settings) settingsRef.value);
                    } catch (IOException e3) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        http2Connection2.close(errorCode, errorCode, e3);
                    }
                }
                // Stream windows are adjusted after both connection locks are released, each under
                // its own stream lock. A positive delta wakes threads waiting on that stream; a
                // negative one only shrinks the allowance.
                if (affectedStreams != null) {
                    for (Http2Stream http2Stream2 : affectedStreams) {
                        synchronized (http2Stream2) {
                            http2Stream2.writeBytesMaximum += delta;
                            if (delta > 0) {
                                http2Stream2.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            // Hands the merged settings that kind 7 stored in the ValueRef to the connection's
            // listener.
            case 8:
                ((Http2Connection) obj).listener.onSettings((Http2Connection) obj, (Http2Settings) ((ValueRef) obj2).value);
                return Unit.INSTANCE;
            // Stores the producer's result in the ValueRef.
            case 9:
                ((ValueRef) obj).value = ((functions.Producer) obj2).compute();
                return Unit.INSTANCE;
            case 10:
                // The context produced by extra goes to the duration provider. The resolved value
                // is passed through d_2.V and wrapped as a DurationValue.
                long packed = com.bumptech.glide.d_2.V(((gesture.DurationProvider) obj).resolve((GestureContext) ((functions.Producer) obj2).compute()));
                return new DurationValue(packed);
            case 11:
                events.EventDispatcher eventDispatcher = (events.EventDispatcher) obj;
                EventPayload eventPayload = (EventPayload) obj2;
                // Sends the payload on the dispatcher's channel.
                eventDispatcher.channel.send(eventPayload);
                return Unit.INSTANCE;
            case 12:
                Context context = (Context) obj;
                TextClassification textClassification = (TextClassification) obj2;
                String text = textClassification.getText();
                // The request code is the hash of the classified text, or 0 when there is no text;
                // the intent comes from the classification.
                PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592);
                // From API 34 the intent is sent with options built by
                // ActivityOptionsCompat.prepare, and a cancelled intent is only logged. On older
                // versions the CanceledException is rethrown unchecked.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(ActivityOptionsCompat.prepare(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e4) {
                        Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e4);
                    }
                } else {
                    try {
                        activity.send();
                    } catch (PendingIntent.CanceledException e5) {
                        throw sneakyThrow(e5);
                    }
                }
                return Unit.INSTANCE;
            case 14:
                coroutines.ScopeHolder scopeHolder = (coroutines.ScopeHolder) obj;
                continuation.SuspendFunction suspendFunction = (continuation.SuspendFunction) obj2;
                // The suspend function is wrapped in a CoroutineBody and launched in the holder's
                // scope.
                ScopeLauncher.launch(scopeHolder, null, new CoroutineBody((functions.MessageSink) suspendFunction, null), 1);
                return Unit.INSTANCE;
            case 15:
                selection.ViewModelHost viewModelHost = (selection.ViewModelHost) obj;
                // The handle's packed size is read from the live data; its high 32 bits feed the
                // distance test below.
                long handleSize = ((SizeValue) ((runtime.MutableLiveData) obj2).getValue()).packed;
                OffsetResult dragPosition = viewModelHost.currentDragPosition();
                long position;
                // Every nested check must pass to compute a position: a drag in progress,
                // non-empty transformed text, a known handle state, and a layout holder with both
                // a result and source text.
                found: {
                    if (dragPosition != null) {
                        long dragOffset = dragPosition.packed;
                        AnnotatedText transformedText = viewModelHost.transformedText();
                        if (transformedText != null && transformedText.text.length() != 0) {
                            TextAlignmentMode textAlignmentMode = (TextAlignmentMode) viewModelHost.handleState.getValue();
                            // A null alignment mode gives -1, which means no position.
                            int handleKind = textAlignmentMode == null ? -1 : ViewModelMapping.textAlignmentMap[textAlignmentMode.ordinal()];
                            if (handleKind != -1) {
                                long rangeEdge;
                                // Kinds 1 and 2 take the high 32 bits of the selection and kind 3
                                // the low 32 bits; any other value throws
                                // UnmatchedBranchException.
                                if (handleKind == 1 || handleKind == 2) {
                                    rangeEdge = viewModelHost.fieldValue().selection >> 32;
                                } else if (handleKind == 3) {
                                    rangeEdge = viewModelHost.fieldValue().selection & 0xffffffffL;
                                } else {
                                    throw new UnmatchedBranchException();
                                }
                                int rangeOffset = (int) rangeEdge;
                                TextLayoutHolder textLayoutHolder = viewModelHost.layoutHolder;
                                if (textLayoutHolder != null) {
                                    TextLayoutResult layoutResult = textLayoutHolder.layoutResult();
                                    if (layoutResult != null) {
                                        TextLayoutHolder textLayoutHolder2 = viewModelHost.layoutHolder;
                                        if (textLayoutHolder2 != null) {
                                            AnnotatedText annotatedText2 = textLayoutHolder2.source.text;
                                            if (annotatedText2 != null) {
                                                // The selection offset is mapped to the displayed
                                                // text and clamped to the range 0 through the source
                                                // text's length.
                                                int offset = MathUtils.clampInt(viewModelHost.offsetMapping.map(rangeOffset), 0, annotatedText2.text.length());
                                                // x is the float stored in the high 32 bits of the
                                                // drag position after the layout converts it.
                                                float x = Float.intBitsToFloat((int) (layoutResult.convertPosition(dragOffset) >> 32));
                                                TextLayoutCache textLayoutCache = layoutResult.cache;
                                                LineIndex lineIndex = textLayoutCache.lines;
                                                int line = lineIndex.lineForOffset(offset);
                                                float left = textLayoutCache.lineLeft(line);
                                                float right = textLayoutCache.lineRight(line);
                                                // x is clamped to the line's horizontal extent, and
                                                // min and max also cover lines whose left exceeds
                                                // their right. With left 10, right 200 and x 250,
                                                // clampedX is 200.
                                                float clampedX = MathUtils.clampFloat(x, Math.min(left, right), Math.max(left, right));
                                                // The position is accepted when handleSize is zero,
                                                // or when x lies no farther from clampedX than half
                                                // the int in handleSize's high 32 bits. A larger gap
                                                // falls through to the fallback.
                                                if (SizeValue.equal(handleSize, 0L) || !(Math.abs(x - clampedX) > ((int) (handleSize >> 32)) / 2)) {
                                                    float top = lineIndex.lineTop(line);
                                                    // y is the line's vertical middle, so top 100 and
                                                    // bottom 120 give 110. x and y are packed as float
                                                    // bits into the high and low halves.
                                                    float centerY = ((lineIndex.lineBottom(line) - top) / 2) + top;
                                                    position = ((long) Float.floatToRawIntBits(clampedX) << 32) | (Float.floatToRawIntBits(centerY) & 0xffffffffL);
                                                    break found;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every path that does not break out of found ends here with the fixed
                    // fallback position.
                    position = 9205357640488583168L;
                }
                return new OffsetResult(position);
            case 16:
                ItemKey itemKey = (ItemKey) obj;
                ItemBucket itemBucket = (ItemBucket) obj2;
                // Nothing happens when the key equals the bucket's own key; otherwise every entry
                // with that key is removed in place.
                if (!lang.Checks.equal(itemKey, itemBucket.key)) {
                    ArrayList arrayList2 = itemBucket.entries;
                    lang.Checks.notNullParameter(arrayList2, "<this>");
                    int lastIndex = Lists.lastIndex(arrayList2);
                    int index = 0;
                    if (lastIndex >= 0) {
                        // Kept entries are shifted down to writeIndex in one pass. With keys [a,
                        // b, a, c] and a removed, the list becomes [b, c, a, c] and writeIndex
                        // ends at 2.
                        int writeIndex = 0;
                        while (true) {
                            Object entry = arrayList2.get(index);
                            if (!lang.Checks.equal(((ItemEntry) entry).key, itemKey)) {
                                if (writeIndex != index) {
                                    arrayList2.set(writeIndex, entry);
                                }
                                writeIndex++;
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            index++;
                        }
                        index = writeIndex;
                    }
                    // The tail from writeIndex onward is removed from the end backwards, so [b, c,
                    // a, c] loses indices 3 and 2. An empty list, or one where nothing matched,
                    // skips this step.
                    if (index < arrayList2.size() && index <= Lists.lastIndex(arrayList2)) {
                        int removeIndex = Lists.lastIndex(arrayList2);
                        while (true) {
                            arrayList2.remove(removeIndex);
                            if (removeIndex == index) {
                                break;
                            }
                            removeIndex--;
                        }
                    }
                    // Whenever the key differed, the bucket's scope is invalidated in its
                    // composition if both exist, even when no entry matched.
                    ProviderRef providerRef = itemBucket.scope;
                    if (providerRef != null) {
                        Composition composition = providerRef.owner;
                        if (composition != null) {
                            composition.invalidate(providerRef, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 17:
                ScatterMap scatterMap = (ScatterMap) obj;
                Composition composition2 = (Composition) obj2;
                Object[] keys = scatterMap.keys;
                long[] metadata = scatterMap.metadata;
                // Metadata is walked in 64-bit words of eight slots each, and lastGroup is two
                // positions before the end of the array.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A word whose masked test equals the mask is skipped whole, without
                        // looking at its slots.
                        if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Words before lastGroup scan 8 slots, but at lastGroup the shift
                            // yields 1 and only 7 are scanned. With 4 metadata words, groups 0 and
                            // 1 scan 8 slots and group 2 scans 7.
                            int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slotsInGroup; slot++) {
                                // Each slot whose low metadata byte is below 128 has the key at
                                // group * 8 + slot recorded as a change. The word is then shifted
                                // 8 bits to bring the next slot's byte down.
                                if ((255 & word) < 128) {
                                    composition2.recordChange(keys[(group << 3) + slot]);
                                }
                                word >>= 8;
                            }
                            // A group that scanned fewer than 8 slots is the last one, so the walk
                            // stops there.
                            if (slotsInGroup != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                return Unit.INSTANCE;
            case 18:
                inspect.ComposeRequest composeRequest = (inspect.ComposeRequest) obj;
                Object target = obj2;
                runtime.SlotScope slotScope = composeRequest.scope;
                runtime.SlotGroupTable slotGroupTable = slotScope.table;
                Collection collection = EmptyCollection.INSTANCE;
                FoundLocation find = null;
                // The search runs only while the scope is active, and the reader is closed in
                // finally even if the search throws.
                if (slotScope.active) {
                    SlotReader slotReader = slotGroupTable.openReader();
                    try {
                        search:
                        for (int group = 0; group < slotGroupTable.groupsSize; group++) {
                            // A node matches when it is the target itself or a ProviderHolder
                            // whose value is the target, compared by identity; such a match
                            // carries no slot index.
                            if (slotReader.isNode(group)) {
                                Object node = slotReader.node(group);
                                if (node == target) {
                                    find = new FoundLocation(group, null);
                                    break;
                                }
                                if (!(node instanceof ProviderHolder)) {
                                    node = null;
                                }
                                ProviderHolder providerHolder = (ProviderHolder) node;
                                if ((providerHolder != null ? providerHolder.value : null) == target) {
                                    find = new FoundLocation(group, null);
                                    break;
                                }
                            }
                            // Scan the data slots of this group as well
                            int slotStart = SlotTableUtils.dataIndex(slotReader.groups, group);
                            int next = group + 1;
                            // The slot count is the distance from this group's data index to a
                            // value read from the next group's entry, or to slotsSize for the last
                            // group.
                            int slotCount = (next < slotReader.groupsSize ? slotReader.groups[(next * 5) + 4] : slotReader.slotsSize) - slotStart;
                            // A data-slot match records both group and slot and ends the whole
                            // search through the search label.
                            for (int slot = 0; slot < slotCount; slot++) {
                                Object data = slotReader.slot(group, slot);
                                if (data == target) {
                                    find = new FoundLocation(group, slot);
                                    break search;
                                }
                                if (!(data instanceof ProviderHolder)) {
                                    data = null;
                                }
                                ProviderHolder providerHolder2 = (ProviderHolder) data;
                                if ((providerHolder2 != null ? providerHolder2.value : null) == target) {
                                    find = new FoundLocation(group, slot);
                                    break search;
                                }
                            }
                        }
                    } finally {
                        slotReader.close();
                    }
                }
                if (find != null) {
                    int groupIndex = find.group;
                    Integer num = find.slot;
                    Collection collection2 = collection;
                    if (slotScope.active) {
                        SlotReader slotReader2 = slotGroupTable.openReader();
                        try {
                            // While the scope is still active, the found location is turned into a
                            // collection by d_2.b0, and the scope's current group info is then
                            // appended.
                            collection2 = com.bumptech.glide.d_2.b0(slotReader2, groupIndex, num);
                        } finally {
                            slotReader2.close();
                        }
                    }
                    collection = CollectionUtils.concat(collection2, slotScope.currentGroupInfo());
                }
                // An empty collection is returned when nothing matches or the scope was inactive
                // during the search.
                return collection;
            // Posts extra to the pipe.
            case 19:
                ((EventPipe) obj).post(obj2);
                return Unit.INSTANCE;
            case 20:
                ValueRef patternRef = (ValueRef) obj;
                CharSequence charSequence = (CharSequence) obj2;
                lang.Checks.notNullParameter(charSequence, "input");
                // The Pattern held in the ValueRef is matched against the input starting at index
                // 0, and findMatch decides the result for that matcher.
                Matcher matcher = ((Pattern) patternRef.value).matcher(charSequence);
                lang.Checks.notNullValue(matcher, "matcher(...)");
                return RegexUtils.findMatch(matcher, 0, charSequence);
            case 21:
                ConstraintLayoutNode constraintLayoutNode = (ConstraintLayoutNode) obj;
                MeasureScope measureScope = (MeasureScope) obj2;
                // The node's policy computes a result from the owner's constraints, the layout
                // direction and the measure scope, replacing any previous result.
                constraintLayoutNode.result = constraintLayoutNode.policy.compute(measureScope.owner.constraints(), measureScope.getLayoutDirection(), measureScope);
                return Unit.INSTANCE;
            // Builds from the view scope with the default constraint set and stores the result in
            // the ValueRef payload.
            default:
                ((ValueRef) obj).value = LayoutHelper.build((ViewScope) obj2, ConstraintSet.DEFAULT);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 4, so compute applies the field value's commit command to the sink.
     */
    public DispatchTask(TextEditState textEditState, textmodel.TextFieldValue payload, editor.EditorSink extra) {
        kind = 4;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 14; the block must also be a SuspendFunction, or the cast here throws.
     */
    public DispatchTask(coroutines.ScopeHolder payload, functions.MessageSink block) {
        kind = 14;
        this.payload = payload;
        extra = (continuation.SuspendFunction) block;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
