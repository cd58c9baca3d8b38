/*
 * Builds an advert carousel view from three parts: a ViewPager whose adapter reads the shared
 * items list, a row of indicator dots, and a Handler that turns pages on a timer. setAdList swaps
 * the list, rebuilds the dots and resets to page 0. refresh requeues the single pending auto-turn
 * message. PageChangeListener, AutoScrollHandler and BannerClickListener are each given this view.
 * Pages turn automatically only between startAutoScroll and stopAutoScroll or release.
 */
package com.ixsazo.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：图片为AdInfo.AD_Body，下方指示点，可自动翻页。
 * 多于一张时页数不设上限，第position页显示items.get(position % items.size())。
 */
public class AdvertView {

    /**
     * 自动翻页间隔（毫秒）
     */
    private static final long SCROLL_DELAY = 4000L;

    ViewPager viewPager;
    LinearLayout indicatorLayout;
    /**
     * Index of the selected ad; setAdList resets it to 0.
     */
    int currentIndex = 0;
    List<AdInfo> items;
    AdvertClickListener clickListener;

    private final Activity activity;
    private final View rootView;
    private final AutoScrollHandler scrollHandler = new AutoScrollHandler(this);
    private final View.OnClickListener bannerClickListener = new BannerClickListener(this);
    /**
     * Off until startAutoScroll, so refresh schedules nothing before then.
     */
    private boolean autoScroll = false;

    /**
     * @param heightPercent 高度占屏幕宽度的百分比，100为正方形
     */
    public AdvertView(ArrayList<AdInfo> items, AdvertClickListener clickListener, int heightPercent, Activity activity) {
        this.activity = activity;
        this.clickListener = clickListener;
        // Inflated with no parent, so the caller must add getView to its own layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.advert_view, null, false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height follows the screen width: 1080 pixels wide at 50 percent gives 540.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * heightPercent / 100));
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_advert);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_advert_indicator);
        viewPager.setAdapter(new AdvertPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Called after the adapter is set, because setAdList notifies that adapter.
        setAdList(items);
    }

    public View getView() {
        return rootView;
    }

    /**
     * 换上新的广告列表（null为空列表），回到第一页
     */
    public void setAdList(List<AdInfo> list) {
        // The given list object itself is stored, so later outside changes to it reach the pager.
        items = list != null ? list : new ArrayList<AdInfo>();
        currentIndex = 0;
        indicatorLayout.removeAllViews();
        // Each dot is 6 dp square with a 3 dp margin on each side.
        int size = CommonUtils.dpToPx(6);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            dot.setBackgroundResource(R.drawable.selector_advert_dot);
            // Only the first dot starts enabled, matching page 0.
            dot.setEnabled(i == 0);
            indicatorLayout.addView(dot, params);
        }
        // A single dot or none would tell the user nothing, so the row is hidden in that case.
        indicatorLayout.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        // Because getItemPosition returns POSITION_NONE, this notification rebuilds every page
        // with the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        refresh();
    }

    public void setAds(List<AdInfo> list) {
        setAdList(list);
    }

    public void setAdverts(List<AdInfo> list) {
        setAdList(list);
    }

    public void setData(List<AdInfo> list) {
        setAdList(list);
    }

    /**
     * 重新计时下一次自动翻页
     */
    public void refresh() {
        // Clearing first keeps at most one auto-turn message pending. Each call therefore restarts
        // the full delay.
        scrollHandler.removeMessages(1001);
        // A single ad, or none, never auto-turns.
        if (autoScroll && items.size() > 1) {
            scrollHandler.sendEmptyMessageDelayed(1001, SCROLL_DELAY);
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        refresh();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        scrollHandler.removeMessages(1001);
    }

    public void release() {
        stopAutoScroll();
    }

    /**
     * 广告点击与翻页回调，按需覆写
     */
    public interface AdvertClickListener {
        default void onAdvertClick(int index) {
        }

        default void onPageSelected(int position) {
        }
    }

    private class AdvertPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one ad, the page count is effectively endless and position modulo
            // size picks the ad, so with 3 ads page 7 shows ad 1.
            return items == null ? 0 : items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.advert_pager_item, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_advert);
            ImageLoadUtils.displayFrescoWithDefault(items.get(position % items.size()).getAD_Body(), imageView);
            // All pages share one listener.
            itemView.setOnClickListener(bannerClickListener);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 列表更换后所有页重建
            return POSITION_NONE;
        }
    }
}
