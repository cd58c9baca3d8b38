/*
 * Abstract paged list fragment: onCreateView inflates activity_shoppingcart, binds the ListView
 * and adapter, may load the first page, and registers itself as the pull-refresh listener.
 * Subclasses fetch in fetchData(mode); handleMessage expects what to be the mode (or 66 for a
 * separate action), arg1 1001 for success and obj holding the new items or an error text. It
 * merges results into items, toggles the empty view and sets which pull directions remain. The
 * loading flag blocks overlapping loadData calls until any reply arrives.
 */
package com.ixdarix.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixsazo.m.R;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 基础列表Fragment
 * @param <T>
 */
public abstract class BaseGoodsListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener,SwipyRefreshLayout.OnRefreshListener {

	private ListView listView;
	protected BaseAdapter adapter;

	protected int dividerHeight=-1;
	
	/**
	 * One-based: a top pull resets it to 1, a bottom pull increments it before fetching, and a
	 * failed mode 2 reply steps it back.
	 */
	protected int page = 1;
	
	private boolean loading = false;
	protected ArrayList<T> items = new ArrayList<T>();
	
	@Override
	protected void handleMessage(Message msg) {

		// Any reply clears the loading flag and stops the spinner before the mode-specific
		// handling.
		loading=false;
		refreshLayout.setRefreshing(false);
		switch (msg.what) {

		// Mode 0, first load: items were already cleared by loadData, so appending fills an empty
		// list.
		case 0:
			HttpClient.hideEmpty(rootView);
			if (msg.arg1 == 1001 && msg.obj != null) {
				items.addAll((ArrayList<T>) msg.obj);
				// 如果列表里面没有信息则显示没有信息
				if (items.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					HttpClient.showEmptyTicket(rootView);
				}
			} else {
				if (items.size() == 0) {
					HttpClient.showEmptyTicket(rootView);
				}
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
			}
			break;
		// Mode 1, top refresh: the list is replaced only on success; on failure the old items stay
		// shown.
		case 1:
			if (msg.arg1 == 1001 && msg.obj != null) {
				items.clear();
				items.addAll((Collection<T>) msg.obj);
				adapter.notifyDataSetChanged();
				if (items.size() == 0) {
					HttpClient.showEmptyTicket(rootView);
				}
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
				if (items.size() == 0) {
					HttpClient.showEmptyTicket(rootView);
				}
			}
			break;
		// Mode 2, load more: on failure page is decremented, so the next bottom pull asks for the
		// same page again.
		case 2:
			if (msg.arg1==1001 && msg.obj!=null){
				items.addAll((Collection<T>)msg.obj);
				//刷新adapter
				if (items.size()>0){
					adapter.notifyDataSetChanged();
				}else{
					HttpClient.showEmptyTicket(rootView);
				}
			}else{
				// 没有更多加载
				page--;
				ToastUtils.showToast(msg.obj!=null?(String)msg.obj:"");
				if (items.size()==0){
					HttpClient.showEmptyTicket(rootView);
				}
			}
			break;
		// Reply to a separate action: success reloads the whole list from the top and toasts obj
		// or a default text.
		case 66:
			HttpClient.dismissLoading();
			if (msg.arg1==1001){
				// 全部刷新
				onRefresh(SwipyRefreshLayoutDirection.TOP);
				ToastUtils.showToast(msg.obj!=null?(String)msg.obj:"请求成功!");
			}else{
				ToastUtils.showToast(msg.obj!=null?(String)msg.obj:"请求失败!");
			}
			break;
		}
		
		// Bottom pulling stays on only when the count is a non-zero multiple of 10: 20 items allow
		// another page, while 23 mean the last page was short and 0 means nothing loaded.
		if(items.size()!=0 && items.size()%10==0){
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		}else{
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_shoppingcart, null);
		onPreInit();
		bindViews();

		return rootView;
	}

	@Override
	public void onTabChanged(int tabIndex){
		super.onTabChanged(tabIndex);
		// Loads lazily the first time the tab is shown: skipped while a request is pending or once
		// items exist.
		if (!loading && items.size()==0){
			loadData(0);
		}
	}
	
	protected void onPreInit(){
		
	}
	
	/**
	 * 绑定View
	 */
	private void bindViews() {

		listView = (ListView) rootView.findViewById(R.id.android_list);
		listView.setOnItemClickListener(this);
		// -1 keeps the layout's divider; a subclass can set a height in onPreInit, which runs
		// before this.
		if (dividerHeight>-1){
			listView.setDividerHeight(dividerHeight);
		}
		adapter = createAdapter();
		listView.setAdapter(adapter);

		// Mode 0 loads at once; any other initial mode waits for onTabChanged.
		if (getInitialMode()==0){
			loadData(0);
		}

		setupRefresh(this);
	}

	/**
	 * load items
	 * @param mode
	 */
	protected void loadData(int mode){
		// 判断是否处于加载中
		if (loading){
			return;
		}
		// Set before fetching, so a second call made before the reply returns early.
		loading=true;
		
		switch(mode){
		case 0:
			// Mode 0 shows the empty view and clears items, mode 2 shows the spinner, and mode 1
			// does neither.
			HttpClient.showEmpty(rootView);
			items.clear();
			break;
		case 2:
			refreshLayout.setRefreshing(true);
			break;
		}
		
		fetchData(mode);
	}
	
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		
		// Pull refresh calls fetchData directly, so it neither checks nor sets the loading flag.
		switch (direction) {
		case TOP:
			page = 1;
			fetchData(1);
			break;
		case BOTTOM:
			page++;
			fetchData(2);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on an empty list are ignored; the item is read from the adapter at the clicked
		// position.
		if (items.size()!=0){
			onItemClicked((T)(parent.getAdapter().getItem(position)), position);
		}
	}
	
	protected void onItemClicked(T item,int position){
		
	}
	
	
	protected abstract int getInitialMode();
	protected abstract void fetchData(int mode);
	protected abstract BaseAdapter createAdapter();
}
