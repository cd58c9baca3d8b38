/*
 * Base fragment mirroring BaseActivity: the constructor creates a FragmentHandler with this
 * fragment, and handleMessage, onTabChanged and onTabHidden are empty hooks for subclasses.
 * onDestroyView cancels HTTP work tagged with this fragment's toString() and empties the handler
 * queue. setupRefresh searches rootView, so a subclass must assign rootView first.
 */
package com.ixdarix.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixsazo.m.R;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

/**
 * 基础Fragment
 * 
 */
public class BaseFragment extends Fragment {

	public View rootView;
	private int position=-1;

	public SwipyRefreshLayout refreshLayout = null;
	public Handler handler = null;

	public BaseFragment() {
		handler = new FragmentHandler(this);
	}

	public int getPosition() {
		return position;
	}

	protected void handleMessage(Message msg) {

	}

	protected void setupRefresh(SwipyRefreshLayout.OnRefreshListener listener) {
		// Before onCreateView has set rootView there is nothing to search, so the call does
		// nothing.
		if (rootView == null) {
			return;
		}
		refreshLayout = rootView.findViewById(R.id.refresh_layout_list) != null ? (SwipyRefreshLayout) rootView
				.findViewById(R.id.refresh_layout_list) : null;
		refreshLayout.setOnRefreshListener(listener);
		refreshLayout.init();
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

	}
	
	public void onTabChanged(int tabIndex){
		
	}
	public void onTabHidden(int tabIndex){
		
	}

	public void logState() {
		HttpClient.cancelByTag(this.toString());
	}

	protected void clearHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Delegates to the host so a BaseActivity host plays its transition; when the fragment is
		// detached and getActivity() is null the start is dropped without error.
		if (getActivity() != null) {
			getActivity().startActivity(intent);
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleanup is tied to view teardown, so it also runs when only the view is destroyed and
		// the fragment lives on.
		logState();
		//清除消息
		clearHandler();
	}
}
