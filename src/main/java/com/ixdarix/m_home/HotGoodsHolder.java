/*
 * Row holder for a hot-goods list item: createView inflates the row and caches its views, then
 * onDataBound fills them from the bound ProductDetail, drawing progress as position out of level.
 */
package com.ixdarix.m_home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.ImageUtils2;

/**
 * 热卖商品
 */
public class HotGoodsHolder extends ItemViewHolder<ProductDetail> {

	SimpleDraweeView cover;
	TextView titleText, participantsText, progressText, pointsText;
	ProgressBar progressBar;
	/**
	 * Last computed percentage, overwritten on each bind.
	 */
	int progressPercent = 0;

	public HotGoodsHolder(Activity activity) {
		super(activity);
	}
	
	@Override 
	public void onDataBound() {
		ProductDetail product = getData();
		
		ImageUtils2.loadUri(product.getImage(), cover);
		// Level is the bar's maximum and position its current value.
		progressBar.setMax(product.getLevel());		//总人次
		progressBar.setProgress(product.getPosition());
		
		titleText.setText(product.getTitle());		//商品名
		participantsText.setText(product.getParticipants() + "");	//参与人次
		
		// Integer percent rounded down, so position 3 of level 500 gives 300 / 500 = 0.
		progressPercent = product.getPosition() * 100 / product.getLevel();		//夺宝进度
		// A non-zero position that rounds to 0% shows 1%, so started items never read 0%; position
		// 0 shows 0%, and 250 of 500 shows 50%.
		progressText.setText("夺宝进度" + (product.getPosition() == 0 || progressPercent != 0 ? progressPercent : 1) + "%");
		pointsText.setText(product.getPoints() + "积分");	//积分价
	}

	@Override 
	public View createView(Activity activity) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_shopping, null);
		
		cover = (SimpleDraweeView) rootView.findViewById(R.id.goods_cover);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		titleText = (TextView) rootView.findViewById(R.id.goods_title);
		participantsText = (TextView) rootView.findViewById(R.id.goods_participants);
		progressText = (TextView) rootView.findViewById(R.id.goods_progress);
		pointsText = (TextView) rootView.findViewById(R.id.buy_it);
		
		return rootView;
	}

	@Override
	public View createDefaultView() {
		return null;
	}
}
