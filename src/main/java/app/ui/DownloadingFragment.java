/*
 * Shows in-progress and failed downloads. It builds a lazily created ViewModel, turns off change
 * animations and wires a progress-mode DownloadAdapter whose retry and delete callbacks receive
 * that ViewModel. It then starts a coroutine in the view's lifecycle scope that receives the
 * ViewModel and the adapter.
 */
package app.ui;

import app.core.LambdaFunction;
import app.core2.ActionFunction;
import app.core2.SuspendWork;
import app.download.ViewModelFactory;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zendador.cloudx.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * 正在下载的 Fragment。
 */
public final class DownloadingFragment extends Fragment {

    public RecyclerView recycler;

    public DownloadingFragment() {
        super(R.layout.fragment_download_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Application application = requireActivity().getApplication();

        Lazy viewModel = LazyKt.lazy(new ViewModelFactory(application, 3));

        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        
        // 关闭条目变化动画
        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
        SimpleItemAnimator animator;
        // The default RecyclerView animator is a SimpleItemAnimator; any other animator, or none,
        // is left untouched.
        if (itemAnimator instanceof SimpleItemAnimator) {
            animator = (SimpleItemAnimator) itemAnimator;
        } else {
            animator = null;
        }
        if (animator != null) {
            // Without this, each progress update would crossfade the row, making it flicker while
            // a download advances.
            animator.setSupportsChangeAnimations(false);
        }

        // 创建 Adapter：失败项重试与删除失败项回调
        LambdaFunction onPrimary = new LambdaFunction(17, this, viewModel);
        ActionFunction onSecondary = new ActionFunction(19, viewModel);
        // The three-argument constructor selects progress mode: onPrimary fires when a FAILED row
        // is tapped and onSecondary from its action button.
        DownloadAdapter adapter = new DownloadAdapter(onPrimary, onSecondary, (byte) 0);
        
        recycler.setAdapter(adapter);

        // The view lifecycle scope cancels the launched work when the view is destroyed.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        SuspendWork work = new SuspendWork(viewModel, adapter, null, 13);
        SuspendWork inner = new SuspendWork(lifecycleScope, work, null);

        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, inner);
    }
}
