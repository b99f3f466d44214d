/*
 * Renders download rows in one of two fixed modes chosen by the constructor. Mode 0 inflates
 * item_download_simple into MusicItemViewHolder and diffs with SIMPLE_DIFF; mode 1 inflates
 * item_download into DownloadProgressViewHolder and diffs with PROGRESS_DIFF. Both modes bind
 * cover, title and artists, then hand the bound DownloadItemUi to one of the two stored callbacks
 * through DownloadItemClickListener. Which click reaches which callback depends on the mode and,
 * in mode 1, on the item's status.
 */
package app.ui;

import app.core.LambdaFunction;
import app.core2.ActionFunction;
import app.core2.ValueMapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendador.cloudx.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DownloadAdapter extends ListAdapter {

	/** 整体相等比较——用于简洁模式（已完成列表） */
	public static final DownloadItemDiff SIMPLE_DIFF = new DownloadItemDiff(0);

	/** 按 status/progress 比较——用于进度模式（下载中列表） */
	public static final DownloadItemDiff PROGRESS_DIFF = new DownloadItemDiff(1);

	/** 0 = 简洁模式，1 = 进度模式 */
	public final int mode;

	/** 第一个回调。简洁模式 = 删除；进度模式 = 重试 */
	public final Function1 onPrimaryAction;

	/** 第二个回调。简洁模式 = 点击条目；进度模式 = 删除失败项 */
	public final Function1 onSecondaryAction;

	/** 进度模式：展示下载进度与失败状态 */
	public DownloadAdapter(LambdaFunction onPrimaryAction, ActionFunction onSecondaryAction, byte marker) {
		// The byte argument is never read; it only tells this overload apart from the simple-mode
		// one.
		super(PROGRESS_DIFF);
		this.mode = 1;
		this.onPrimaryAction = onPrimaryAction;
		this.onSecondaryAction = onSecondaryAction;
	}

	/** 简洁模式：仅展示封面、标题、艺人与删除按钮 */
	public DownloadAdapter(LambdaFunction onPrimaryAction, ActionFunction onSecondaryAction) {
		super(SIMPLE_DIFF);
		this.mode = 0;
		this.onPrimaryAction = onPrimaryAction;
		this.onSecondaryAction = onSecondaryAction;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// viewType is ignored: mode alone picks the layout, and it matches the cast
		// onBindViewHolder makes for the same mode.
		if (mode == 0) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_download_simple, parent, false);
			holder = new MusicItemViewHolder(v);

		} else {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_download, parent, false);
			holder = new DownloadProgressViewHolder(v);
		}

		return holder;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object obj = getItem(position);
		// 根据模式分发到对应的 bind 逻辑
		switch (mode) {

		case 0 -> {
			MusicItemViewHolder simpleHolder = (MusicItemViewHolder) holder;
			DownloadItemUi item = (DownloadItemUi) obj;
			Function1 onDelete = onPrimaryAction;
			Function1 onClick = onSecondaryAction;

			// 加载专辑封面
			Context context = simpleHolder.itemView.getContext();
			// Glide ties the request to the row's context, and into() replaces any image still
			// loading for a reused holder.
			Glide.with(context).load(item.music.getAlbum().getPicUrl()).into(simpleHolder.coverImage);

			simpleHolder.titleView.setText(item.music.getName());
			// Each artist is mapped by ValueMapper and joined with 、 without prefix or postfix;
			// the limit of -1 means "..." is never added. Two artists mapped to X and Y show as
			// X、Y.
			simpleHolder.artistView.setText(CollectionsKt.joinToString(item.music.getArtists(), "、", "",
					"", -1, "...", (Function1) new ValueMapper(28)));

			// 点击删除按钮 → 删除下载项
			simpleHolder.deleteButton.setOnClickListener(new DownloadItemClickListener(onDelete, item, 0));

			// 点击整个 item → 点击回调
			simpleHolder.itemView.setOnClickListener(new DownloadItemClickListener(onClick, item, 1));
		}

		// Any mode other than 0 binds as progress mode.
		default -> {
			DownloadProgressViewHolder progressHolder = (DownloadProgressViewHolder) holder;
			DownloadItemUi item = (DownloadItemUi) obj;
			Function1 onRetry = onPrimaryAction;
			Function1 onDelete = onSecondaryAction;

			// 加载专辑封面
			Context context = progressHolder.itemView.getContext();
			Glide.with(context).load(item.music.getAlbum().getPicUrl()).into(progressHolder.coverImage);

			progressHolder.titleView.setText(item.music.getName());
			progressHolder.artistView.setText(CollectionsKt.joinToString(item.music.getArtists(), "、", "",
					"", -1, "...", (Function1) new ValueMapper(29)));

			// 根据下载状态展示不同 UI
			switch (item.status) {
			// Each branch sets every view it changes because holders are reused. A row that was
			// FAILED must lose its button and click listener when it shows DOWNLOADING or COMPLETED.
			case DOWNLOADING, COMPLETED -> {
				progressHolder.progressBar.setVisibility(View.VISIBLE);
				// The second argument animates the bar from its current value, e.g. 40 to 55,
				// instead of jumping.
				progressHolder.progressBar.setProgressCompat(item.progress, true);
				progressHolder.statusView.setVisibility(View.GONE);
				progressHolder.actionButton.setVisibility(View.GONE);
				progressHolder.itemView.setOnClickListener(null);
			}

			case FAILED -> {
				progressHolder.progressBar.setVisibility(View.GONE);
				progressHolder.statusView.setVisibility(View.VISIBLE);
				progressHolder.actionButton.setVisibility(View.VISIBLE);

				// 整个 item 可点击→ 重试
				progressHolder.itemView.setOnClickListener(new DownloadItemClickListener(onRetry, item, 2));

				// 失败状态下点击按钮 → 删除失败项
				progressHolder.actionButton.setOnClickListener(new DownloadItemClickListener(onDelete, item, 3));
			}

			default -> {

			}
			}
		}
		}
	}

}
