package com.zendador.cloudx.ui.downloadManager;

import app.ui.ActionDialogClickListener;
import app.ui.DownloadFragmentStateAdapter;

import app.download.DownloadActivity;
import app.download.ViewModelFactory;

import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.zendador.cloudx.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Download manager screen: a ViewPager2 of download pages with matching tabs and a toolbar menu.
 */
public final class DownloadManagerActivity extends DownloadActivity {
    public MaterialToolbar toolbar;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        View findViewById = findViewById(R.id.toolbar);
        // Each view must exist in activity_download_manager; a missing id fails here rather than
        // later.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        toolbar = (MaterialToolbar) findViewById;
        DownloadActivity.applyInsets(toolbar);
        View findViewById2 = findViewById(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        viewPager = (ViewPager2) findViewById2;
        View findViewById3 = findViewById(R.id.tab_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        tabLayout = (TabLayout) findViewById3;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        // Lazy, so the factory is only built when the toolbar menu listener first reads it.
        Lazy viewModelFactory$delegate = LazyKt.lazy(new ViewModelFactory(application, 2));
        // The adapter must be set before the tabs are attached below, because attaching without
        // one throws.
        viewPager.setAdapter(new DownloadFragmentStateAdapter(this));
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            tabLayout = null;
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            viewPager2 = null;
        }
        // Link the tab layout with the pager and keep both in sync
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) ->
                tab.setText(position == 0 ? "正在下载" : "已完成")).attach();
        MaterialToolbar materialToolbar = toolbar;
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar = null;
        }
        materialToolbar.setNavigationOnClickListener(v -> finish());
        MaterialToolbar materialToolbar2 = toolbar;
        if (materialToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar2 = null;
        }
        materialToolbar2.setOnMenuItemClickListener(item -> {
            // Deleting all completed downloads asks first.
            if (item.getItemId() != R.id.deleteAll) {
                return false;
            }
            new MaterialAlertDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("确定删除全部已完成记录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ActionDialogClickListener(1, viewModelFactory$delegate, this))
                    .show();
            return true;
        });
        ViewPager2 $this$registerOnPageChangeCallback$iv = this.viewPager;
        if ($this$registerOnPageChangeCallback$iv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            $this$registerOnPageChangeCallback$iv = null;
        }
        // A second page callback, separate from the tab sync above, that reacts to page changes
        // for this activity.
        $this$registerOnPageChangeCallback$iv.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // deleteAll belongs to the completed page only.
                MenuItem deleteAll = toolbar.getMenu().findItem(R.id.deleteAll);
                if (deleteAll != null) {
                    deleteAll.setVisible(position == 1);
                }
            }
        });
        MaterialToolbar materialToolbar3 = toolbar;
        if (materialToolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        // deleteAll starts hidden; findItem returns null when the menu has no such item, hence the
        // check.
        MenuItem it = materialToolbar3.getMenu().findItem(R.id.deleteAll);
        if (it != null) {
            it.setVisible(false);
        }
    }
}
