/*
 * Goods-specific article list screen, opened with a goods id in the PUT_GOODSID_CODE extra and
 * running the same handler-driven poster and download job as the fragment. A share goes through
 * shareInfo and MSG_START_SHARE; the poster popup is shown, imageLoaded is polled and the poster
 * is saved, then, unless the article's step count is 1, each image is downloaded and the text is
 * copied. currentInfo holds the running job and every step after the first checks it, so clearing
 * it, as ActivityResetClickListener does, halts the chain. Row taps open the goods detail screen.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.decoration.LinearDividerDecoration;
import com.ixsazo.view.popup.OptimizationPopup;
import com.ixsazo.view.popup.SharePosterPopup;

import java.io.File;
import java.lang.ref.WeakReference;

public class OptimizationOnlyGoodsActivity
        extends BaseRecyclerActivity<OptimizationInfo> {

    /**
     * Handler step codes; MSG_SHOW_POPUP is package-private so a listener in this package can post
     * it.
     */
    private final int MSG_START_SHARE = 9;
    final int MSG_SHOW_POPUP = 10;
    private final int MSG_WAIT_IMAGE = 11;
    private final int MSG_SAVE_DONE = 21;
    private final int MSG_IMAGE_RESULT = 31;
    private final int MSG_COPY_DONE = 39;
    private final String saveFailedText = "保存文案失败，请检查内存卡是否存在或者权限是否开通";

    private ClipboardManager clipboardManager;
    private WeakReference<Handler> handlerRef;
    OptimizationPopup progressDialog;
    SharePosterPopup sharePopup;
    /**
     * Article of the running job; while it is null, every handler step except MSG_START_SHARE
     * returns without effect.
     */
    OptimizationInfo currentInfo = null;
    /**
     * Cleared when a share job starts; within this class handleMessage only reads it, in
     * MSG_WAIT_IMAGE.
     */
    boolean imageLoaded = false;
    /**
     * Download results received so far, failed ones included; compared against the image count to
     * detect the end of step 2.
     */
    int processedCount = 0;
    int savedImageCount = 0;

    /**
     * Goods id from the launching intent, 0 when the extra is absent; sent with every page
     * request.
     */
    private int goodsId;

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void fetchPage(int pageNo) {
        // The page index comes from the page field; OptimizationImagesParser is the callback for
        // the loaded list.
        ApiRequestHelper.requestWithCallback("api/Article/GetByPaging?goodsId="+goodsId+
                        "&pageIndex=" + page, handler, pageNo, OptimizationInfo.class, toString(),
                new OptimizationImagesParser(this));
    }

    public OptimizationOnlyGoodsActivity() {
        // Wraps the handler as it stands during construction in a weak reference for ShareUtils.
        this.handlerRef = new WeakReference<>(this.handler);
    }

    private void copyToClipboard(final OptimizationInfo optimizationInfo, String toastText) {
        // The clipboard service is fetched once, on first use.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) MApplication.getAppContext().getSystemService(MApplication.getAppContext().CLIPBOARD_SERVICE);
        }
        clipboardManager.setText(optimizationInfo.getDetail() + "\n  " + optimizationInfo.getWxLink());
        ToastUtils.show(toastText);
    }

    @Override
    protected void beforeViewInit() {
        TopBarUtils.setTitle(this, "");
        goodsId = getIntent().getIntExtra("PUT_GOODSID_CODE", 0);
        progressDialog = new OptimizationPopup(this);
        sharePopup = new SharePosterPopup(this);
        adapter = new OptimizationAdapter(this, items);

        OptimizationAdapter mAdapter = (OptimizationAdapter) adapter;

        // The progress popup's reset, copy and share listeners are package-local classes;
        // OptimizationAdapter calls the last two from its row buttons.
        progressDialog.setDownloadListener(new ActivityResetClickListener(this));

        mAdapter.setCopyListener(new OptimizationActivityClickListener(this));

        mAdapter.setShareListener(new OptimizationLoginCheckListener(this));
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return adapter;
    }

    /**
     * Every link field of the share data uses getWxLink; the share dialog receives the handler
     * reference, the article and MSG_START_SHARE.
     */
    void shareInfo(OptimizationInfo info) {
        ShareInfo shareInfo = new ShareInfo();
        String shareUrl = info.getWxLink();
        shareInfo.setTitle(info.getTitle());
        shareInfo.setTitleUrl(shareUrl);
        shareInfo.setContent(info.getDetail());
        shareInfo.setImgUrl(info.getImage());
        shareInfo.setUrl(shareUrl);
        shareInfo.setSite(getResources().getString(R.string.app_name));
        shareInfo.setSiteUrl(shareUrl);
        ShareUtils.showShareWithQrCode(this, shareInfo, info.getDetail() + "\n  " + info.getWxLink(), handlerRef, info, MSG_START_SHARE);
    }

    @Override
    protected void afterViewInit() {
        RecyclerView.ItemDecoration itemDecoration = new LinearDividerDecoration(
                this, 1);
        recyclerView.addItemDecoration(itemDecoration);
    }

    BaseControllerListener<ImageInfo> imageListener = new OptimizationImageListener(this);


    @Override
    public void onItemClick(int position, Object data) {
        OptimizationInfo optimizationInfo = (OptimizationInfo) data;
        IntentNavigator.openTypedGoodsDetailsDefault(this,
                optimizationInfo.getIsBuy(), optimizationInfo.getGoodsID());
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Starts a share job from msg.obj, marked share-only with step count 1.
            case MSG_START_SHARE:
                imageLoaded = false;
                sharePopup.bindOptimization((OptimizationInfo) msg.obj, imageListener);
                currentInfo = (OptimizationInfo) msg.obj;
                currentInfo.setStepCount(1);
                // Timeline: popup at +600 ms, first image check 1000 ms later, where the fragment
                // waits 1200 ms, retries every second, then save-done 1000 ms after a successful
                // save.
                handler.sendEmptyMessageDelayed(MSG_SHOW_POPUP, 600);
                break;
            case MSG_SHOW_POPUP:
                if (currentInfo != null) {
                    sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    HttpHelper.showLoading(this);
                    handler.sendEmptyMessageDelayed(MSG_WAIT_IMAGE, 1000);
                }
                break;
            case MSG_SAVE_DONE:
                if (currentInfo != null) {
                    sharePopup.dismiss();
                    // Share-only jobs finish here without any downloads.
                    if (currentInfo.getStepCount() == 1) {
                        currentInfo = null;
                        ToastUtils.show("");
                    } else {
                        progressDialog.setStepDone(1);
                        // An absent or empty image list ends the job with the data-error toast and
                        // closes the progress popup; currentInfo stays set.
                        if (currentInfo.getImgList() == null || currentInfo.getImgList().size() == 0) {
                            ToastUtils.show("文案数据异常");
                            progressDialog.dismiss();
                            break;
                        }
                        for (String url : currentInfo.getImgList()) {
                            // Downloads run side by side, and each posts MSG_IMAGE_RESULT to this
                            // handler.
                            HttpHelper.downloadFile(url, MSG_IMAGE_RESULT, handler, toString());
                        }
                    }
                }
                break;

            case MSG_IMAGE_RESULT:
                if (currentInfo != null) {
                    // 1001 in arg1 with a path in obj is a success: the file is media-scanned and
                    // counted.
                    if (msg.arg1 == 1001 && msg.obj != null) {
                        String filePath = (String) msg.obj;
                        LogUtils.logError("filePath:" + filePath);
                        CommonUtils.notifyMediaScan(new File(filePath));
                        savedImageCount++;
                    } else {
                        LogUtils.logError((String) msg.obj);
                    }
                    // Failures count too, so two urls where one fails still reach processedCount 2
                    // and move on to copying 500 ms later.
                    ++processedCount;
                    if (processedCount == currentInfo.getImgList().size()) {
                        progressDialog.setStepDone(2);
                        handler.sendEmptyMessageDelayed(MSG_COPY_DONE, 500);
                    }
                }
                break;

            case MSG_COPY_DONE:
                if (currentInfo != null) {
                    // Copies detail and link, then resets job state before marking step 3, so
                    // another job may start.
                    copyToClipboard(currentInfo, "复制文案成功");
                    processedCount = 0;
                    savedImageCount = 0;
                    currentInfo = null;
                    progressDialog.setStepDone(3);
                }
                break;

            case MSG_WAIT_IMAGE:
                // If the image never loads, the check repeats each second until currentInfo is
                // cleared.
                if (currentInfo != null) {
                    LogUtils.logError("OPTIMIZATION_1:" + imageLoaded);
                    if (imageLoaded) {
                        HttpHelper.dismissLoading();
                        Bitmap bmp = sharePopup.captureBitmap();
                        // Saved under a millisecond timestamp name; an empty return path counts as
                        // failure and halts the job.
                        String filePath =
                                CommonUtils.saveBitmapToFile(this, System.currentTimeMillis() + "", bmp, true);
                        if (StringUtils.isEmpty(filePath)) {
                            ToastUtils.show(saveFailedText);
                        } else {
                            CommonUtils.notifyMediaScan(new File(filePath));
                            handler.sendEmptyMessageDelayed(MSG_SAVE_DONE, 1000);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_WAIT_IMAGE, 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Shuts down ShareSDK for this activity before the base destruction.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
