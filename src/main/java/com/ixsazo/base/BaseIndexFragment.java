/*
 * Base for fragments shown as tabs of MainActivity; getActivity is cast to it, so the host must be
 * a MainActivity. onResume and onPause are passed on as tab selection and unselection only when
 * the activity's current tab equals getTabIndex. Each selection calls onMainAttached, once the
 * activity's top bar view exists.
 */
package com.ixsazo.base;

import android.os.Bundle;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.nav.TopBarUtils;

public abstract class BaseIndexFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TopBarUtils.hideBackButton(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {

            // Resuming a fragment that is not the current tab does nothing, so a hidden tab is not
            // treated as selected.
            if (((MainActivity) getActivity()).getCurrentTab() == getTabIndex()) {
                onTabSelected(2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null) {

            if (((MainActivity) getActivity()).getCurrentTab() == getTabIndex()) {
                onTabUnselected(2);
            }
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
        super.onTabSelected(tabIndex);

        if (getActivity() != null && getActivity().findViewById(R.id.top_bar) != null) {
            onMainAttached(((MainActivity) getActivity()));
        }
    }

    protected abstract void onMainAttached(MainActivity activity);
}
