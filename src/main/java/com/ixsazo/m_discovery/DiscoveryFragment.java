/*
 * Hosts three pages in a swipeable pager with a tab strip above it. onCreateView inflates the
 * layout and builds the pager. The page fragments are created once and kept in fragments, which
 * both the adapter and showPage read, so a recreated view reuses the same instances. Selection
 * reaches a page in two ways: choosing this tab on the main screen calls onTabSelected, and
 * finishing a strip switch calls onEndTabSelected. Both end in showPage.
 */
package com.ixsazo.m_discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.ay.ActivityesFragment;
import com.ixsazo.m_discovery.optimization.OptimizationFragment;
import com.ixsazo.m_discovery.show.ShowListFragment;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.NavigationTabStrip;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.util.ArrayList;

/**
 * 发现（主界面第3个标签）：优选文案、晒单、活动三页
 */
public class DiscoveryFragment extends BaseFragment implements NavigationTabStrip.OnTabStripSelectedIndexListener {
    private NavigationTabStrip tabStrip;
    private ScrollCancelableViewPager viewPager;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cart screen's layout is reused here, hence the tabstrip_cart and viewpager_cart ids.
        rootView = inflater.inflate(R.layout.fragment_shopping, null);
        // 主界面已有顶部栏
        TopBarUtils.hideTopBar(rootView);
        initPager();
        return rootView;
    }

    private void initPager() {
        tabStrip = (NavigationTabStrip) rootView.findViewById(R.id.tabstrip_cart);
        tabStrip.setTitles(new String[]{"优选", "晒单", "活动"});
        viewPager = (ScrollCancelableViewPager) rootView.findViewById(R.id.viewpager_cart);

        // The guard makes a second onCreateView keep the existing pages instead of appending three
        // more.
        if (fragments.size() == 0) {
            fragments.add(new OptimizationFragment());
            fragments.add(new ShowListFragment());
            fragments.add(new ActivityesFragment());
        }

        // getChildFragmentManager scopes the pages to this fragment, so they live and die with it.
        viewPager.setAdapter(new DiscoveryPagerAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabStripSelectedIndexListener(this);
    }

    /**
     * Pages that load only when shown are told so: the page on display when this tab is chosen,
     * and each page the strip turns to.
     */
    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        if (viewPager != null) {
            showPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onStartTabSelected(String title, int index) {
    }

    @Override
    public void onEndTabSelected(String title, int index) {
        showPage(index);
    }

    private void showPage(int index) {
        // a page whose view is not made yet is skipped; the first page loads by itself
        if (index >= 0 && index < fragments.size() && fragments.get(index).rootView != null) {
            fragments.get(index).onTabSelected(1);
        }
    }

    private class DiscoveryPagerAdapter extends FragmentPagerAdapter {

        public DiscoveryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three once initPager has run, and the adapter is created only after that.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed
        }
    }
}
