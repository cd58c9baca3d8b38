/*
 * Click handler for one thumbnail slot in a share list row. It opens ImagePagerActivity on the
 * holder's image paths, starting at the clicked slot, with saving allowed.
 */
package com.ixsazo.m_discovery.show;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsazo.m_discovery.ImagePagerActivity;

class ImageClickListener implements View.OnClickListener {
	final ShowListHolder holder;
	final int index;
	final String[] urls;
	final Activity activity;

	ImageClickListener(ShowListHolder holder, int index, String[] urls, Activity activity) {
		this.holder = holder;
		this.index = index;
		this.urls = urls;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Slots past the URL count hold no image, so clicks there do nothing; with 2 URLs, indexes
		// 2 and 3 are ignored.
		if (index < urls.length) {// 索引小于图片链接数量

			Intent intent = new Intent(activity, ImagePagerActivity.class);
			intent.putStringArrayListExtra("image_urls", holder.imagePaths);
			intent.putExtra("can_save", true);
			intent.putExtra("image_index", index);
			activity.startActivity(intent);
		}

	}
}
