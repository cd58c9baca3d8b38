/*
 * Static request entry points for share data. List and single fetches go through RequestUtils with
 * ProductSpec as the result type, and the list variant post-processes its results through
 * ShareListCallback. Uploads post file paths to the upload endpoint, and ShareUploadCallback
 * relays the reply to the given handler.
 */
package com.ixdarix.m_showlist;

import android.os.Handler;

import com.ixdarix.entity.ProductSpec;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.LogUtils;
import com.ixdarix.utils.RequestUtils;
import com.ixdarix.utils.StringUtils;

import java.util.List;

public class ShareRequests {

	public static void requestShareList(String url, Handler handler, int requestCode, String cancelTag) {
		RequestUtils.getObjectWithCallback(url, handler,
				requestCode, ProductSpec.class, cancelTag, new ShareListCallback());
	}

	public static void requestShare(String url, Handler handler, int requestCode, String cancelTag) {
		RequestUtils.getObject(url, handler,
				requestCode, ProductSpec.class, cancelTag);
	}

	public static void uploadFiles(String[] photos, Handler handler, final int requestCode, final String cancelTag) {
		HttpClient.uploadImages("api/FileUpload/PostFiles", photos, new ShareUploadCallback(handler, requestCode), cancelTag);
	}

	/**
	 * 从Barcode中提取图片集合的连接
	 */
	public static void splitShareImages(List<ProductSpec> products) {
		// A null or empty list needs no work.
		if (products == null || products.size() == 0) return;
		for (int i = 0; i < products.size(); i++) {
			String barcode = products.get(i).getBarcode();
			LogUtils.logError("..." + barcode);
			if (StringUtils.isEmpty(barcode))
				continue;
			// Splits on the ∞ character, so "a.jpg∞b.jpg" gives two tags. Products with an empty
			// barcode are skipped and keep whatever tags they already had.
			String[] tags = barcode.split("∞");
			products.get(i).setTags(tags);
		}
	}

}
