/*
 * Screen for posting a review with up to three photos for an order. Tapping a slot records it in
 * selectedSlot and opens a camera-or-album dialog; onActivityResult then compresses the chosen
 * image to a file and stores that path in imageUrls. Commit checks both texts and at least one
 * photo, then uploads imageUrls. The upload reply triggers submitShare with the returned names,
 * and the submit reply closes the screen on success. Every network result comes back through
 * handleMessage, keyed by its what code.
 */
package com.ixdarix.m_showlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CameraUtils;
import com.ixdarix.utils.DialogUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.LogUtils;
import com.ixdarix.utils.RequestUtils;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.EquelImgView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 晒单评论
 */

public class ShowOrderActivity extends BaseActivity implements View.OnClickListener {

    private EquelImgView goodsImage;
    private EquelImgView photoSlot1;
    private EquelImgView photoSlot2;
    private EquelImgView photoSlot3;
    private EditText commentEdit;
    private EditText feelingEdit;
    /**
     * Message codes for the upload and submit requests; they are constants so they can serve as
     * switch case labels.
     */
    private final int uploadWhat = 76;
    private final int shareWhat = 79;
    private final String[] pickOptions = new String[] { "拍照", "从相册选取" };
    /**
     * Gates the three slot taps; while it is false, tapping a slot opens no dialog.
     */
    private boolean pickEnabled = true;
    /**
     * Number of the slot last tapped, from 1 to 3. It stays 0 until a slot is tapped, and
     * handleCapturedImage places no image for 0.
     */
    private int selectedSlot = 0;
    /**
     * Package-private so PhotoOptionListener can set it; onActivityResult and the crop step read
     * it back.
     */
    File photoFile;
    private int orderId = 0;
    private int luckId = 0;
    /**
     * Index i holds the saved file path for slot i+1, and an empty string marks an empty slot. The
     * whole array, empty entries included, is handed to the upload.
     */
    private String[] imageUrls = new String[] {"", "", ""};

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 图片上传完毕
            case uploadWhat:
                // The upload counts as done only when arg1 is 1001 and a payload is present. On
                // success the loading indicator stays up until the submit reply; on failure it is
                // dismissed here.
                boolean succeed = msg.arg1 == 1001 & msg.obj != null;
                if (succeed) {
                    // 上传完成后提交服务器
                    String[] responseNames = (String[]) msg.obj;
                    submitShare(responseNames);
                } else {
                    HttpClient.dismissLoading();
                    // Shows the payload as the error text when there is one, otherwise a fixed
                    // failure text.
                    ToastUtils.showToast(msg.obj == null ? "晒单失败！" : (String) msg.obj);
                }
                break;
            // 进行裁剪
            case 4104:
                // Dismisses loading and starts the crop step on photoFile, so photoFile must
                // already be set when this message arrives.
                HttpClient.dismissLoading();
                cropImage(Uri.fromFile(photoFile));
                break;
            // 评论提交
            case shareWhat:
                HttpClient.dismissLoading();
                // The screen closes only on success; on failure it stays open with the texts and
                // photos intact.
                if (msg.arg1 == 1001) {
                    ToastUtils.showToast("评价晒单成功");
                    finish();
                } else {
                    ToastUtils.showToast(msg.obj == null ? "晒单失败！" : (String) msg.obj);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ViewUtils.setTitleText(this, "晒单评价");
        initViews();
    }

