/*
 * Lets a user post a share for an order with a title, a text and up to three photos. Tapping a
 * slot records it in selectedIndex and opens the picker. The camera or gallery result comes back
 * through onActivityResult to processImage, which saves a downscaled copy and stores its path in
 * imagePaths. Send validates the input and uploads the files with request code 76. When
 * handleMessage gets the returned paths, it posts the share with request code 79 and finishes on
 * success.
 */
package com.ixsazo.m_discovery.show;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.EquelImgView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;

// 晒单
public class ShowOrderActivity extends BaseActivity implements
        View.OnClickListener {

    private EquelImgView imgHead;
    private EquelImgView imgOrder1;
    private EquelImgView imgOrder2;
    private EquelImgView imgOrder3;
    private EditText edTitle;
    private EditText edSummary;

    /**
     * These request codes are matched in handleMessage: 76 for the file upload, 79 for the share
     * post.
     */
    private final int uploadRequestCode = 76;
    private final int shareRequestCode = 79;

    /**
     * Two dialog entries; PhotoPickCallback treats index 0 as the camera and 1 as the gallery.
     */
    private final String[] pickerOptions = new String[]{"", ""};
    private boolean canPick = true;
    /**
     * Slot chosen by the last tap, 1 to 3; processImage stores a path only for these values.
     */
    private int selectedIndex = 0;

    /**
     * Ids from the launching intent, sent with the share; orderId also feeds the saved file name.
     */
    private int orderId = 0;
    private int luckyId = 0;
    private int opId = 0;

    /**
     * Saved paths for the three slots; a slot counts as unfilled while StringUtils.isEmpty reports
     * it empty.
     */
    private String[] imagePaths = {"", "", ""};
    /**
     * Set by PhotoPickCallback when the camera is launched, and read back for result 151.
     */
    File photoFile;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // photoFile must already be set when this message arrives, since it is turned into a
            // Uri here.
            case 4104:
                HttpHelper.dismissLoading();
                cropImage(Uri.fromFile(photoFile));
                break;
            case uploadRequestCode:
                // Both operands of & are always evaluated; they are plain comparisons, so the
                // result equals that of &&. Success needs arg1 1001 and a non-null object.
                boolean isOk = (msg.arg1 == 1001) & (msg.obj != null);
                if (isOk) {
                    // On success the object is the paths array that UploadCallback split from the
                    // upload response.
                    String[] imgPaths = (String[]) msg.obj;
                    // Loading stays visible through the share post and is dismissed in the 79
                    // case.
                    uploadShare(imgPaths);
                } else {
                    HttpHelper.dismissLoading();
                    ToastUtils
                            .show(msg.obj == null ? "" : (String) msg.obj);
                }
                break;
            case shareRequestCode:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show("评价晒单成功");
                    // A failed post only shows its message and leaves the activity open with its
                    // inputs intact.
                    finish();
                } else {
                    ToastUtils
                            .show(msg.obj == null ? "" : (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        TopBarUtils.setTitle(this, "");
        initViews();
    }


    private void initViews() {
        imgHead = (EquelImgView) findViewById(R.id.img_head);
        imgOrder1 = (EquelImgView) findViewById(R.id.img_show_order1);
        imgOrder2 = (EquelImgView) findViewById(R.id.img_show_order2);
        imgOrder3 = (EquelImgView) findViewById(R.id.img_show_order3);

        edTitle = (EditText) findViewById(R.id.ed_title);
        edSummary = (EditText) findViewById(R.id.ed_summary);

        orderId = getIntent().getIntExtra("PUT_ORDERID", 0);
        luckyId = getIntent().getIntExtra("PUT_LUCKID", 0);
        opId = getIntent().getIntExtra("PUT_OPID", 0);

        ImageLoadUtils.displayImage(getIntent().getStringExtra("PUT_IMGURL"), imgHead, R.color.bg_default);


        CommonUtils.setActivityClickListenersByIds(this, this,
                new int[]{R.id.img_show_order1, R.id.img_show_order2,
                        R.id.img_show_order3, R.id.bt_send});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_show_order1:// 第一张图
                if (canPick) {
                    selectedIndex = 1;
                    pickImage();
                }
                break;
            case R.id.img_show_order2:
                if (canPick) {
                    selectedIndex = 2;
                    pickImage();
                }
                break;
            case R.id.img_show_order3:
                if (canPick) {
                    selectedIndex = 3;
                    pickImage();
                }
                break;
            case R.id.bt_send:

                // 上传信息
                String title = edTitle.getText().toString().trim();
                String detail = edSummary.getText().toString().trim();
                // The checks run in order (title, text, images), and the first failure shows its
                // toast and stops the send.
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.show("晒单评价不能为空");
                    return;
                }
                if (StringUtils.isEmpty(detail)) {//心得
                    ToastUtils.show("晒单心得不能为空");
                    return;
                }
                // At least one of the three slots must hold a path; empty slots are still passed
                // to the upload.
                if (StringUtils.isEmpty(imagePaths[0])
                        && StringUtils.isEmpty(imagePaths[1])
                        && StringUtils.isEmpty(imagePaths[2])) {
                    ToastUtils.show("");
                    return;
                }
                HttpHelper.showLoading(this);
                // uploadShare reads the text fields again when the upload returns, so edits made
                // in the meantime are what gets posted.
                ShowListApi.uploadImages(imagePaths, handler,
                        uploadRequestCode, "share", toString());
                break;
        }
    }

    // 图片上传后提交晒单
    private void uploadShare(String[] imgPaths) {
        String title = edTitle.getText().toString().trim();
        String detail = edSummary.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<String, Object>();
        JSONArray imgArray = new JSONArray();
        for (String imgPath : imgPaths) {
            imgArray.put(imgPath);
        }
        params.put("Title", title);
        params.put("Detail", detail);
        params.put("ShareImage", imgArray);
        params.put("OrderId", orderId);
        params.put("LuckyId", luckyId);
        params.put("OPID", opId);
        // This needs a logged-in user, since getUser() is dereferenced.
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        //   提交
        ApiRequestHelper
                .authorizedRequest("api/Share/PostShare", handler,
                        shareRequestCode, params, "POST", toString());

    }

    private void pickImage() {
        // The dialog's choice lands in PhotoPickCallback, which starts the camera or the gallery.
        DialogUtils.showListDialog(this, "", pickerOptions, new PhotoPickCallback(this));
    }

    private void cropImage(Uri originalUri) {

        Intent intent = CropIntentFactory.buildCropIntent(this, originalUri);

        // Adds a 10:13 aspect ratio and a 300 by 300 output size to the crop intent.
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 13);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 151://拍照

                // The camera result is used only with RESULT_OK and a photoFile set by
                // PhotoPickCallback.
                if (photoFile != null && resultCode == RESULT_OK) {
                    processImage(photoFile.getPath());
                }
                break;
            case 4100:
                ToastUtils.show("");
                // The gallery branch only needs non-null data; its Uri is turned into a file path
                // first.
                if (data != null) {
                    processImage(CommonUtils.getRealPathFromUri(data.getData(), this));
                }
                break;
            default:
                break;
        }
    }


    private void processImage(String originalUri) {
        // An empty path stops here and nothing is stored.
        if (StringUtils.isEmpty(originalUri)) return;
        // The full-size bitmap is used only for the slot preview; the saved upload file uses the
        // copy sampled toward 450 by 450.
        Bitmap orgBitmap = BitmapFactory.decodeFile(originalUri);
        LogUtils.logError(CommonUtils.getBitmapSize(orgBitmap) + "");
        Bitmap bitmap = CommonUtils.decodeSampledBitmap(originalUri, 450, 450);
        LogUtils.logError(CommonUtils.getBitmapSize(bitmap) + "");
        // currentTimeMillis() + orderId is a numeric sum taken before the string part, so time
        // 1000, orderId 5 and path "/p/a.png" give "1005.png".
        String imgUrl = CommonUtils.saveBitmapToFile(this, System.currentTimeMillis() + orderId + "." + originalUri.substring(originalUri.lastIndexOf(".") + 1)//照片的全称
                , bitmap, false);

        LogUtils.logError("imgUrl: " + imgUrl);
        LogUtils.logError("originalUri: " + originalUri);
        switch (selectedIndex) {
            case 1:
                imagePaths[0] = imgUrl;
                imgOrder1.setImageBitmap(orgBitmap);//分享的图片的bitmap对象
                break;
            case 2:
                imagePaths[1] = imgUrl;
                imgOrder2.setImageBitmap(orgBitmap);
                break;
            case 3:
                imagePaths[2] = imgUrl;
                imgOrder3.setImageBitmap(orgBitmap);
                break;
        }
    }
}
