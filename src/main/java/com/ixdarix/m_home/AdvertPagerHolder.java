/*
 * Builds and fills the home header block below the carousel: a banner, a category entry, six
 * category advert images, a latest-winner line and three hot-goods slots with countdowns.
 * HomePageFragment creates it, sets the refresh listener, then feeds it data through the bind
 * methods as each request returns. Click listeners receive this holder and read its activity,
 * bannerView and userId. bindHotGoods owns one CountdownManager at a time and release stops it;
 * the fragment calls release when its view is destroyed.
 */
package com.ixdarix.m_home;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.entity.CodedLabel;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.listener.CompleteListener;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.view.time_count.CountdownItem;
import com.ixdarix.view.time_count.CountdownManager;
import com.ixdarix.view.time_count.CountdownView;

import java.util.List;

/**
 *  首页类目页面
 */
public class AdvertPagerHolder {

    private View rootView;

    private SimpleDraweeView adImage1, adImage2, adImage3, adImage4, adImage5, adImage6;

    private View slot1, slot2, slot3;
    /**
     * Slots in display order; bindHotGoods fills at most these three.
     */
    private View[] slots;
    private TextView titleText, priceText;
    View bannerView;
    /**
     * Package-private, like bannerView, so the click listeners in this package can start
     * activities from it.
     */
    Activity activity;
    private View categoryView;
    private SimpleDraweeView[] adImages;
    /**
     * Replaced on each non-empty bindHotGoods call and null until the first one.
     */
    private CountdownManager countdownManager;
    /**
     * Countdowns keyed by timing id and shared with the current manager.
     */
    private SparseArray<CountdownItem> countdowns;
    private CompleteListener refreshListener;

    /**
     * Stays -1 until bindLuckyInfo runs; LuckyNotesClickListener does nothing while it is
     * negative.
     */
    int userId = -1;

    public AdvertPagerHolder(Activity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.advert_pager_item, null);

        bannerView = rootView.findViewById(R.id.banner_ad);
        categoryView = rootView.findViewById(R.id.category_ad);

        slot1 = rootView.findViewById(R.id.slot_01);
        slot2 = rootView.findViewById(R.id.slot_02);
        slot3 = rootView.findViewById(R.id.slot_03);
        slots = new View[] { slot1, slot2, slot3 };

        adImage1 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_01);
        adImage2 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_02);
        adImage3 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_03);
        adImage4 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_04);
        adImage5 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_05);
        adImage6 = (SimpleDraweeView) rootView.findViewById(R.id.ad_image_06);

        titleText = (TextView)rootView.findViewById(R.id.title_text);
        priceText = (TextView)rootView.findViewById(R.id.price_text);

        adImages = new SimpleDraweeView[] { adImage1, adImage2, adImage3, adImage4, adImage5, adImage6 };
        bindClickListeners();
    }

    private void bindClickListeners() {
        bannerView.setOnClickListener(new BannerClickListener(this));
        categoryView.setOnClickListener(new AllGoodsClickListener(this));
        priceText.setOnClickListener(new LuckyNotesClickListener(this));		//点击进入夺宝记录列表
    }

    public void bindAdverts(List<CodedLabel> adItems) {
        if (adItems != null) {
            // Binds min(size, 6) items: with 8 adverts only the first 6 show, and images beyond a
            // shorter list keep whatever they held.
            for (int i = 0; i < adItems.size() && i <= adImages.length - 1; i++) {
                SimpleDraweeView image = adImages[i];
                CodedLabel item = adItems.get(i);
                ImageUtils2.loadUri(item.getLabel(), image);
                adImages[i].setOnClickListener(new GoodsCategoryClickListener(this, item));
            }
        }
    }

    public void bindLuckyInfo(ProductDetail luckyItem) {
        if (luckyItem != null) {
            priceText.setText(luckyItem.getThumbnail());
            titleText.setText(luckyItem.getTitle());
            // The item's status value is kept as the user id that a tap on the price text passes
            // on.
            userId = luckyItem.getStatus();
        }
    }

    public void bindHotGoods(List<ProductDetail> items) {
        // A null or empty list changes nothing and leaves any running countdown going.
        if (items != null && items.size() != 0) {
            // Stops the previous manager first so its timers stop updating slot views before new
            // ones are registered.
            release();
            countdowns = new SparseArray<CountdownItem>();
            countdownManager = new CountdownManager(countdowns);
            // The listener is handed over here, so setRefreshListener must run before the first
            // bind to take effect.
            countdownManager.setCompleteListener(refreshListener);
            for (int i = 0; i < items.size() && i <= slots.length - 1; i++) {
                View slot = slots[i];
                ProductDetail item = items.get(i);
                TextView title = (TextView) slot.findViewById(R.id.goods_title_text);
                SimpleDraweeView image = (SimpleDraweeView) slot.findViewById(R.id.goods_thumb_image);
                View soldout = slot.findViewById(R.id.goods_soldout);
                TextView subtitle = (TextView) slot.findViewById(R.id.goods_subtitle_text);
                CountdownView countdown = (CountdownView) slot.findViewById(R.id.countdown);

                title.setText(item.getTitle());
                ImageUtils2.loadUri(item.getImage(), image);

                // Type 1 shows a live countdown; any other type shows the sold-out mark and the
                // thumbnail text as subtitle.
                if (item.getType() == 1) {
                    soldout.setVisibility(View.GONE);
                    countdown.setVisibility(View.VISIBLE);
                    // Entries with the same timing id overwrite each other in the SparseArray, so
                    // only the last one stays registered.
                    countdowns.put(item.timing.getId(), new CountdownItem(item.timing, countdown));
                } else {
                    soldout.setVisibility(View.VISIBLE);
                    countdown.setVisibility(View.GONE);
                    subtitle.setText(item.getThumbnail());
                }
                slots[i].setOnClickListener(new GoodsDetailClickListener(this, item));
            }
            // Started only after every filled slot is registered.
            countdownManager.start();
        }
    }

    public void setRefreshListener(CompleteListener listener) {
        refreshListener = listener;
    }

    public void release() {
        if (countdownManager != null) {
            countdownManager.stop();
        }
    }

    public View getView() {
        return rootView;
    }

}
