/*
 * Fragment counterpart of the base activity. Subclasses assign rootView, and the refresh-layout
 * and loading-view helpers look up their views inside it. Tab selection arrives through two empty
 * hooks. startActivity is forwarded to the host activity so the host's own startActivity logic
 * runs. onDestroyView cancels requests tagged with toString(), clears the handler's queue and
 * hides the loading view.
 */
package com.ixsazo.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixsazo.m.R;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.view.loading.LoadingView;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

public class BaseFragment extends Fragment {

	public View rootView;
	public SwipyRefreshLayout refreshLayout;
	
	/**
	 * Starts at -1, and no code in this class assigns it afterwards.
	 */
	private int tabIndex = -1;

	public int getTabIndex() {
		return tabIndex;
	}

	public Handler handler = new BaseFragmentHandler(this);

	protected void handleMessage(Message msg) {
	}

	/**
	 * 初始化刷新控件
	 */
	protected void initRefreshLayout(SwipyRefreshLayout.OnRefreshListener listener) {
		// Does nothing while rootView is null, so call it only after rootView has been assigned.
		if (rootView != null) {
			if(rootView.findViewById(R.id.refreshLayout) != null){
				refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refreshLayout);
			}else {
				refreshLayout = null;
			}
			refreshLayout.setOnRefreshListener(listener);
			refreshLayout.init();
			refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		}
	}

	/**
	 * Empty tab hooks for subclasses; index is the tab's position.
	 */
	public void onTabSelected(int index) {
	}

	public void onTabUnselected(int index) {
	}

	public void cancelRequests() {
		HttpHelper.cancelRequests(toString());
	}

	protected void removeHandlerCallbacks() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 隐藏加载中效果
	 */
	protected void hideLoading() {
		// Reads rootView directly, so rootView must be set before the view is destroyed.
		if (rootView.findViewById(R.id.loading_progress) != null) {
            ((LoadingView) rootView.findViewById(R.id.loading_progress)).hide();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// A detached fragment has no activity, and in that case the start is dropped without
		// notice.
		if (getActivity() != null) {
			getActivity().startActivity(intent);
		}
	}
	
    @Override
    public void onDestroyView() {
    	// Cleanup runs after super.onDestroyView, the reverse of BaseActivity.onDestroy, where
    	// cleanup comes before super.
    	super.onDestroyView();
		cancelRequests();
        removeHandlerCallbacks();
    	hideLoading();
    }

}
