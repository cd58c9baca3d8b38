/*
 * Abstract paged list activity: onCreate inflates activity_goodsdetails, runs onPreInit, builds
 * the list with headers and adapter, sets up pull refresh, loads the first page and then runs
 * onPostInit. handleMessage expects what to be the fetch mode, arg1 1001 for success and obj
 * holding the new items or an error text, and merges them into the public items list. Unlike the
 * fragment variant it keeps no loading flag, so every loadData call fetches.
 */
package com.ixdarix.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
 * 基础列表Activity
 * 
 * @param <T>
 *            基础列表适配器中显示的具体Bean
 */
public abstract class BaseListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener,SwipyRefreshLayout.OnRefreshListener {

	protected ListView listView;
	public BaseAdapter adapter;

	/**
	 * Used after each reply to decide whether bottom pulling stays enabled.
	 */
	private final int pageSize=10;
	
	protected int page = 1;
	public ArrayList<T> items = new ArrayList<T>();
	
	protected View[] getHeaderViews(){
		return null;
	}
	
	@Override
	protected void handleMessage(Message msg) {

		// The spinner stops for every reply, success or failure.
		refreshLayout.setRefreshing(false);
		switch (msg.what) {

		case 0:
			HttpClient.hideEmpty(this);
			if (msg.arg1 == 1001 && msg.obj != null) {
				items.addAll((Collection<T>) msg.obj);
				// 如果列表里面没有信息则显示没有信息
				if (items.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					HttpClient.showEmptyTicket(this);
				}
			} else {
				if (items.size() == 0) {
					HttpClient.showEmptyTicket(this);
				}
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
			}
			break;
		case 1:
			// Mode 1 clears items before checking success, so a failed top refresh leaves an empty
			// list and shows the empty view.
			items.clear();
			if (msg.arg1 == 1001 && msg.obj != null) {
				items.addAll((Collection<T>) msg.obj);
				if (items.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					HttpClient.showEmptyTicket(this);
				}
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
				if (items.size() == 0) {
					HttpClient.showEmptyTicket(this);
				}
			}
			break;
		case 2:
			// Mode 2, load more: a failure steps page back so the next bottom pull requests the
			// same page.
			if (msg.arg1==1001 && msg.obj!=null){
				items.addAll((Collection<T>)msg.obj);
				//刷新adapter
				if (items.size()>0){
					adapter.notifyDataSetChanged();
				}else{
					HttpClient.showEmptyTicket(this);
				}
			}else{
				// 没有更多加载
				page--;
				ToastUtils.showToast(msg.obj!=null?(String)msg.obj:"");
				if (items.size()==0){
					HttpClient.showEmptyTicket(this);
				}
			}
			break;
		}
		
		// For example 30 items keep both directions, while 25 or 0 leave only top refresh.
		if(items.size()!=0 && items.size()%pageSize==0){
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		}else{
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goodsdetails);
		onPreInit();
		initList();
		onPostInit();
	}

	/**
	 * 初始化列表数据
	 */
	private void initList() {

		listView = (ListView) findViewById(R.id.android_list);
		listView.setOnItemClickListener(this);
		adapter = createAdapter();
		// createHeaderView is called once for the check and again for the view that is added; a
		// single header wins, and getHeaderViews is used only when it returns null. Headers are
		// added as non-selectable.
		if(createHeaderView() != null){
			listView.addHeaderView(createHeaderView(), null, false);
		} else if(getHeaderViews() != null){
			for(View v : getHeaderViews()){
				listView.addHeaderView(v, null, false);
			}
		}
		// Headers are added before setAdapter, which ListView requires on older platform versions.
		listView.setAdapter(adapter);

		setupRefresh(this);
		// The first page always loads in mode 0 here, clearing items and showing the empty view
		// until the reply arrives.
		loadData(0);
	}

	protected void onPostInit(){
		
	}
	
	protected void onPreInit(){
		
	}
	
	/**
	 * load items
	 * @param mode
	 */
	protected void loadData(int mode){
		switch(mode){
		case 0:
			HttpClient.showEmpty(this);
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
		if (items.size()!=0){
			// With headers, position counts header rows, so the item comes from the list's wrapped
			// adapter instead of items.get(position).
			onItemClicked((T)(parent.getAdapter().getItem(position)), position);
		}
	}
	
	protected void onItemClicked(T item,int position){
		
	}
	
	
	
	protected abstract void fetchData(int mode);
	protected abstract BaseAdapter createAdapter();
	/**
	 * 
	 * @return Header View
	 */
	protected abstract View createHeaderView();
}
