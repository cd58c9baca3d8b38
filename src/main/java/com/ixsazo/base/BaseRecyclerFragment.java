/*
 * Fragment version of the recycler list screen. loadData sets the page and calls the subclass's
 * fetchPage, and handleMessage reads the reply Message: what is the load mode (0, 1 or 2), and an
 * arg1 of 1001 marks obj as a Collection of items. It merges those items, shows the empty or error
 * state and sets the footer. A private loading flag stops a second loadData while one is pending,
 * and items is kept across view recreation, so a list that already has data is not reloaded. The
 * scroll listeners read items, refreshLayout and scrollOffset directly.
 */
package com.ixsazo.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    protected int page = 1;//加载第几页的数据
    protected BaseRecyclerAdapter<T> adapter;
    protected RecyclerView recyclerView;
    protected ArrayList<T> items = new ArrayList<>();
    protected boolean showMessage = true;
    protected View scrollTopButton;//回到顶部
    protected View footerView;// 空页
    //是否正在加载数据
    private boolean loading = false;

    @Override
    protected void handleMessage(Message msg) {
        // Cleared first, for every what value, so a reply of any kind unblocks the next loadData;
        // onRefresh never sets the flag, so a pull can run alongside a pending loadData.
        loading = false;
        switch (msg.what) {
            case 0:// 首次加载
                HttpHelper.hideLoadingState(rootView);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }
                } else {
                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                }
                updateFooter();
                refreshLayout.setRefreshing(false);
                break;
            case 1:// 刷新
                // Clearing and notifying at once shows the list empty even when the refresh reply
                // is a failure.
                items.clear();
                adapter.notifyDataSetChanged();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }
                } else {
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }
                }
                updateFooter();
                refreshLayout.setRefreshing(false);
                break;
            case 2:// 加载更多
                int size = items.size();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    items.addAll((Collection<T>) msg.obj);
                    if (items.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(rootView);
                    }
                } else {
                    // Undo the page increment so the failed page is requested again next time.
                    page--;
                    ToastUtils.show(msg.obj != null && showMessage ? (String) msg.obj : "");
                    if (items.size() == 0) {
                        HttpHelper.showEmptyState(rootView);
                    }
                }
                // No rows added means no more pages: bottom pull is turned off and the footer is
                // shown.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; a negative layout id picks the default layout, and any layout
        // used must contain recyclerView.
        rootView = inflater.inflate(getLayoutId() < 0 ? R.layout.activity_recycler : getLayoutId(), null);
        beforeViewInit();
        initViews();
        afterViewInit();
        return rootView;
    }

    private void initViews() {
        initScrollTopButton();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        footerView = View.inflate(getActivity(), R.layout.foot_no_data, null);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        if (createHeaderView() != null) {
            adapter.addHeaderView(createHeaderView());
        }
        recyclerView.setAdapter(adapter);
        // Here the refresh layout is set up after the adapter is attached but before the possible
        // first load, whose reply uses it in handleMessage.
        initRefreshLayout(this);
        recyclerView.addOnScrollListener(new RecyclerFragmentScrollListener(this));
        // Loads only in mode 0 and only with no items, for example on first creation but not when
        // the view is rebuilt while the fragment still holds data.
        if (getLoadMode() == 0 && items.size() == 0) {
            loadData(0);
        }
    }

    private void initScrollTopButton() {
        if (rootView.findViewById(R.id.bt_scroll) != null) {
            scrollTopButton = rootView.findViewById(R.id.bt_scroll);
            scrollTopButton.setVisibility(View.GONE);
            scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));
        }
    }

    /**
     * 获取列表的自定义布局，如果是默认布局则返回-1
     */
    protected int getLayoutId() {
        return -1;
    }


    /**
     * 加载模式
     *
     * @return 0：创建视图时若数据长度为0则加载数据
     * 其他值：创建视图时不加载
     */
    protected abstract int getLoadMode();

    protected abstract BaseRecyclerAdapter createAdapter();

    protected abstract View createHeaderView();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected void beforeViewInit() {
    }

    protected void afterViewInit() {
    }

    /**
     * The page and tab listeners call this with 1; it loads the first page lazily when the tab is
     * shown empty and no request is pending.
     */
    @Override
    public void onTabSelected(int position) {
        super.onTabSelected(position);
        if (!loading && items.size() == 0) {
            loadData(0);
        }
    }

    /**
     * Calls made while loading are dropped. Mode 0 clears items and shows the loading state, mode
     * 2 advances page, and mode 1 leaves page unchanged, so callers must reset it themselves.
     */
    protected void loadData(int loadMode) {
        if (!loading) {
            loading = true;
            switch (loadMode) {
                case 0:// 首次加载
                    HttpHelper.showLoadingState(rootView);
                    items.clear();
                    break;
                case 2:// 加载更多
                    page++;
                    refreshLayout.setRefreshing(true);
                    break;
            }
            fetchPage(loadMode);
        }
    }

    protected abstract void fetchPage(final int loadMode);

    /**
     * Bypasses loadData and its loading flag; TOP restarts at page 1 and BOTTOM advances the page.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                page = 1;
                fetchPage(1);
                break;
            case BOTTOM:
                page = page + 1;
                fetchPage(2);
                break;
        }
    }

    /**
     * 更新空页状态
     */
    private void updateFooter() {
        // Uses a fixed page size of 10 and ignores headers: 30 items keeps bottom pull on, while 0
        // or 27 limits pull to the top and shows the footer.
        if (items.size() == 0 || items.size() % 10 != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            adapter.addFooterView(footerView);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            adapter.removeFooterView();
        }
    }

    /**
     * Vertical scroll accumulated by RecyclerFragmentScrollListener and compared with 100 to show
     * or hide the scroll-top button.
     */
    int scrollOffset = 0;
}
