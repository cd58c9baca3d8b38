/*
 * Generic paged list base for tab fragments. Subclasses supply an adapter and requestData, and
 * replies arrive in handleMessage, where msg.what separates an initial load (0), a pull-down
 * refresh (1) and a load-more (2). loadData uses the loading flag to prevent overlapping requests,
 * while onRefresh adjusts pageIndex and calls requestData directly. Results go into the shared
 * items list that the adapter reads.
 */
package com.ixdarix.m_showlist;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseIndexFragment;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;

public abstract class MainListFragment<T> extends BaseIndexFragment implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    protected ListView listView;

    protected BaseAdapter adapter;

    /**
     * Set by loadData and cleared on every reply; while it is true, loadData and onTabChanged
     * start nothing new.
     */
    private boolean loading = false;

    /**
     * 1-based page number that subclasses read when building requests. It is reset to 1 on
     * pull-down, raised before a load-more, and lowered again if that load fails.
     */
    protected int pageIndex = 1;

    protected int headerOffset = 0;

    protected int dividerHeight = -1;//小于0时不修改分割线高度

    /**
     * Backing list shared with the adapter; ShowListFragment, for example, passes this same list
     * to its adapter, so replies change what the list shows in place.
     */
    protected ArrayList<T> items = new ArrayList<>();

    @Override
    protected void handleMessage(Message msg) {
        // Every reply ends the loading state and the refresh spinner, whichever request it
        // answers.
        loading = false;
        refreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 0:
                HttpClient.hideEmpty(rootView);
                // When arg1 is 1001 and obj is set, obj is read as the item list. Otherwise obj,
                // if set, is read as a message string for a toast.
                if(msg.arg1 == 1001 && msg.obj != null){
                    items.addAll((ArrayList<T>)msg.obj);
                    if(items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }else {
                        HttpClient.showEmptyTicket(rootView);
                    }
                }else{
                    if(items.size() == 0)
                        HttpClient.showEmptyTicket(rootView);
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            case 1:
                // A refresh clears the list and notifies first, so the old rows disappear even
                // when the reply is an error.
                items.clear();
                adapter.notifyDataSetChanged();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);
                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpClient.showEmptyTicket(rootView);
                    }
                }else{
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
                    if (items.size() == 0)
                        HttpClient.showEmptyTicket(rootView);
                }
                break;
            case 2:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);
                    if(items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }else {
                        HttpClient.showEmptyTicket(rootView);
                    }
                }else{
                    // Undoes the increment made in onRefresh, so the next pull-up asks for the
                    // same page again.
                    pageIndex--;
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
                    if (items.size() == 0)
                        HttpClient.showEmptyTicket(rootView);
                }
                break;
        }
        // A nonzero multiple of ten enables both directions. For example, 20 items allows pulling
        // up for more, while 17 or 0 items leave only pull-down.
        if(items.size() != 0 && items.size() % 10 == 0)
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        else
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before initListView, so any subclass setup is done before headers are
        // requested and the first load starts.
        rootView = inflater.inflate(R.layout.activity_goodsdetails, null);
        initViews();
        initListView();
        ViewUtils.hideNoNetworkView(rootView);
        return rootView;
    }

    private void initListView() {
        //初始化ListView
        listView = (ListView) rootView.findViewById(R.color.primary_text_disabled_material_light);
        listView.setOnItemClickListener(this);

        adapter = createAdapter();

        // A single header from createHeaderView takes precedence, and the array from
        // createHeaderViews is used only when it returns null. Headers are added as non-selectable
        // rows.
        if(createHeaderView() != null){
            listView.addHeaderView(createHeaderView(), null, false);
        }else if(createHeaderViews() != null){
            for(View headerView : createHeaderViews()){
                listView.addHeaderView(headerView, null, false);
            }
        }

        if(dividerHeight > -1){
            listView.setDividerHeight(dividerHeight);
        }

        listView.setAdapter(adapter);

        // Only the tab at index 0 loads on creation; other tabs load on their first onTabChanged
        // while items is empty.
        if(getTabIndex() == 0){
            loadData(0);
        }

        setupRefresh(this);
    }

    protected void initViews() {
        //Override this method to init your custom view
    }

    protected View createHeaderView(){
        return null;
    }

    protected View[] createHeaderViews(){
        return null;
    }

    @Override
    public void onTabChanged(int index) {
        super.onTabChanged(index);
        if(!loading && items.size() == 0){
            loadData(0);
        }
    }

    protected void loadData(int what) {
        // what 0 calls HttpClient.showEmpty and clears items before requesting, what 2 turns the
        // spinner on, and any other value just requests.
        if (!loading) {
            loading = true;
            switch (what) {
                case 0:
                    HttpClient.showEmpty(rootView);
                    items.clear();
                    break;
                case 2:
                    refreshLayout.setRefreshing(true);
                    break;
            }
            requestData(what);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pull-down restarts at page 1 and requests with what 1 (replace), while pull-up advances
        // the page and requests with what 2 (append). Neither path checks or sets the loading
        // flag.
        switch (direction) {
            case TOP:
                pageIndex = 1;
                requestData(1);
                break;
            case BOTTOM:
                pageIndex++;
                requestData(2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the ListView's adapter, which wraps any headers, so position
        // counts header rows and getItem maps it onto the data.
        if(items.size() != 0) {
            onItemSelected((T) parent.getAdapter().getItem(position), position);
        }
    }

    /**
     * 子类需要实现加载数据功能
     *
     * @param what type of loading
     */
    protected abstract void requestData(int what);

    /**
     * 子类需要返回索引值
     *
     * @return index of edgetab
     */
    @Override
    protected abstract int getTabIndex();

    /**
     * 子类需要返回初始化数据的Adapter
     *
     * @return BaseAdapter
     */
    protected abstract BaseAdapter createAdapter();

    protected void onItemSelected(T item, int position){

    }
}
