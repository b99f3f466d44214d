/*
 * Supplies the two pages of the download manager: page 0 holds DownloadingFragment and page 1
 * CompletedDownloadsFragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendador.cloudx.ui.downloadManager.DownloadManagerActivity;

public final class DownloadFragmentStateAdapter extends FragmentStateAdapter {

	public DownloadFragmentStateAdapter(DownloadManagerActivity activity) {
		super(activity);
	}

	@Override
	public final int getItemCount() {
		// Must agree with containsItem, which accepts only 0 and 1.
		return 2;
	}

	@Override
	public final Fragment createFragment(int i) {
		// Any position other than 0 yields the completed list; the default getItemId returns the
		// position, which containsItem checks.
		return i == 0 ? new DownloadingFragment() : new CompletedDownloadsFragment();
	}

	@Override
	public final boolean containsItem(long itemId) {
		return itemId >= 0 && itemId < 2;
	}
}
