/*
 * Shows completed downloads in a list. Once the view exists, it builds a lazily created ViewModel
 * and wires a simple-mode DownloadAdapter whose callbacks receive that ViewModel or this fragment.
 * It then starts a coroutine in the view's lifecycle scope that receives the ViewModel and the
 * adapter.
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

import com.zendador.cloudx.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * 已完成下载 Fragment。
 * 展示已下载完成的音乐列表，支持点击与删除。
 */
public final class CompletedDownloadsFragment extends Fragment {

    public RecyclerView recycler;

    public CompletedDownloadsFragment() {
        // The layout id makes Fragment inflate fragment_download_list itself, so onViewCreated can
        // look up the recycler directly.
        super(R.layout.fragment_download_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Application application = requireActivity().getApplication();

        // Created lazily. The same Lazy is shared by the delete callback and the collecting
        // work, so both use one ViewModel.
        Lazy viewModel = LazyKt.lazy(new ViewModelFactory(application, 1));

        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        
        // 创建 Adapter：删除按钮回调与条目点击回调
        LambdaFunction onPrimary = new LambdaFunction(16, viewModel, this);
        ActionFunction onSecondary = new ActionFunction(17, this);
        // The two-argument constructor picks simple mode, so onPrimary is fired by each row's
        // delete button and onSecondary by a tap on the row.
        DownloadAdapter adapter = new DownloadAdapter(onPrimary, onSecondary);
        
        recycler.setAdapter(adapter);

        // Tied to the view lifecycle, so the launched work is cancelled when the view is
        // destroyed.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        SuspendWork work = new SuspendWork(viewModel, adapter, null, 12);
        SuspendWork inner = new SuspendWork(lifecycleScope, work, null);

        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, inner);
    }
}
