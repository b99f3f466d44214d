/*
 * Hosts one fragment per ViewPager2 page, with DownloadingFragment for position 0 and
 * CompletedDownloadsFragment otherwise, inside a generated FrameLayout container. Three maps keyed
 * by item id hold the live fragments, the id of the container each item is bound to, and saved
 * state from removed fragments, so a page rebuilt later starts from its old state. Binding creates
 * the fragment, attaching the container places its view (adding it by a transaction if needed),
 * and recycling removes it. While the fragment controller has saved its state no transaction can
 * run, so removals are deferred through needsRefresh and retried in removeStaleFragments.
 * onAttachedToRecyclerView and onDetachedFromRecyclerView must alternate.
 */
package app.ui;

import app.core2.ViewAttachCallback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.A_2;
import androidx.lifecycle.q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.CallbackDispatcher;

import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity;

import fragments.CallbackEntry;
import fragments.FragmentController;
import fragments.FragmentStateKeeper;
import fragments.HostFragment;
import fragments.SavedFragmentState;
import fragments.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import observers.EnforcerObserver;

import pager.DataObserver;
import pager.LayoutAttachListener;
import pager.LifecycleEnforcer;
import pager.PageCallback;
import pager.PageHolder;
import pager.StartAttachObserver;

import recycler.RowAdapter;
import recycler.RowViewHolder;

import sparse.LongSparseMap;
import sparse.SmallSet;
import sparse.SmallSetIterator;

import unnamed.FragmentRecords;

import views.ViewSupport;

public final class DownloadFragmentStateAdapter extends RowAdapter {

	public final FragmentController fragmentManager;
	/**
	 * Item id to HostFragment for pages that currently have a fragment.
	 */
	public final LongSparseMap fragments;
	/**
	 * Item id to the SavedFragmentState kept when a valid page's fragment was removed.
	 */
	public final LongSparseMap savedStates;
	/**
	 * Item id to the Integer view id of the container it is bound to; one container may serve only
	 * one item.
	 */
	public final LongSparseMap boundItemIds;
	public final A_2 lifecycle;
	public boolean stateSaved;
	/**
	 * Set when a removal was skipped because the controller had saved its state.
	 */
	public boolean needsRefresh;
	public LifecycleEnforcer mediator;

	public DownloadFragmentStateAdapter(DownloadManagerActivity fragment) {
		this.fragments = new LongSparseMap(null);
		this.savedStates = new LongSparseMap(null);
		this.boundItemIds = new LongSparseMap(null);
		this.stateSaved = false;
		this.needsRefresh = false;

		this.fragmentManager = fragment.getFragmentController();
		this.lifecycle = fragment.lifecycleRegistry;
		// With stable ids holder.itemId is the position, which keys all three maps.
		useStableIds();
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as id, so only 0 and 1 pass isValidItemId.
		return i;
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// Serves one RecyclerView at a time; attaching again before detaching throws.
		if (this.mediator != null) {
			throw new IllegalArgumentException();
		}
		LifecycleEnforcer enforcer = new LifecycleEnforcer(this);
		this.mediator = enforcer;
		ViewPager2 viewPager = LifecycleEnforcer.findViewPager(recyclerView);
		enforcer.viewPager = viewPager;
		PageCallback pageCallback = new PageCallback(0, enforcer);
		enforcer.pageCallback = pageCallback;
		((ArrayList) viewPager.k.b).add(pageCallback);
		DataObserver dataObserver = new DataObserver(0, enforcer);
		enforcer.dataObserver = dataObserver;
		observable.registerObserver(dataObserver);
		EnforcerObserver lifecycleObserver = new EnforcerObserver(1, enforcer);
		enforcer.lifecycleObserver = lifecycleObserver;
		lifecycle.a(lifecycleObserver);
	}

