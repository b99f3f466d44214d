package app.ui;

import app.core.LambdaFunction;
import app.core2.ActionFunction;
import app.core2.SuspendWork;
import app.download.ViewModelFactory;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.W_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.LazyValue;

import com.zendador.cloudx.R;

import coroutines.ScopeLauncher;

import delegation.Lazies;

import fragments.HostFragment;

import recycler.DefaultRowAnimator;
import recycler.RowAnimator;

/**
 * 正在下载的 Fragment。
 */
public final class DownloadingFragment extends HostFragment {

    public RecyclerView recycler;

    public DownloadingFragment() {
        super(0);
    }

    @Override
    public void onViewCreated(View view) {
        Application application = requireActivity().getApplication();

        // Created lazily and shared by the delete callback and the collecting work.
        LazyValue viewModel = Lazies.lazy(new ViewModelFactory(application, 3));

        View findViewById = view.findViewById(R.id.recycler);

        RecyclerView recyclerView = (RecyclerView) findViewById;

        recycler = recyclerView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        
        // 关闭条目变化动画
        RowAnimator itemAnimator = recycler.getItemAnimator();
        DefaultRowAnimator animator;
        if (itemAnimator instanceof DefaultRowAnimator) {
            animator = (DefaultRowAnimator) itemAnimator;
        } else {
            animator = null;
        }
        if (animator != null) {
            animator.supportsChangeAnimations = false;
        }

        // 创建 Adapter：失败项重试与删除失败项回调
        LambdaFunction onPrimary = new LambdaFunction(17, this, viewModel);
        ActionFunction onSecondary = new ActionFunction(19, viewModel);
        // The three-argument constructor selects progress mode. The first callback retries a
        // failed item and the second deletes it.
        DownloadAdapter adapter = new DownloadAdapter(onPrimary, onSecondary, (byte) 0);
        
        recycler.setAdapter(adapter);

        t_2 lifecycleScope = W_2.g(getViewLifecycleOwner());
        SuspendWork work = new SuspendWork(viewModel, adapter, null, 13);
        SuspendWork inner = new SuspendWork(lifecycleScope, work, null);

        // Launched in the view lifecycle owner's scope, so the collection is tied to the view.
        ScopeLauncher.launch(lifecycleScope, null, inner, 3);
    }
}
