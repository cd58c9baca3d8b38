/*
 * Shows the same two-page cart as ShoppingCartActivity, lucky at index 0 and goods at index 1, as
 * a fragment hosted in MainActivity with its pages held by the child fragment manager. Whether
 * both pages are reachable depends on AccountManager's isAgent. Agents see the tab strip and can
 * swipe between the carts, while other users are pinned to the goods page with the tabs hidden.
 * initPager applies this choice when the view is built, and onResume applies it again only if the
 * agent status has changed since.
 */
package com.ixsazo.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseIndexFragment;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.NavigationTabStrip;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.util.ArrayList;

public class ShoppingCartFragment extends BaseIndexFragment {
    private NavigationTabStrip tabStrip;
    private ScrollCancelableViewPager viewPager;

    private CartFragmentPagerAdapter pagerAdapter;

    /**
     * The two page fragments, recreated each time initPager runs.
     */
    private LuckyCartFragment luckyFragment;
    private GoodsCartFragment goodsFragment;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private String[] titles = new String[2];
    /**
     * The isAgent value last applied to the tabs and pager, which onResume compares against.
     */
    private boolean isCartOpen = false;

    public ShoppingCartFragment() {
    }

    @Override
    protected void onMainAttached(MainActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the back button is hidden and the title is blanked.
        rootView = inflater.inflate(R.layout.fragment_shopping, null);
        TopBarUtils.hideBackButton(rootView);
        TopBarUtils.setTitle(rootView, "");
        initPager();
        return rootView;
    }

    private void initPager() {
        // Read first, because the visibility branch at the end depends on it.
        isCartOpen = AccountManager.getInstance().isAgent();
        initTabs();
        // onCreateView, and with it initPager, can run again for the same fragment instance.
        // Clearing the list keeps it at exactly two pages instead of growing with each view
        // creation.
        fragments.clear();
        pagerAdapter = new CartFragmentPagerAdapter(getChildFragmentManager());
        luckyFragment = new LuckyCartFragment();
        goodsFragment = new GoodsCartFragment();
        fragments.add(luckyFragment);
        fragments.add(goodsFragment);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        // Agents get the tab strip and free swiping. Otherwise the pager jumps to page 1 without
        // animation, the tab strip is hidden and swiping is locked.
        if (isCartOpen) {
            tabStrip.setVisibility(View.VISIBLE);
            viewPager.setScrollable(true);
        } else {
            viewPager.setCurrentItem(1, false);
            tabStrip.setVisibility(View.GONE);
            viewPager.setScrollable(false);
        }
    }

    private void initTabs() {
        tabStrip = (NavigationTabStrip) rootView.findViewById(R.id.tabstrip_cart);
        titles[0] = "";
        titles[1] = "";
        tabStrip.setTitles(titles);
        viewPager = (ScrollCancelableViewPager) rootView.findViewById(R.id.viewpager_cart);

    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the agent status differs from the last applied value. For example, a user
        // who stops being an agent while away is moved to the goods page on return.
        if (isCartOpen != AccountManager.getInstance().isAgent()) {
            isCartOpen = AccountManager.getInstance().isAgent();
            if (isCartOpen) {
                tabStrip.setVisibility(View.VISIBLE);
                viewPager.setScrollable(true);
            } else {
                viewPager.setCurrentItem(1, false);
                tabStrip.setVisibility(View.GONE);
                viewPager.setScrollable(false);
            }
        }
    }

    /**
     * State pager adapter over the fragments list.
     */
    private class CartFragmentPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;

        public CartFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so after notifyDataSetChanged the pager instantiates
            // its pages again instead of reusing the existing ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed
        }
    }
}