    private void initViews() {
        goodsImage = (EquelImgView) findViewById(R.id.order_goods_img);
        photoSlot1 = (EquelImgView) findViewById(R.id.order_photo_slot1);
        photoSlot2 = (EquelImgView) findViewById(R.id.order_photo_slot2);
        photoSlot3 = (EquelImgView) findViewById(R.id.order_photo_slot3);
        commentEdit = (EditText) findViewById(R.id.text_order_comment);
        feelingEdit = (EditText) findViewById(R.id.text_order_feeling);
        // Both ids default to 0 when the extras are absent. They are sent as OrderId and LuckyId,
        // and orderId also goes into the saved photo file names.
        orderId = getIntent().getIntExtra("PUT_ORDERID", 0);
        luckId = getIntent().getIntExtra("PUT_LUCKID", 0);
        String imgUrl = getIntent().getStringExtra("PUT_IMGURL");
        ImageUtils2.loadImage(imgUrl, goodsImage, R.drawable.ic_default_show);
        // Routes taps on the three photo slots and the commit button to onClick.
        UiUtils.bindActivityClickListeners(this, this, new int[] {
                R.id.order_photo_slot1, R.id.order_photo_slot2, R.id.order_photo_slot3, R.id.order_commit_btn});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each slot records its number before the dialog opens, so the picked image later
            // lands in that slot.
            case R.id.order_photo_slot1:
                if (pickEnabled) {
                    selectedSlot = 1;
                    showPickDialog();
                }
                break;
            case R.id.order_photo_slot2:
                if (pickEnabled) {
                    selectedSlot = 2;
                showPickDialog();
                }
                break;
            case R.id.order_photo_slot3:
                if (pickEnabled) {
                    selectedSlot = 3;
                    showPickDialog();
                }
                break;
            case R.id.order_commit_btn:
                // Both texts are trimmed, so input made only of whitespace counts as empty.
                String comment = commentEdit.getText().toString().trim();
                String feeling = feelingEdit.getText().toString().trim();
                if (StringUtils.isEmpty(comment)) {
                    ToastUtils.showToast("晒单评价不能为空");
                    return;
                }
                if (StringUtils.isEmpty(feeling)) {
                    ToastUtils.showToast("晒单心得不能为空");
                    return;
                }
                // At least one of the three slots must hold a saved file path.
                if (StringUtils.isEmpty(imageUrls[0]) && StringUtils.isEmpty(imageUrls[1]) && StringUtils.isEmpty(imageUrls[2])) {
                    ToastUtils.showToast("请至少提交一张晒单图片");
                    return;
                }
                HttpClient.showLoading(this);

                // 上传图片
                ShareRequests.uploadFiles(imageUrls, handler, uploadWhat, toString());
                break;
        }
    }

    // 2. 图片上传成功后，提交服务器
    private void submitShare(String[] jsonNames) {
        // The texts are read again here rather than reused from onClick. The uploaded names become
        // a JSON array under ShareImage; for example, {"a.jpg"} becomes ["a.jpg"]. UserId needs a
        // current account from AccountManager.
        String title = commentEdit.getText().toString().trim();
        String detail = feelingEdit.getText().toString().trim();
        HashMap<String, Object> paramsMap = new HashMap<>();
        JSONArray content = new JSONArray();
        for (String str : jsonNames)
            content.put(str);
        paramsMap.put("Title", title);
        paramsMap.put("Detail", detail);
        paramsMap.put("ShareImage", content);
        paramsMap.put("OrderId", orderId);
        paramsMap.put("LuckyId", luckId);
        paramsMap.put("UserId", AccountManager.getInstance().getAccount().getUserId());
        RequestUtils.postString("api/Share/PostShare", handler, shareWhat, paramsMap, "POST", toString());
    }

    // 选择图片来源
    private void showPickDialog() {
        // A new listener is made for each dialog and bound to this activity, so the user's choice
        // can set photoFile or open the album.
        DialogUtils.showListDialog(this, "", pickOptions, new PhotoOptionListener(this));
    }

    private void cropImage(Uri uri) {
        // 构建裁剪Intent
        Intent cropIntent = CameraUtils.createCropIntent(this, uri);
        // Crop extras set an aspect of 10 to 13 and an output of 300 by 300 pixels.
        cropIntent.putExtra("aspectX", 10); //X方向上的比例
        cropIntent.putExtra("aspectY", 13);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 151:
                // Reads the photoFile that PhotoOptionListener created, and runs only if that file
                // exists and the result is OK.
                if (photoFile != null && resultCode == Activity.RESULT_OK) {
                    handleCapturedImage(photoFile.getPath());
                }
                break;

            // 从相册选取
            case 4100:
                ToastUtils.showToast("相册");
                if (data != null) {
                    String originalUri = UiUtils.getRealPathFromUri(data.getData(), this);
                    handleCapturedImage(originalUri);
                }
                break;

        }
    }

    /**
     * Decodes the full image for the slot preview and writes a downsampled copy (targets 300 and
     * 450) to a file whose path is stored for upload. The preview therefore shows the original
     * while the upload uses the smaller copy. An empty path returns at once.
     */
    private void handleCapturedImage(String originalUri) {
        if (StringUtils.isEmpty(originalUri)) return;
        Bitmap icon = BitmapFactory.decodeFile(originalUri);
        LogUtils.logError(UiUtils.getBitmapSize(icon) + "---压缩前");
        Bitmap compressed = UiUtils.decodeSampledBitmap(originalUri, 300.0F, 450.0F);
        LogUtils.logError(UiUtils.getBitmapSize(compressed) + "---压缩后");
        // The file name is the current millis plus orderId, added as numbers, followed by the
        // source extension; for example, millis 1000 and orderId 5 with a .jpg source give
        // 1005.jpg.
        String imgUrl = UiUtils.saveBitmapToFile(this,
                System.currentTimeMillis() + orderId + "." + originalUri.substring(originalUri.lastIndexOf(".") + 1), compressed, false);
        LogUtils.logError("imgUrl: " + imgUrl);
        LogUtils.logError("originalUri: " + originalUri);
        // 加载图片到控件中
        switch (selectedSlot) {
            // When selectedSlot is 0 the file is still saved, but no slot receives it.
            case 1:
                imageUrls[0] = imgUrl;
                photoSlot1.setImageBitmap(icon);
                break;
            case 2:
                imageUrls[1] = imgUrl;
                photoSlot2.setImageBitmap(icon);
                break;
            case 3:
                imageUrls[2] = imgUrl;
                photoSlot3.setImageBitmap(icon);
                break;
        }
    }
}
