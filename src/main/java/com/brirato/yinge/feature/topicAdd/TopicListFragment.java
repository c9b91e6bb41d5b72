/*
 * Shows the topics of one category as a paged list inside TopicAddActivity's pager. The category
 * id travels in the fragment arguments. onViewCreated reads it, wires the list and loads page 1
 * through TopicListPresenter. A tapped row is handed to the host activity's showTopic.
 */
package com.brirato.yinge.feature.topicAdd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.bean.TopicListInfo;
import com.velvania.comm.base.BaseListFragment;

import app.topic2.TopicAdapter;
import app.topic2.TopicListPresenter;
import app.bridge.AppUrls;
import app.databinding.RefreshListBinding;

import java.util.HashMap;
import java.util.List;

public class TopicListFragment extends BaseListFragment<TopicListInfo> {

    RefreshListBinding binding;
    String categoryId;
    TopicListPresenter presenter;

    /**
     * The only place the "id" argument is set; onViewCreated reads it, so the fragment must be
     * created here.
     */
    public static TopicListFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already run by this point, so binding is set.
        categoryId = getArguments().getString("id");
        initListView(binding.refreshLayout ,binding.recyclerView);
        // The first page is numbered 1.
        loadData(1);
    }

    @Override
    public BaseQuickAdapter createAdapter(List<TopicListInfo> data) {
        return new TopicAdapter(data);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public int getEmptyImageRes() {
        return 2131689611;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detach();
    }



    @Override
    public void onItemClick(int position, TopicListInfo rowsBean) {
        TopicAddActivity addActivity = getTopicActivity();
        if (addActivity != null) addActivity.showTopic(rowsBean);
    }

    @Override
    public void loadData(int page) {
        // Created lazily on the first load. Every page request carries category_id, so each
        // fragment lists only its own category.
        if (presenter == null){
            presenter = new TopicListPresenter(this);
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("category_id",categoryId);
        String url = AppUrls.getFullUrl("/api/topic/topicLists");
        presenter.loadList(url, page,map);
    }

    private TopicAddActivity getTopicActivity(){
        // Returns null when the fragment is detached or hosted by a different activity.
        if (getActivity() != null && getActivity() instanceof TopicAddActivity){
            return (TopicAddActivity) getActivity();
        }
        return null;
    }


}
