/*
 * Network entry points for shares: a listing with image parsing, a raw fetch, and an image upload.
 * loadShareList attaches ShowListCallback so that each share's image string is split into an
 * array. loadShareListRaw does not, which leaves that work to the caller. uploadImages reports
 * back through UploadCallback to the given handler and request code.
 */
package com.ixsazo.m_discovery.show;

import android.os.Handler;

import com.ixsazo.entity.ShowListInfo;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;

import java.util.List;

public class ShowListApi {

	
	public static void loadShareList(String apiName, Handler handler,
			int requestCode, String tag) {
		ApiRequestHelper.requestWithCallback(apiName, handler, requestCode,
				ShowListInfo.class, tag, new ShowListCallback());
	}

	public static void loadShareListRaw(String apiName, Handler handler,
			int requestCode, String tag) {
		ApiRequestHelper.request(apiName, handler, requestCode,
				ShowListInfo.class, tag);
	}

	public static void uploadImages(String[] imagePaths, Handler handler,
			int requestCode, String imgCatalog, String httpTag) {
		HttpHelper.uploadImages("api/FileUpload/PostFiles", imagePaths,
				new UploadCallback(handler, requestCode), imgCatalog, httpTag);//回调UploadCallback()
	}
	public static void parseShareImages(List<ShowListInfo> objects) {
		if (objects != null && objects.size() != 0) {
			for (int i = 0; i < objects.size(); i++) {
				String shareImgs = objects.get(i).getShareImage();//图片地址,多个
				LogUtils.logError("..."+shareImgs);
				if (!StringUtils.isEmpty(shareImgs)) {
					// split takes a regex, but this separator has no special meaning in one.
					// Trailing empty pieces are dropped, so "a∞b∞" gives {"a","b"}.
					String[] images = shareImgs.split("∞");//正则表达式
					objects.get(i).setShareImages(images);//每个图片地址放数组内
				}
			}
		}
	}
}
