/*
 * Tells ListAdapter which rows persist and which need rebinding, with the rule set picked by mode.
 * Mode 0 compares whole items; any other value compares music ids and then only status and
 * progress.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 双模式合一的差异比较回调。
 * <ul>
 *   <li>模式 0（{@link DownloadAdapter#SIMPLE_DIFF}）：内容按整体相等比较，条目按 music 比较</li>
 *   <li>模式 1（{@link DownloadAdapter#PROGRESS_DIFF}）：内容按 progress 与 status 比较，条目按 music id 比较</li>
 * </ul>
 */
public final class DownloadItemDiff extends DiffUtil.ItemCallback {

	public final int mode;

	public DownloadItemDiff(int mode) {
		this.mode = mode;
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		switch (mode) {
		case 0: // SIMPLE_DIFF
			return ((DownloadItemUi) oldItem).equals(newItem);
		default: // PROGRESS_DIFF
			DownloadItemUi oldDownload = (DownloadItemUi) oldItem;
			DownloadItemUi newDownload = (DownloadItemUi) newItem;
			// timeStamp and music details are ignored here. An item whose progress moves from 40
			// to 55 with the same id is rebound, while a renamed song at the same progress is not.
			return oldDownload.status == newDownload.status &&
					oldDownload.progress == newDownload.progress;
		}
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		switch (mode) {
		case 0: // SIMPLE_DIFF
			return Intrinsics.areEqual(((DownloadItemUi) oldItem).music, ((DownloadItemUi) newItem).music);
		default: // PROGRESS_DIFF
			return ((DownloadItemUi) oldItem).music.getId() == ((DownloadItemUi) newItem).music.getId();
		}
	}
}
