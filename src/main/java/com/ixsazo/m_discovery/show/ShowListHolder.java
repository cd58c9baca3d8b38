/*
 * Row holder for the share list. createView inflates the row and looks up its views, and refresh
 * fills them from the bound share: the text fields, the avatar and up to four thumbnails. refresh
 * also copies the share's image URLs into imagePaths, the list each thumbnail's ImageClickListener
 * hands to the image pager.
 */
package com.ixsazo.m_discovery.show;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;

import java.util.ArrayList;

public class ShowListHolder extends ItemHolder<ShowListInfo> {

    SimpleDraweeView imgHead;

    TextView tvCode;
    TextView tvName;
    TextView tvSummary;
    TextView tvTitle;
    TextView tvTime;
    TextView tvTexts;
    private LinearLayout imageContainer;

    public ShowListHolder(Activity activity) {
        super(activity);
        imagePaths.clear();
    }

    /**
     * Holds the URLs from the latest refresh, and ImageClickListener reads it at click time.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private LinearLayout.LayoutParams imageParams;

    @Override
    public void refresh() {
        // Cleared first so a reused holder doesn't append to the previous share's URLs; a null
        // array leaves it empty.
        imagePaths.clear();
        String[] shareImages = getData().getShareImages();
        for(int i=0;shareImages != null && i<shareImages.length;i++) {
            imagePaths.add(shareImages[i]);
        }
        ShowListInfo data = getData();
        bindImages(data.getShareImages(), activity);
        tvCode.setText(data.getCode());
        // An empty avatar URL falls back to a fixed default image.
        ImageLoadUtils.displayFrescoWithDefault(StringUtils.isEmpty(data.getImage()) ? "http://img06.shop.example/upload/goods/1468035877.png" : data.getImage(),imgHead);
        tvName.setText(data.getNick());
        tvSummary.setText(data.getName());
        tvTitle.setText(data.getTitle());
        tvTexts.setText(data.getDetail());
        tvTime.setText(data.getUpdateAt());
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public View createView(Activity activity) {
        // Thumbnail layout params, 100 dp wide with a 5 dp right margin, converted to pixels for
        // the current screen.
        imageParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(100.0F),LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams.setMargins(0,0,CommonUtils.dpToPx(5.0F),0);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_showlist,null);//返回view

        this.imgHead = (SimpleDraweeView) view.findViewById(R.id.img_showlist);
        this.imageContainer = (LinearLayout) view.findViewById(R.id.ll_showlist_imgs);

        this.tvCode = (TextView) view.findViewById(R.id.txt_showlist_phone);
        this.tvName = (TextView) view.findViewById(R.id.txt_showlist_name);
        this.tvSummary = (TextView) view.findViewById(R.id.txt_showlist_summary);
        this.tvTitle = (TextView) view.findViewById(R.id.txt_showlist_title);
        this.tvTime = (TextView) view.findViewById(R.id.txt_showlist_time);
        this.tvTexts = (TextView) view.findViewById(R.id.txt_showlist_texts);

        return view;
    }

    private void bindImages(String[] imgUrls, Activity activity) {
        if(imgUrls != null) {
            // Four slots are updated. With 2 URLs, slots 0 and 1 load images on the bg_default
            // placeholder, and slots 2 and 3 get the white placeholder resource.
            for(int i=0;i<4;i++) {
                if(i < imgUrls.length) {//添加图片
                    ImageLoadUtils.displayImage(imgUrls[i], (ImageView) this.imageContainer.getChildAt(i),R.color.bg_default);
                } else {
                    ImageLoadUtils.displayImage("", (ImageView) this.imageContainer.getChildAt(i),R.color.white);
                }
                View imageView = this.imageContainer.getChildAt(i);
                // Every slot that exists, blank ones included, gets a listener with its index;
                // ImageClickListener ignores indexes past the URL count.
                if (imageView != null) {
                    ImageClickListener listener = new ImageClickListener(this, i, imgUrls, activity);//图片点击监听器
                    imageView.setOnClickListener(listener);
                }
            }
        }
    }



}