	@Override
	public final void onBindViewHolder(RowViewHolder viewHolder, int i) {
		PageHolder holder = (PageHolder) viewHolder;
		long itemId = holder.itemId;
		FrameLayout frameLayout = (FrameLayout) holder.itemView;
		int id = frameLayout.getId();
		Long itemIdForViewHolder = getItemIdForViewHolder(id);
		LongSparseMap boundIds = this.boundItemIds;
		// A container reused for another item first drops that item's fragment. Example: container
		// 42 bound to item 0 and now bound to item 1 removes fragment 0, keeping its state, then
		// maps item 1 to 42.
		if (itemIdForViewHolder != null && itemIdForViewHolder.longValue() != itemId) {
			removeFragment(itemIdForViewHolder);
			boundIds.remove(itemIdForViewHolder);
		}
		boundIds.put(itemId, id);
		LongSparseMap fragmentMap = this.fragments;
		// Keyed by position i while boundItemIds uses itemId; the two agree because getItemId
		// returns the position.
		if (fragmentMap.indexOfKey(i) < 0) {
			HostFragment hostFragment = i == 0 ? new DownloadingFragment() : new CompletedDownloadsFragment();
			Bundle bundle = null;
			// Restores the bundle saved when this page's fragment was last removed, if any.
			SavedFragmentState savedState = (SavedFragmentState) this.savedStates.get(i);
			if (hostFragment.manager != null) {
				throw new IllegalStateException("Fragment already added");
			}
			if (savedState != null) {
				Bundle bundle2 = savedState.bundle;
				if (bundle2 != null) {
					bundle = bundle2;
				}
			}
			hostFragment.initialState = bundle;
			fragmentMap.put(i, hostFragment);
		}
		WeakHashMap weakHashMap = ViewSupport.registry;
		// An attached container gets a layout listener that places the fragment later; it is
		// expected to have no parent here.
		if (frameLayout.isAttachedToWindow()) {
			if (frameLayout.getParent() != null) {
				throw new IllegalStateException("Design assumption violated.");
			}
			frameLayout.addOnLayoutChangeListener(new LayoutAttachListener(this, frameLayout, holder));
		}
		removeStaleFragments();
	}

	@Override
	public final RowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		int holderType = PageHolder.VIEW_TYPE;

		FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		WeakHashMap weakHashMap = ViewSupport.registry;
		// A unique id per container is what boundItemIds stores; save is disabled so the container
		// does not save view state on its own.
		int id = View.generateViewId();
		frameLayout.setId(id);
		frameLayout.setSaveEnabled(false);
		return new PageHolder(frameLayout);
	}

	@Override
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		LifecycleEnforcer enforcer = this.mediator;
		ViewPager2 viewPager = LifecycleEnforcer.findViewPager(recyclerView);
		((ArrayList) viewPager.k.b).remove(enforcer.pageCallback);
		DownloadFragmentStateAdapter owner = enforcer.adapter;
		owner.observable.unregisterObserver(enforcer.dataObserver);
		owner.lifecycle.f(enforcer.lifecycleObserver);
		enforcer.viewPager = null;
		this.mediator = null;
	}

	@Override
	public final boolean onFailedToRecycleView(RowViewHolder viewHolder) {
		// Lets RecyclerView recycle the holder even when its view has transient state.
		return true;
	}

	@Override
	public final void onViewAttachedToWindow(RowViewHolder viewHolder) {
		placeFragmentInView((PageHolder) viewHolder);
		removeStaleFragments();
	}

	@Override
	public final void onViewRecycled(RowViewHolder viewHolder) {
		// Recycling releases the fragment of whichever item the container was bound to.
		Long itemIdForViewHolder = getItemIdForViewHolder(((FrameLayout) ((PageHolder) viewHolder).itemView).getId());
		if (itemIdForViewHolder != null) {
			removeFragment(itemIdForViewHolder);
			this.boundItemIds.remove(itemIdForViewHolder);
		}
	}

	public final void removeStaleFragments() {
		// Runs only while a deferred removal is pending and the controller can run transactions
		// again.
		if (!this.needsRefresh || this.fragmentManager.isStateSaved()) {
			return;
		}
		SmallSet toRemove = new SmallSet(0);
		int i = 0;
		LongSparseMap fragmentMap;
		LongSparseMap boundIds;
		while (true) {
			fragmentMap = this.fragments;
			int size = fragmentMap.size();
			boundIds = this.boundItemIds;
			if (i >= size) {
				break;
			}
			long key = fragmentMap.keyAt(i);
			// First pass: ids outside 0..1 are queued and unbound.
			if (!isValidItemId(key)) {
				toRemove.add(key);
				boundIds.remove(key);
			}
			i++;
		}
		// Second pass: fragments bound to no container and with no view inside a parent are queued
		// too; a fragment still on screen is kept.
		if (!this.stateSaved) {
			this.needsRefresh = false;
			for (int index = 0; index < fragmentMap.size(); index++) {
				long key = fragmentMap.keyAt(index);
				if (boundIds.indexOfKey(key) < 0) {
					HostFragment hostFragment = (HostFragment) fragmentMap.get(key);
					if (hostFragment != null) {
						View view = hostFragment.view;
						if (view != null && view.getParent() != null) {
							continue;
						}
					}
					toRemove.add(key);
				}
			}
		}
		// Removal waits until the scans end because removeFragment deletes from fragmentMap.
		SmallSetIterator iterator = new SmallSetIterator(toRemove);
		while (iterator.hasNext()) {
			removeFragment((Long) iterator.next());
		}
	}

	/**
	 * Scans every binding; returns null for an unbound container and throws when two items claim
	 * the same one.
	 */
	public final Long getItemIdForViewHolder(int i) {
		Long l = null;
		int index = 0;
		while (true) {
			LongSparseMap boundIds = this.boundItemIds;
			if (index < boundIds.size()) {
				if (((Integer) boundIds.valueAt(index)).intValue() == i) {
					if (l != null) {
						throw new IllegalStateException(
								"Design assumption violated: a ViewHolder can only be bound to one item at a time.");
					}
					l = Long.valueOf(boundIds.keyAt(index));
				}
				index++;
			} else {
				return l;
			}
		}
	}

	/**
	 * Four cases: added without a view waits for a callback to attach it; added with a view moves
	 * it into this container unless it is already there; not added is added by a transaction, or,
	 * while state is saved, deferred to a lifecycle observer unless the controller is destroyed.
	 */
	public final void placeFragmentInView(PageHolder holder) {
		HostFragment hostFragment = (HostFragment) this.fragments.get(holder.itemId);
		if (hostFragment == null) {
			throw new IllegalStateException("Design assumption violated.");
		}
		FrameLayout frameLayout = (FrameLayout) holder.itemView;
		View view = hostFragment.view;
		// A fragment that has a view but is not added is inconsistent and throws.
		if (!hostFragment.isAdded() && view != null) {
			throw new IllegalStateException("Design assumption violated.");
		}
		boolean added = hostFragment.isAdded();
		FragmentController controller = this.fragmentManager;
		if (added && view == null) {
			ViewAttachCallback attachCallback = new ViewAttachCallback(this, hostFragment, frameLayout);
			CallbackDispatcher dispatcher = controller.callbackDispatcher;
			((CopyOnWriteArrayList) dispatcher.callbacks).add(new CallbackEntry(attachCallback));
			return;
		}
		if (hostFragment.isAdded() && view.getParent() != null) {
			if (view.getParent() != frameLayout) {
				attachViewTo(view, frameLayout);
				return;
			}
			return;
		} else if (hostFragment.isAdded()) {
			attachViewTo(view, frameLayout);
			return;
		} else {
			if (controller.isStateSaved()) {
				if (controller.destroyed) {
					return;
				}
				StartAttachObserver startObserver = new StartAttachObserver(this, holder);
				this.lifecycle.a(startObserver);
				return;
			}
			ViewAttachCallback attachCallback2 = new ViewAttachCallback(this, hostFragment, frameLayout);
			CallbackDispatcher dispatcher2 = controller.callbackDispatcher;
			((CopyOnWriteArrayList) dispatcher2.callbacks).add(new CallbackEntry(attachCallback2));
			Transaction transaction = new Transaction(controller);
			// The tag is "f" plus the item id, so item 1 is tagged "f1"; the fragment is capped at
			// STARTED.
			transaction.addOperation(0, hostFragment, "f" + holder.itemId, 1);
			transaction.setMaxState(hostFragment, q_2.STARTED);
			if (transaction.addedToBackStack) {
				throw new IllegalStateException("This transaction is already being added to the back stack");
			}
			transaction.controller.runTransaction(transaction, false);
			// Needs the mediator set by onAttachedToRecyclerView.
			this.mediator.updateMaxLifecycle(false);
		}
	}

	/**
	 * Detaches the view first. A fragment that was never added is just forgotten; while state is
	 * saved it stays in the map and needsRefresh retries later.
	 */
	public final void removeFragment(long itemId) {
		LongSparseMap fragmentMap = this.fragments;
		HostFragment hostFragment = (HostFragment) fragmentMap.get(itemId);
		if (hostFragment == null) {
			return;
		}
		View view = hostFragment.view;
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null) {
				((FrameLayout) parent).removeAllViews();
			}
		}
		// State of an invalid id will never be restored, so it is discarded.
		if (!isValidItemId(itemId)) {
			this.savedStates.remove(itemId);
		}
		if (!hostFragment.isAdded()) {
			fragmentMap.remove(itemId);
			return;
		}
		FragmentController controller = this.fragmentManager;
		if (controller.isStateSaved()) {
			this.needsRefresh = true;
			return;
		}
		// Fragments of ids outside 0..1 are removed without saving state.
		if (!hostFragment.isAdded() || !isValidItemId(itemId)) {
			Transaction transaction = new Transaction(controller);
			transaction.remove(hostFragment);
			if (transaction.addedToBackStack) {
				throw new IllegalStateException("This transaction is already being added to the back stack");
			}
			transaction.controller.runTransaction(transaction, false);
			fragmentMap.remove(itemId);
			return;
		}
		SavedFragmentState savedState = null;
		FragmentRecords records = controller.records;
		String who = hostFragment.who;
		FragmentStateKeeper stateKeeper = (FragmentStateKeeper) ((HashMap) records.active).get(who);
		HostFragment current;
		// The fragment must be the one the controller holds as active under its who; otherwise the
		// controller raises an IllegalStateException.
		if (stateKeeper == null || !(current = stateKeeper.fragment).equals(hostFragment)) {
			controller.throwException(
					new IllegalStateException("Fragment " + hostFragment + " is not currently in the FragmentManager"));
			throw null;
		}
		// State is captured only when the fragment's state is above -1; otherwise null is stored
		// for the item.
		this.savedStates.put(itemId, current.state > -1 ? new SavedFragmentState(stateKeeper.saveState()) : savedState);
		Transaction transaction2 = new Transaction(controller);
		transaction2.remove(hostFragment);
		if (transaction2.addedToBackStack) {
			throw new IllegalStateException("This transaction is already being added to the back stack");
		}
		transaction2.controller.runTransaction(transaction2, false);
		fragmentMap.remove(itemId);
	}

	/**
	 * The container may hold at most one child; it is cleared and the view taken from any old
	 * parent before being added, and a view already inside it is left alone.
	 */
	public static void attachViewTo(View view, FrameLayout frameLayout) {
		if (frameLayout.getChildCount() > 1) {
			throw new IllegalStateException("Design assumption violated.");
		}
		if (view.getParent() == frameLayout) {
			return;
		}
		if (frameLayout.getChildCount() > 0) {
			frameLayout.removeAllViews();
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		frameLayout.addView(view);
	}

	public static boolean isValidItemId(long itemId) {
		// Only 0 and 1 are valid; -1 and 2 are not.
		return itemId >= 0 && itemId < 2;
	}

}
