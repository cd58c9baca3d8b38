/*
 * Binds one ProductSpec to a list row. createView inflates the layout once and caches its child
 * views; onDataBound then fills the texts, the main photo and up to three thumbnails from the
 * product's tags. Tags are set by ShareRequests.splitShareImages from the barcode, and a null tag
 * array is treated as empty.
 */
package com.ixdarix.m_showlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.entity.ProductSpec;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.UiUtils;

public class GoodsItemAdapter extends ItemViewHolder<ProductSpec> {

    TextView titleView, nameView, descView, priceView, dateView, stockView;
    SimpleDraweeView photoView;
    private LinearLayout imageContainer;
    private LinearLayout.LayoutParams imageParams;

    public GoodsItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Activity activity) {
        // Thumbnail size of 100dp wide with a 5dp right gap, converted to pixels for the current
        // screen density.
        imageParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(100.0F), LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams.setMargins(0, 0, UiUtils.dpToPx(5.0F), 0);
        // Inflating with a null parent means the root's XML layout_ attributes are not applied, so
        // the caller's container decides the row's size.
        View view = LayoutInflater.from(activity).inflate(R.layout.head_search_goodslist, null);
        photoView = (SimpleDraweeView) view.findViewById(R.id.icon);
        imageContainer = (LinearLayout) view.findViewById(R.id.image_content);
        titleView = (TextView) view.findViewById(R.id.name);
        nameView = (TextView) view.findViewById(R.id.filter);
        descView = (TextView) view.findViewById(R.id.store);
        priceView = (TextView) view.findViewById(R.id.price);
        stockView = (TextView) view.findViewById(R.id.stock);
        dateView = (TextView) view.findViewById(R.id.date);

        return view;
    }

    @Override
    public View createDefaultView() {
        // No fallback view is supplied.
        return null;
    }

    @Override
    public void onDataBound() {
        ProductSpec goods = getData();
        // 图片集合
        String[] tags = goods.getTags();
        bindImages(tags, activity);
        titleView.setText(goods.getTitle());
        // The main photo URI comes from the code field, and the text views are filled by position
        // rather than by name; for example, origin goes into the view with id filter and model
        // into price.
        String imgUrl = goods.getCode();

        ImageUtils2.loadUri(imgUrl, photoView);
        nameView.setText(goods.getOrigin());
        descView.setText(goods.getSubtitle());
        priceView.setText(goods.getModel());
        dateView.setText(goods.getColor());
        stockView.setText(goods.getMaterial());
    }

    /**
     * Loads at most three tag images into the first children of imageContainer, then resets the
     * rest of the first three slots to an empty URI with a white placeholder, so a row bound again
     * does not keep the previous product's images. For example, five tags fill slots 0 to 2, and
     * two tags fill slots 0 and 1 and reset slot 2. The first loop does not check getChildCount,
     * so the layout must hold at least three ImageView children.
     */
    private void bindImages(String[] tags, Activity context) {
        // 更新图片内容
        if (tags == null)
            tags = new String[0];
        // 最多显示前三张
        for (int i = 0; i < (tags.length < 4 ? tags.length : 3); i++) {
            ImageUtils2.loadImage(tags[i], (ImageView) imageContainer.getChildAt(i), R.drawable.ic_default_show);
        }
        // 清空未使用的图片位
        for (int i = Math.min(tags.length, 3); i < 3 && i < imageContainer.getChildCount(); i++) {
            ImageUtils2.loadImage("", (ImageView) imageContainer.getChildAt(i), R.color.white);
        }
    }
}
