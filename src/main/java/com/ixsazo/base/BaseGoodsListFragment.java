/*
 * Base fragment for a paged, pull-to-refresh goods list. Subclasses supply the adapter and
 * fetchData, which must post a Message to handleMessage. Its what is the load type: 0 first load,
 * 1 refresh, 2 load more, or 66 for an action result. Its arg1 is 1001 on success with the rows as
 * obj, or otherwise an error string as obj. loadData and onRefresh set page before calling
 * fetchData, and handleMessage merges the reply into items and updates the adapter, the empty
 * state and the footer. The loading flag is set by loadData and cleared by every reply, so
 * loadData and onTabSelected do not start a second load while one is pending.
 */
package com.ixsazo.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixsazo.m.R;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 商品列表包裹类
 */

public abstract class BaseGoodsListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    // 列表
    protected ListView listView;
    // 底部布局
    protected View footerView;
    // 适配器
    protected BaseAdapter adapter;
    // 列表间距
    protected int dividerHeight = -1;
    // 页码
    protected int page = 1;
    // loading
    private boolean loading = false;
    // 数据源
    protected ArrayList<T> items = new ArrayList<>();
    // toast
    private boolean autoToast = true;

    /**
     * 列表视图顶部（[注]headerView点击效果）
     */
    protected View[] getHeaderViews() {
        // Null means no headers; views returned here are added as non-selectable headers, so taps
        // on them never reach onItemClick.
        return null;
    }

    @Override
    protected void handleMessage(Message msg) {

        // Cleared before dispatch, so any reply, success or failure, lets loadData and
        // onTabSelected start a new load.
        loading = false;

        switch (msg.what) {

            case 0:
                HttpHelper.hideLoadingState(rootView);

                // 1001 marks a successful reply carrying a list; first-load rows are appended to
                // items, which loadData(0) already cleared.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((ArrayList<T>) msg.obj);

                    if (items.size() > 0) {
                        this.adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }

                } else {

                    // On failure the empty state appears only if nothing was loaded before, and
                    // the toast shows the error string when autoToast is on.
                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }

                    if (autoToast) {
                        ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    }
                }

                // Footer and pull direction are recomputed from the new item count in every
                // outcome, and the refresh spinner is stopped.
                updateFooter();
                this.refreshLayout.setRefreshing(false);
                break;

            case 1:

                // A refresh replaces the whole list, so items are cleared even when the request
                // failed, which then leaves the empty state showing.
                items.clear();

                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);
                    if (items.size() > 0) {
                        this.adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }

                } else {
                    if (autoToast) {
                        ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    }

                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }
                }

                updateFooter();
                this.refreshLayout.setRefreshing(false);
                break;

            case 2:

                // Size before appending, so the check below can tell whether the next page added
                // any rows.
                int count = items.size();

                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);

                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }
                } else {
                    // Steps back the page increment made by loadData(2) or onRefresh(BOTTOM), so
                    // the next attempt asks for the same page.
                    page--;
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }
                }

                // A successful reply that added nothing means the end was reached: pull-up is
                // turned off and the footer shown, even at a multiple of ten. For example, 20
                // items plus an empty page stays at 20, where updateFooter would still allow
                // pull-up.
                if (msg.arg1 == 1001 && msg.obj != null && count == items.size()) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView, null, false);
                } else {
                    updateFooter();
                }

                refreshLayout.setRefreshing(false);
                break;

            // 66 carries an action result rather than a page: on success the list reloads from
            // page 1 through onRefresh, and a default toast text is used when obj is null.
            case 66:
                HttpHelper.dismissLoading();

                if (msg.arg1 == 1001) {
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "请求成功!");
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "请求失败!");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: onInitViews runs before setupList reads dividerHeight and the header
        // views, and onInitData runs once the list and adapter exist.
        rootView = inflater.inflate(R.layout.fragment_notopbar_list, null);
        onInitViews();
        setupList();
        onInitData();
        return rootView;
    }

    @Override
    public void onTabSelected(int position) {
        super.onTabSelected(position);

        // Loads the first page when the tab is shown, only if nothing is loaded and no load is
        // pending; this is how modes other than 0 get their data.
        if (!loading && items.size() == 0)
            loadData(0);
    }

    protected void onInitViews() {

    }

    protected void onInitData() {

    }

    private void setupList() {

        // Set up first because handleMessage and updateFooter use refreshLayout on every reply.
        initRefreshLayout(this);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setBackgroundResource(R.color.bg_default);
        footerView = View.inflate(getActivity(), R.layout.foot_no_data, null);
        listView.setOnItemClickListener(this);

        // -1 keeps the list's own divider height; a subclass sets dividerHeight before
        // onCreateView to change it.
        if (dividerHeight > -1)
            listView.setDividerHeight(dividerHeight);

        // 有一个以上头部视图
        if (this.getHeaderViews() != null && this.getHeaderViews().length > 0) {

            // Headers are added before setAdapter, which older ListView versions require.
            for (View headerView : this.getHeaderViews())
                listView.addHeaderView(headerView, null, false);
        }

        // An adapter kept from an earlier view is reused, so the rows in items survive view
        // recreation.
        if (this.adapter == null)
            this.adapter = createAdapter();

        listView.setAdapter(this.adapter);

        // Load mode 0 fetches at once; any other mode waits for onTabSelected.
        if (getLoadMode() == 0 && items.size() == 0) {
            loadData(0);
        }

        listView.setOnScrollListener(new GoodsListScrollListener(this));
    }

    protected void setAutoToast(boolean auto) {
        this.autoToast = auto;
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型：0 首次加载，1 刷新，2 加载更多
     */
    protected void loadData(int loadType) {

        // A call made while a load is pending is dropped, so page is not advanced twice.
        if (!loading) {
            loading = true;
            switch (loadType) {
                case 0:
                    HttpHelper.showLoadingState(rootView);
                    // Cleared before the request so the reply in handleMessage case 0 can simply
                    // append.
                    this.items.clear();
                    break;

                case 1:
                    page = 1;
                    break;

                case 2:
                    // The page advances before the request; handleMessage case 2 steps it back if
                    // the request fails.
                    page = page + 1;
                    refreshLayout.setRefreshing(true);
                    break;
            }
            fetchData(loadType);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // Pull gestures neither check nor set loading: TOP reloads from page 1 as a refresh,
        // BOTTOM advances page and loads more.
        switch (direction) {

            case TOP:
                page = 1;
                fetchData(1);
                break;

            case BOTTOM:
                page = page + 1;
                fetchData(2);
                break;
        }
    }

    /**
     * 底部布局更新
     */
    private void updateFooter() {
        // Removed first so the footer is never added twice. An empty list or a count not divisible
        // by 10 means the last page was short, so only pull-down stays on and the footer shows; 20
        // items allow pull-up, 25 do not.
        listView.removeFooterView(footerView);
        if (items.size() == 0 || items.size() % 10 != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            listView.addFooterView(footerView, null, false);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With headers, parent.getAdapter() is the header-wrapping adapter, so position counts
        // headers and getItem maps it to the right row; clicks are ignored while items is empty.
        if (this.items.size() != 0) {
            onListItemClick((T) parent.getAdapter().getItem(position), position);
        }
    }

    protected void onListItemClick(T item, int position) {

    }

    /**
     * 获取数据
     *
     * @param loadType 0 首次加载，1 刷新，2 加载更多
     */
    protected abstract void fetchData(int loadType);

    /**
     * Called from setupList only while adapter is null; handleMessage calls notifyDataSetChanged
     * on it after items change.
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * 0 loads the first page as soon as the view is created
     */
    protected abstract int getLoadMode();
}
