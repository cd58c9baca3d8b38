/*
 * Listing callback that splits each loaded share's image string into an array via
 * ShowListApi.parseShareImages.
 */
package com.ixsazo.m_discovery.show;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.ShowListInfo;

import java.util.List;

final class ShowListCallback implements OnListLoadedListener<ShowListInfo> {
	@Override
	public void onListLoaded(List<ShowListInfo> objects) {
		ShowListApi.parseShareImages(objects);//每个图片地址放数组内
	}
}
