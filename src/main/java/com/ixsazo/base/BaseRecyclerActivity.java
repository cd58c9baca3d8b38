/*
 * Generic list screen built on a RecyclerView inside a swipe layout that can pull from the top and
 * the bottom. loadData and onRefresh set the page number and call the subclass's fetchPage. The
 * subclass replies with a Message: its what is the load mode (0 first load, 1 refresh, 2 load
 * more), and an arg1 of 1001 marks obj as the new items. handleMessage merges those items, shows
 * the empty or error state, and updateFooter decides whether bottom pull stays enabled. The scroll
 * listeners share the package-private scrollOffset and the public items and adapter fields.
 */
package com.ixsazo.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.m.R;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RecyclerView列表
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Page to request next; load more increments it before fetching and decrements it again if
     * that fetch fails.
     */
    protected int page = 1;
    public BaseRecyclerAdapter<T> adapter;
    protected RecyclerView recyclerView;
    public ArrayList<T> items = new ArrayList<>();
    /**
     * When false, failure text in msg.obj is not passed to the toast; an empty string is passed
     * instead.
     */
    protected boolean showMessage = true;
    /**
     * When true, initViews skips the first load and RecyclerScrollListener never triggers load
     * more; set it in a field initializer or in beforeViewInit, because initViews runs right after
     * that hook.
     */
    protected boolean autoLoad = false;
    protected View scrollTopButton;//回到顶部
    protected View footerView;// 空页
    /**
     * 每页的item数，决定是否显示footer；默认：10
     */
    private int pageSize = 10;
    /**
     * Rows above the items, counted by getCountWithHeaders. Set only through setHeaderCount, not from
     * createHeaderView.
     */
    private int headerCount = 0;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 首次加载
                HttpHelper.hideLoadingState(this);
                // An arg1 of 1001 with a non-null obj counts as success, and obj is cast unchecked
                // to a Collection of T; on any other reply obj, if present, is read as a String
                // message.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    if (getCountWithHeaders() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(this);
                    }
                } else {
                    if (getCountWithHeaders() == 0) {
                        HttpHelper.showEmptyState(BaseRecyclerActivity.this);
                    }
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                }
                updateFooter();
                refreshLayout.setRefreshing(false);
                break;
            case 1:// 刷新
                HttpHelper.hideLoadingState(this);
                // Refresh replaces the list: items are cleared before success is checked, so a
                // failed refresh leaves the list empty.
                items.clear();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    adapter.notifyDataSetChanged();
                    if (getCountWithHeaders() == 0) {
                        HttpHelper.showEmptyState(BaseRecyclerActivity.this);
                    }
                } else {
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                    if (getCountWithHeaders() == 0) {
                        HttpHelper.showEmptyState(BaseRecyclerActivity.this);
                    }
                    adapter.notifyDataSetChanged();
                }
                updateFooter();
                refreshLayout.setRefreshing(false);
                break;
            case 2:// 加载更多
                // Size before merging lets the step below tell whether this page added any rows.
                int size = items.size();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    adapter.notifyDataSetChanged();
                    if (getCountWithHeaders() == 0) {
                        HttpHelper.showEmptyState(this);
                    }
                } else {
                    // Undo the increment made by loadData or onRefresh so the same page is
                    // requested next time.
                    page--;
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                    if (getCountWithHeaders() == 0) {
                        HttpHelper.showEmptyState(BaseRecyclerActivity.this);
                    }
                }
                // No new rows, whether from a failure or an empty page, means there are no further
                // pages: bottom pull is turned off and the no-data footer is shown without
                // checking pageSize.
                if (size == items.size()) {
                    refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    adapter.addFooterView(footerView);
                } else {
                    updateFooter();
                }
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A negative layout id selects the default layout; a custom layout must still contain the
        // recyclerView id, and bt_scroll is optional.
        setContentView(getLayoutId() < 0 ? R.layout.activity_recycler : getLayoutId());
        // The first load starts inside initViews, so anything it needs must be ready in
        // beforeViewInit; afterViewInit runs after the request has already been sent.
        beforeViewInit();
        initViews();
        afterViewInit();
    }

    private void initViews() {
        initScrollTopButton();
        // The refresh layout is set up before the first loadData, since handleMessage and load
        // mode 2 both use it.
        initRefreshLayout(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        footerView = View.inflate(getApplicationContext(), R.layout.foot_no_data, null);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // createHeaderView is called once for the null check and again for the view that is added;
        // that header is not counted by getCountWithHeaders unless setHeaderCount is also called.
        if (createHeaderView() != null) {
            adapter.addHeaderView(createHeaderView());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        if (!autoLoad) {
            loadData(0);
        }
    }

    private void initScrollTopButton() {
        if (findViewById(R.id.bt_scroll) != null) {
            scrollTopButton = findViewById(R.id.bt_scroll);
            scrollTopButton.setVisibility(View.GONE);
            scrollTopButton.setOnClickListener(new RecyclerScrollTopListener(this));
        }
    }

    protected abstract BaseRecyclerAdapter createAdapter();

    protected abstract View createHeaderView();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * 获取视图的自定义布局，如果是默认布局则返回-1
     */
    protected int getLayoutId() {
        return -1;
    }

    protected void beforeViewInit() {
    }

    protected void afterViewInit() {
    }

    /**
     * 获取带head的列表总数
     */
    protected int getCountWithHeaders() {
        // Example: 8 items with setHeaderCount(2) gives 10, which updateFooter treats as a full
        // page when pageSize is 10.
        return items.size() + headerCount;
    }

    /**
     * 设置head的数量
     */
    protected void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Mode 0 clears items and shows the loading state; mode 1 only resets page and leaves clearing
     * to handleMessage; mode 2 advances page and shows the spinner. Any other value goes straight
     * to fetchPage.
     */
    protected void loadData(int loadMode) {
        switch (loadMode) {
            case 0:// 首次加载
                HttpHelper.showLoadingState(this);
                items.clear();
                break;
            case 1:// 刷新
                page = 1;
                break;
            case 2:// 加载更多
                page++;
                refreshLayout.setRefreshing(true);
                break;
        }
        fetchPage(loadMode);
    }

    protected abstract void fetchPage(final int loadMode);

    /**
     * Pull gestures mirror modes 1 and 2 of loadData but call fetchPage directly, so no loading
     * state is shown and items are not cleared first.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                page = 1;
                fetchPage(1);
                break;
            case BOTTOM:
                refreshLayout.setRefreshing(true);
                page = page + 1;
                fetchPage(2);
                break;
        }
    }

    /**
     * 设置每页的数量
     *
     * @param pageSize 大于0有效
     */
    protected void setPageSize(int pageSize) {
        // Ignoring zero and negative values keeps the modulo in updateFooter from dividing by
        // zero.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    /**
     * 更新空页状态
     */
    private void updateFooter() {
        // A total that is zero or not a multiple of pageSize is taken as the last page. With
        // pageSize 10, a total of 20 keeps both directions and removes the footer, while 23 limits
        // pull to the top and shows the footer. A last page of exactly 10 keeps bottom pull on
        // until a load more adds nothing.
        if (getCountWithHeaders() == 0 || getCountWithHeaders() % pageSize != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            adapter.addFooterView(footerView);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            adapter.removeFooterView();
        }
    }

    /**
     * Sum of vertical scroll deltas added by RecyclerScrollListener and reset to 0 by
     * RecyclerScrollTopListener; it decides when the scroll-top button appears.
     */
    int scrollOffset = 0;
}
