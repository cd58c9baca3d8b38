/*
 * Shows the lucky cart and the goods cart as two pages of a pager, lucky at index 0 and goods at
 * index 1. It opens the page named by the PUT_INDEX extra. The tab strip is hidden and swiping is
 * disabled, so only that page can be seen. Both page fragments are created once in initPager, and
 * destroyItem keeps them.
 */
package com.ixsazo.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.BaseFragment;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.NavigationTabStrip;
import com.ixsazo.view.ScrollCancelableViewPager;

import java.util.ArrayList;

public class ShoppingCartActivity extends BaseActivity {
    /**
     * Intent extra key whose value is a page index, 0 for the lucky cart or 1 for the goods cart.
     */
    public static String EXTRA_PUT_INDEX = "PUT_INDEX";
    private NavigationTabStrip tabStrip;
    private ScrollCancelableViewPager viewPager;

    private CartPagerAdapter pagerAdapter;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private boolean isCartOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopping);
        isCartOpen = AccountManager.getInstance().isAgent();
        TopBarUtils.setTitle(this, "");
        initPager();
        // Defaults to 1, the goods cart, when the extra is absent. This must follow initPager,
        // which sets the adapter.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PUT_INDEX, 1), false);
        tabStrip.setVisibility(View.GONE);
        viewPager.setScrollable(false);
    }

    private void initPager() {
        // initTabs also looks up viewPager, so it has to run before the adapter is set.
        initTabs();

        pagerAdapter = new CartPagerAdapter(getSupportFragmentManager());

        // Added before setAdapter so that getCount already returns 2 when the pager is given the
        // adapter.
        fragments.add(new LuckyCartFragment());
        fragments.add(new GoodsCartFragment());

        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound to the pager even though onCreate hides it afterwards.
        tabStrip.setViewPager(viewPager);
    }

    private void initTabs() {
        tabStrip = (NavigationTabStrip) findViewById(R.id.tabstrip_cart);
        String[] titles = new String[2];
        titles[0] = "";
        titles[1] = "";
        tabStrip.setTitles(titles);
        viewPager = (ScrollCancelableViewPager) findViewById(R.id.viewpager_cart);
    }

    /**
     * Serves pages straight from the fragments list by index.
     */
    private class CartPagerAdapter extends FragmentPagerAdapter {

        public CartPagerAdapter(FragmentManager fm) {
            super(fm);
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed
        }
    }
}
