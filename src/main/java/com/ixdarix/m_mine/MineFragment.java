/*
 * Shows the logged-in user's profile (name, user id, income, expense and coupon totals) and sends
 * each row tap to its screen; a tap while logged out opens LoginActivity. onResume asks for the
 * user by id as message 0. That reply fills the text views and, until a lookup succeeds, asks
 * again by encrypted account name to get the avatar and saved account. A new avatar passes from
 * the camera or album through an optional EXIF rotation on a worker thread, a square crop and a
 * smaller re-save. The file is then uploaded, and a PUT stores the new image URL.
 */
package com.ixdarix.m_mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseIndexFragment;
import com.ixdarix.base.MainActivity;
import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.m_mine.goodsorindiana.DealCodeActivity;
import com.ixdarix.m_mine.goodsorindiana.GetGoodsCodeActivity;
import com.ixdarix.m_mine.goodsorindiana.IndianaActivity;
import com.ixdarix.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixdarix.m_mine.my_money_related.MoneyRelatedActivity;
import com.ixdarix.m_showlist.MyShowListActivity;
import com.ixdarix.m_showlist.ShareRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CameraUtils;
import com.ixdarix.utils.CommonWebActivity;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.DialogUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.RequestUtils;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseIndexFragment implements View.OnClickListener {

    private SimpleDraweeView avatarView;
    private TextView nameView, phoneView, incomeView, expenseView, couponView;
    private View editNameRow, couponRechargeRow, myShowRow, settingRow;

    /**
     * Read for the camera result (request 151) and again when message 4104 starts the crop; if it
     * is null, the camera branch is skipped.
     */
    File cameraFile;
    /**
     * Used as the message code for the upload reply from ShareRequests.uploadFiles; a successful
     * reply then sends the PUT below.
     */
    private final int REQUEST_CAMERA_PERMISSION_CODE = 0xBB;
    /**
     * Message code for the PUT reply that stores the uploaded image URL on the user.
     */
    private final int REQUEST_UPDATE_AVATAR_CODE = 0xBA;
    /**
     * Message code for the lookup by account name that the message 0 branch sends.
     */
    private final int REQUEST_USER_INFO_CODE = 0xBC;
    /**
     * Item order of the avatar dialog opened by showAvatarPicker.
     */
    private final String[] avatarOptions = new String[]{"拍照", "从相册选取"};
    private boolean isLoggedInCheckPending = false;
    /**
     * Stays 0 until a lookup by account name succeeds; while it is 0, every message 0 reply asks
     * again.
     */
    private int userInfoLoaded = 0;
    /**
     * Holds the first uploaded file's value between the upload reply and the PUT reply, which then
     * draws it into avatarView.
     */
    private String avatarUrl = "";

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case REQUEST_CAMERA_PERMISSION_CODE:
                // An arg1 of 1001 with a payload is success: the payload is then a String[];
                // otherwise it is a String error or null.
                if (msg.arg1 == 1001 & msg.obj != null) {
                    String[] files = (String[]) msg.obj;
                    avatarUrl = files[0];
                    final Map<String, String> params = new HashMap<>();
                    params.put("UserImageUrl", avatarUrl);
                    RequestUtils.postString("api/User/PutUpdateUserImage/" +
                            AccountManager.getInstance().getAccount().getUserId(),
                            handler, REQUEST_UPDATE_AVATAR_CODE, params, "PUT", toString());
                } else {
                    HttpClient.dismissLoading();
                    ToastUtils.showToast(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
                }
                break;
            case REQUEST_UPDATE_AVATAR_CODE:
                HttpClient.dismissLoading();
                // The new image is shown only after the server accepts the PUT.
                if (msg.arg1 == 1001) {
                    ImageUtils2.loadCircle(avatarUrl, avatarView, R.drawable.ic_arrow_right_blank);
                    ToastUtils.showToast("修改头像成功！");
                } else ToastUtils.showToast(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
                break;
            case REQUEST_USER_INFO_CODE:
                HttpClient.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // Set here so later message 0 replies stop asking again.
                    userInfoLoaded = 1;
                    final AccountInfo account = (AccountInfo) msg.obj;
                    ImageUtils2.loadCircle(account.getUserImage(), avatarView, R.drawable.ic_arrow_right_blank);
                    AccountManager.getInstance().saveAccount(account);
                }
                break;
            case 4104:
                HttpClient.dismissLoading();
                // Posted by PhotoRotateTask 300 ms after it finishes, so the crop starts on the
                // handler's thread with the camera file.
                cropImage(Uri.fromFile(cameraFile));
                break;
            case 0: {
                if (msg.arg1 == 1001 && msg.obj != null) {
                    isLoggedInCheckPending = true;
                    final AccountInfo account = (AccountInfo) msg.obj;
                    nameView.setText(account.getUserName());
                    phoneView.setText("" + account.getUserId());
                    incomeView.setText("" + account.getIncome());
                    expenseView.setText("" + account.getExpense());
                    couponView.setText("" + account.getCoupon());
                }
                // Runs whether or not the id lookup above succeeded, as long as the user is logged
                // in.
                if (AccountManager.getInstance().isLoggedIn() && userInfoLoaded == 0) {
                    // The account name goes through DesUtils.encrypt before it enters the query
                    // string.
                    String urlParam = "api/User/GetByAccount?account=" + DesUtils.encrypt(AccountManager.getInstance().getAccount().getAccount());
                    UserApi.getEntity(urlParam, handler, REQUEST_USER_INFO_CODE, toString());
                }
            }
        }
    }

    @Override
    protected void onTabActive(MainActivity activity) {
        ViewUtils.hideNoNetworkView(rootView);
        ViewUtils.setViewTitle(rootView, "我的");
    }

    @Override
    protected int getTabIndex() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews then looks up the views at once.
        rootView = inflater.inflate(R.layout.activity_shop_setting, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.my_shop_setting_avatar_img);
        nameView = (TextView) rootView.findViewById(R.id.my_shop_setting_username);
        phoneView = (TextView) rootView.findViewById(R.id.my_shop_setting_number);
        incomeView = (TextView) rootView.findViewById(R.id.income_tv);
        expenseView = (TextView) rootView.findViewById(R.id.expenses_tv);
        couponView = (TextView) rootView.findViewById(R.id.coupon_tv);
        editNameRow = rootView.findViewById(R.id.pop_window_head);
        couponRechargeRow = rootView.findViewById(R.id.coupon);
        myShowRow = rootView.findViewById(R.id.my_show);
        settingRow = rootView.findViewById(R.id.user_setting_row);

        // Clicks for these ids are bound through UiUtils; the remaining rows get this fragment as
        // listener directly below.
        int[] ids = new int[]{R.id.my_lucky_currency_and_goods,
                R.id.my_indiana_currency_and_goods,
                R.id.get_goods_code, R.id.my_transform_code,
                R.color.text_weak, R.color.view_bg,
                R.id.my_coupon, R.id.help};
        UiUtils.bindClickListenerIds(rootView, this, ids);

        avatarView.setOnClickListener(this);
        editNameRow.setOnClickListener(this);
        couponRechargeRow.setOnClickListener(this);
        myShowRow.setOnClickListener(this);
        settingRow.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed on screens opened from here show on return.
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {
            String urlParam = "api/User/GetByUserId?userId=" + AccountManager.getInstance().getAccount().getUserId();
            UserApi.getEntity(urlParam, handler, 0, toString());
        }
    }

    /**
     * 弹出图片选择界面
     */
    private void showAvatarPicker() {
        // Dialog choices go to AvatarPickListener, which receives this fragment.
        DialogUtils.showListDialog(getActivity(), "", avatarOptions, new AvatarPickListener(this));
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片Uri
     */
    private void cropImage(Uri uri) {
        Intent intent = CameraUtils.buildCropIntent(getActivity(), uri);
        // Equal aspect values ask for a square crop scaled to 300 by 300; request code 4101 is the
        // crop branch of onActivityResult.
        intent.putExtra("aspectX", 10);//裁剪宽高比
        intent.putExtra("aspectY", 10);
        intent.putExtra("outputX", 300);//输出尺寸
        intent.putExtra("outputY", 300);
        startActivityForResult(intent, 101 + 4000);
    }

    @Override
    public void onClick(View v) {
        // When logged out, every tap, the avatar included, opens the login screen instead of its
        // target.
        if (!AccountManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            isLoggedInCheckPending = false;
            Intent intent;    //转跳
            switch (v.getId()) {
                case R.id.pop_window_head: {
                    intent = new Intent(getActivity(), UpdataNameActivity.class);
                    // A numeric id of 0 is sent as an empty string; any other value is sent as its
                    // decimal text.
                    intent.putExtra("PUT_USERID", AccountManager.getInstance().getAccount().getNumericId() == 0
                            ? "" : AccountManager.getInstance().getAccount().getNumericId() + "");
                    intent.putExtra("PUT_USERNEME", AccountManager.getInstance().getAccount().getUserName());
                    startActivity(intent);
                    break;
                }
                case R.id.coupon: {
                    startActivity(new Intent(getActivity(), CouponsRechargeActivity.class));
                    break;
                }
                case R.id.my_show: {
                    startActivity(new Intent(getActivity(), MyShowListActivity.class));
                    break;
                }
                case R.id.my_coupon: {
                    intent = new Intent(getActivity(), MoneyRelatedActivity.class);
                    intent.putExtra("RELATED_TYPE", 13);
                    // Passes the text now shown, so it is whatever the last load or the logout
                    // reset put there; the income and expense rows below do the same.
                    intent.putExtra("PUT_MONEY_COUNT", couponView.getText());
                    startActivity(intent);
                    break;
                }
                // This id opens the income view (type 11), and the next one opens the expense view
                // (type 12).
                case R.color.text_weak: {
                    intent = new Intent(getActivity(), MoneyRelatedActivity.class);
                    intent.putExtra("RELATED_TYPE", 11);
                    intent.putExtra("PUT_MONEY_COUNT", incomeView.getText());
                    startActivity(intent);
                    break;
                }
                case R.color.view_bg: {
                    intent = new Intent(getActivity(), MoneyRelatedActivity.class);
                    intent.putExtra("RELATED_TYPE", 12);
                    intent.putExtra("PUT_MONEY_COUNT", expenseView.getText());
                    startActivity(intent);
                    break;
                }
                case R.id.my_lucky_currency_and_goods:
                    startActivity(new Intent(getActivity(), LuckyCodeActivity.class));
                    break;
                case R.id.my_indiana_currency_and_goods:
                    startActivity(new Intent(getActivity(), IndianaActivity.class));
                    break;
                case R.id.get_goods_code:
                    startActivity(new Intent(getActivity(), GetGoodsCodeActivity.class));
                    break;
                case R.id.my_transform_code:
                    startActivity(new Intent(getActivity(), DealCodeActivity.class));
                    break;
                case R.id.user_setting_row:
                    // Request code 12 has no case of its own, so its result is handled by the
                    // default branch of onActivityResult.
                    startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), 3 * 4);
                    break;
                case R.id.help: {
                    intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("EXTRA_DATA", "http://m.shop.example/help.html");
                    startActivity(intent);
                    break;
                }
                case R.id.my_shop_setting_avatar_img:
                    showAvatarPicker();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 151:        //相机return
                ToastUtils.showToast("拍照");

                // resultCode -1 is Activity.RESULT_OK; the loading view shown next is hidden when
                // message 4104 arrives.
                if (cameraFile != null && resultCode == -1) {
                    String path = cameraFile.getPath();
                    if (!StringUtils.isEmpty(path)) {
                        HttpClient.showLoading(getActivity());
                        PhotoRotateTask task = new PhotoRotateTask(path);
                        // Rotation runs on a new thread; the task reports back only through
                        // handler.
                        new Thread(task).start();
                    }
                }
                break;
            case 4100:        //相册return
                ToastUtils.showToast("相册");
                // Album images go straight to the crop, with no rotation step.
                if (data != null) cropImage(data.getData());
                break;
            case 101 + 4000:      //裁剪return
                try {
                    if (data != null) {
                        // The crop activity returns the image as a Bitmap in the "data" extra.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        String oldPath = UiUtils.saveBitmapToFile(getActivity(),
                                "luckyHeader.jpg", bitmap, true);
                        // 为了保证上传的图片不会太大，这里再次压缩
                        Bitmap tmpBitmap =
                                UiUtils.decodeSampledBitmap(oldPath, 60.0F, 60.0F);
                        // Re-saved under the same name, luckyHeader.jpg, so the upload sends the
                        // downsampled file.
                        String newPath = UiUtils.saveBitmapToFile(getActivity(),
                                "luckyHeader.jpg", tmpBitmap, true);
                        ShareRequests.uploadFiles(new String[]{newPath}, handler,
                                REQUEST_CAMERA_PERMISSION_CODE, toString());

                    } else ToastUtils.showToast("操作失败，请稍后重试。");
                } catch (Exception e) {
                    // Any exception from saving, decoding or starting the upload ends in the same
                    // toast as a missing result.
                    ToastUtils.showToast("操作失败，请稍后重试。");
                    e.printStackTrace();
                }
                break;
            default:       //fresh
                // Result code 189 (60 + 129) with EXTRA_DATA true, from any request not matched
                // above such as settings, resets the view to its logged-out state.
                if (resultCode == 60 + 129 && data != null && data.getBooleanExtra("EXTRA_DATA", false)) {
                    ImageUtils2.loadCircle("", avatarView, R.drawable.ic_arrow_right_blank);
                    nameView.setText("");
                    phoneView.setText("");
                    incomeView.setText("0");
                    expenseView.setText("0");
                    couponView.setText("0");
                }
                break;
        }
    }


    /**
     * Worker-thread step for camera photos: rotates by the EXIF degree, then hands back to the
     * handler with message 4104 or PhotoErrorRunnable.
     */
    class PhotoRotateTask implements Runnable {
        /**
         * 进行图片旋转
         */

        private String path = null;

        public PhotoRotateTask(String path) {
            super();
            this.path = path;
        }

        @Override
        public void run() {
            int degree = ImageUtils.readExifRotation(path);
            // Only right-angle rotations are applied; any other value, such as 0, goes straight to
            // the crop message.
            if (degree != 90 && degree != 180 && degree != 270) {
                handler.sendEmptyMessageDelayed(4104, 6 * 50);
                return;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight; the second, with the same
            // options, loads the full-size bitmap.
            mOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, mOptions);
            mOptions.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, mOptions);
            // Rotates the whole image; with 90 or 270 degrees a 4000 by 3000 source becomes 3000
            // by 4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, mOptions.outWidth, mOptions.outHeight, matrix, true);
            String savePath = ImageUtils.saveBitmap(bitmap, path, 100 - 70);

            // An empty save path means the rotated image was not stored, so the error runnable
            // replaces the crop step.
            if (!StringUtils.isEmpty(savePath))
                handler.sendEmptyMessageDelayed(4104, 6 * 50);
            else
                handler.post(new PhotoErrorRunnable(this));        //图片获取失败runable
        }
    }
}
