/*
 * Base activity for a paged, pull-to-refresh list. Subclasses supply the adapter, optional headers
 * and fetchData, which must post a Message whose what is the load type (0 first load, 1 refresh, 2
 * load more). Its arg1 is 1001 on success with the rows as obj, or otherwise an error string as
 * obj. loadData and onRefresh adjust page before fetchData, and handleMessage merges the reply
 * into items, then sets the footer and pull direction from the item count against pageSize.
 * autoLoad is read in setupList after onInitViews, so it has to be set by then.
 */
package com.ixsazo.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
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

public abstract class BaseListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    // ListView
    protected ListView listView;
    // footer
    protected View footerView;
    // ListView适配器
    public BaseAdapter adapter;
    // 页大小
    private final int pageSize = 10;
    // 页码
    protected int page = 1;
    // 数据源
    public ArrayList<T> items = new ArrayList<>();
    // 自动显示消息
    protected boolean autoToast = true;
    // 进入时自动加载首页
    protected boolean autoLoad = true;

    @Override
    protected void handleMessage(Message msg) {

        switch (msg.what) {

            // 首次加载
            case 0:
                // The loading state shown by loadData(0) is hidden whatever the outcome; rows are
                // appended to the items loadData(0) cleared.
                HttpHelper.hideLoadingState(this);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);



                    if (items.size() > 0) {
                        this.adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(this);
                    }

                } else {
                    if (items.size() == 0)
                        HttpHelper.showEmptyState(this);
                    // The error text is passed only when autoToast is true and obj is not null.
                    ToastUtils.show(msg.obj != null && autoToast ? (String) msg.obj : "");

                }

                updateFooter();
                this.refreshLayout.setRefreshing(false);
                break;

            // 刷新
            case 1:
                // A refresh replaces the list, so items are cleared even when the request fails,
                // which then shows the empty state.
                items.clear();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);
                    if (items.size() > 0)
                        this.adapter.notifyDataSetChanged();
                    else
                        HttpHelper.showEmptyState(this);
                } else {
                    ToastUtils.show(msg.obj != null && autoToast ? (String) msg.obj : "");

                    if (items.size() == 0)
                        HttpHelper.showEmptyState(this);
                }
                updateFooter();
                this.refreshLayout.setRefreshing(false);
                break;

            // 加载更多
            case 2:
                // Size before appending, to detect a page that added no rows.
                int count = items.size();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<? extends T>) msg.obj);
                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(this);
                    }
                } else {
                    // Steps back the page increment from loadData(2) or onRefresh(BOTTOM), so the
                    // same page is requested next time.
                    page--;
                    ToastUtils.show(msg.obj != null && autoToast ?  (String) msg.obj : "");

                    if (items.size() == 0)
                        HttpHelper.showEmptyState(this);
                }

                // No growth, whether from an empty page or a failed request, turns pull-up off and
                // shows the footer. For example, 20 items plus an empty page stays at 20 and stops
                // further loading.
                if (count == items.size()) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                } else {
                    updateFooter();
                }
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * 列表视图顶部
     */
    protected abstract View getHeaderView();

    /**
     * 列表视图顶部（[注]headerView点击效果）
     */
    protected View[] getHeaderViews() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A negative getLayoutResId selects the default list layout; a custom layout needs a
        // ListView with id list, which setupList looks up.
        setContentView(getLayoutResId() < 0 ? R.layout.activity_list : getLayoutResId());
        // onInitViews runs before setupList, so subclasses can set autoLoad or prepare header
        // views there.
        onInitViews();
        setupList();
        onInitData();
    }

    private void setupList() {
        // 视图初始化
        listView = (ListView) findViewById(R.id.list);
        footerView = View.inflate(getApplicationContext(), R.layout.foot_no_data, null);
        listView.setOnItemClickListener(this);
        this.adapter = createAdapter();

        // A single header from getHeaderView wins; getHeaderViews is used only when it returns
        // null. Headers are non-selectable, so taps on them skip onItemClick.
        if (getHeaderView() != null)
            listView.addHeaderView(getHeaderView(), null, false);
        else if (getHeaderViews() != null) {
            for (View view : getHeaderViews()) {
                listView.addHeaderView(view, null, false);
            }
        }

        listView.setAdapter(adapter);
        // Set up before the first load because every reply handled in handleMessage stops the
        // spinner through refreshLayout.
        initRefreshLayout(this);

        // 首加载
        if (autoLoad)
            loadData(0);

        // 设定滚动监听，滚动至底部事件
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * 自定义布局
     */
    protected int getLayoutResId() {
        return -1;
    }

    /**
     * 视图初始化
     */
    protected void onInitViews() {

    }

    /**
     * 数据初始化
     */
    protected void onInitData() {

    }

    /**
     * 加载数据
     *
     * @param loadType 0 首次加载，1 刷新，2 加载更多
     */
    protected void loadData(int loadType) {
        // For 0 the list is emptied before the request and the reply appends to it; for 2 page
        // advances first and a failed reply steps it back.
        switch (loadType) {
            case 0:
                HttpHelper.showLoadingState(this);
                this.items.clear();
                break;

            case 1:
                page = 1;
                break;

            case 2:
                page = page + 1;
                refreshLayout.setRefreshing(true);
                break;
        }
        fetchData(loadType);
    }

    /**
     * SwipyRefreshLayout刷新事件
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP reloads from page 1 as a refresh; BOTTOM advances page and loads more.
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
     * 获取数据
     */
    protected abstract void fetchData(int loadType);

    protected abstract BaseAdapter createAdapter();

    /**
     * 底部布局更新
     */
    private void updateFooter() {

        // Removed first so the footer is never added twice.
        listView.removeFooterView(footerView);

        // An empty list or a count not divisible by pageSize means the last page was short, so
        // only pull-down stays on and the footer shows; 30 rows enable pull-up, 34 do not.
        if (items.size() == 0 || items.size() % pageSize != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            listView.addFooterView(footerView, null, false);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (items.size() != 0) {
            // With headers, parent.getAdapter() is the header-wrapping adapter, so position
            // includes headers and getItem maps it to the right row; clicks are ignored while
            // items is empty.
            onListItemClick((T) parent.getAdapter().getItem(position), position);
        }
    }

    protected void onListItemClick(T bean, int position) {

    }
}
