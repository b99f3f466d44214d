/*
 * Shows downloads on two pager pages, in progress and completed, linked to tabs, with a toolbar
 * whose deleteAll item is visible only on the completed page. Choosing that item opens a confirm
 * dialog whose positive button runs an ActionDialogClickListener holding the lazily built view
 * model.
 */
package com.zendador.cloudx.ui.downloadManager;

import app.ui.ActionDialogClickListener;
import app.ui.DownloadFragmentStateAdapter;

import app.download.DownloadActivity;
import app.download.ViewModelFactory;

import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.zendador.cloudx.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadManagerActivity extends DownloadActivity {
    public MaterialToolbar toolbar;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        toolbar = findViewById(R.id.toolbar);
        DownloadActivity.applyInsets(toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        Application application = getApplication();
        // Nothing in onCreate reads this lazy value; it is only handed to the confirm dialog's
        // listener, so ViewModelFactory runs only when that listener reads it.
        Lazy viewModel = LazyKt.lazy(new ViewModelFactory(application, 2));
        // The mediator below labels position 0 as downloading and every other position as
        // completed, so the adapter's page order must match.
        viewPager.setAdapter(new DownloadFragmentStateAdapter(this));
        // Link the tab layout with the pager and keep both in sync
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(position == 0 ? "正在下载" : "已完成")).attach();
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnMenuItemClickListener(item -> {
            // Deleting all completed downloads asks first.
            if (item.getItemId() != R.id.deleteAll) {
                // Any other menu item is left unhandled by returning false.
                return false;
            }
            // Cancel only closes the dialog. Confirm passes mode 1, the lazy view model and this
            // activity to ActionDialogClickListener.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("确定删除全部已完成记录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ActionDialogClickListener(1, viewModel, this))
                    .show();
            return true;
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // deleteAll belongs to the completed page only.
                MenuItem deleteAll = toolbar.getMenu().findItem(R.id.deleteAll);
                if (deleteAll != null) {
                    deleteAll.setVisible(position == 1);
                }
            }
        });
        // ViewPager2 starts on page 0, so deleteAll is hidden here up front, and onPageSelected
        // shows it only on page 1.
        MenuItem it = toolbar.getMenu().findItem(R.id.deleteAll);
        if (it != null) {
            it.setVisible(false);
        }
    }
}
