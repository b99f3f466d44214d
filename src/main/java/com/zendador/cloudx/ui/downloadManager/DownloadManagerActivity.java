package com.zendador.cloudx.ui.downloadManager;

import app.ui.tabconfig.TabConfigStrategy;
import app.ui.tabs.PagerAdapterObserver;
import app.ui.tabs.PageChangeCallback;
import app.ui.navigation.NavigationClickListener;
import app.ui.DownloadFragmentStateAdapter;

import app.login.ToolbarMenuListener;

import app.download.DownloadActivity;
import app.download.ViewModelFactory;

import F2.c_2;

import J3.k;

import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import com.zendador.cloudx.R;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import q2.L_2;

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
        DownloadActivity.setUpToolbar(toolbar);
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
        c_2 mediator = new c_2(tabLayout, viewPager2, new TabConfigStrategy(16));
        // Attaching the same mediator twice is rejected.
        if (mediator.a) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // Stores the pager's adapter in mediator.d, which the observer registration below reads.
        if ((mediator.d = viewPager2.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.a = true;
        J3.j_2 onPageChangeCallback = new J3.j_2(tabLayout);
        ((ArrayList) viewPager2.k.b).add(onPageChangeCallback);
        k onTabSelectedListener = new k(viewPager2);
        ArrayList selectedListeners = tabLayout.T;
        // Skips the add when this listener is already in the list, so tab selections reach the
        // pager only once.
        if (!selectedListeners.contains(onTabSelectedListener)) {
            selectedListeners.add(onTabSelectedListener);
        }
        PagerAdapterObserver pagerAdapterObserver = new PagerAdapterObserver(1, mediator);
        ((L_2) mediator.d).a.registerObserver(pagerAdapterObserver);
        mediator.c();
        tabLayout.h(viewPager2.getCurrentItem(), 0.0f, true, true, true);
        MaterialToolbar materialToolbar = toolbar;
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar = null;
        }
        materialToolbar.setNavigationOnClickListener(new NavigationClickListener(3, this));
        MaterialToolbar materialToolbar2 = toolbar;
        if (materialToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar2 = null;
        }
        materialToolbar2.setOnMenuItemClickListener(new ToolbarMenuListener(this, viewModelFactory$delegate));
        ViewPager2 $this$registerOnPageChangeCallback$iv = this.viewPager;
        if ($this$registerOnPageChangeCallback$iv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            $this$registerOnPageChangeCallback$iv = null;
        }
        // A second page callback, separate from the tab sync above, that reacts to page changes
        // for this activity.
        PageChangeCallback callback$iv = new PageChangeCallback(2, this);
        ((ArrayList) $this$registerOnPageChangeCallback$iv.k.b).add(callback$iv);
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
