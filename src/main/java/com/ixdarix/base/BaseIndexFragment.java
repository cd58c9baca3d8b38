/*
 * Abstract home tab fragment: on resume and pause it compares its position with the MainActivity's
 * current index and, when they match, fires onTabChanged(2) or onTabHidden(2). onTabChanged then
 * calls onTabActive when the host layout contains mine_top_rl. The host is cast to MainActivity
 * without a check, so it must be one.
 */
package com.ixdarix.base;

import android.os.Bundle;

import com.ixsazo.m.R;
import com.ixdarix.utils.ViewUtils;

/**
 * 基础主页Fragment
 */
public abstract class BaseIndexFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.hideNoNetworkView(rootView);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the page that is currently selected reacts, so other pages held by the host do not
		// run tab activation on resume.
		if (getActivity()!=null && ((MainActivity) getActivity()).getCurrentIndex() == getPosition()) {
        	onTabChanged(2);
        }
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if (getActivity()!=null && ((MainActivity) getActivity()).getCurrentIndex() == getPosition()) {
        	onTabHidden(2);
        }
	}
	
	@Override
	public void onTabChanged(int tabIndex){
		super.onTabChanged(tabIndex);
		
		if (getActivity()!=null && getActivity().findViewById(R.id.mine_top_rl) != null) {
				onTabActive((MainActivity) getActivity());
        }
	}

	protected abstract int getTabIndex();
	
	protected abstract void onTabActive(MainActivity activity);
}
