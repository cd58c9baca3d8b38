/*
 * Renders the account tab. On each resume it shows either login and register prompts or the
 * logged-in user's avatar, nick and ID, shows or hides the shop and coupon sections by agent
 * status, and requests fresh user info. A tap on a guarded row first sends a logged-out user to
 * login or registration; otherwise it opens the matching screen or web page. An avatar change runs
 * as a chain: picker, then a camera or gallery result, an optional rotate step on a worker thread,
 * a crop, a resize and save, an upload, and finally a PUT of the new URL. Every network or worker
 * result comes back through handleMessage, keyed by the message codes held in the fields.
 */
package com.ixsazo.m_mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseIndexFragment;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.base.user.RegisterActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.show.MyShowListActivity;
import com.ixsazo.m_discovery.show.ShowListApi;
import com.ixsazo.m_mine.goods_ticket.MyTicketActivity;
import com.ixsazo.m_mine.goodsorindiana.GetGoodsCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.GroupsGoodsCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.IndianaActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.m_mine.my_money_related.MoneyRelatedActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.BitmapRotateTask;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.QrCodePopup;

import java.io.File;
import java.util.HashMap;

public class MineFragment extends BaseIndexFragment
        implements View.OnClickListener {


    private SimpleDraweeView avatarView;
    private ImageView vipIcon;
    private TextView idText, nameText;
    private TextView loginText, registerText, couponText;
    private View shopLayout, shopDivider;
    private View goodsLayout, couponLayout;
    private ImageView messageIcon;
    /**
     * Built once from a successful shop reply, then reused so later QR taps need no request;
     * dropped when settings report changed user data.
     */
    private QrCodePopup qrPopup;

    /**
     * Message codes that route network replies to handleMessage; they must stay distinct from each
     * other and from 4104, which the rotate task reports with.
     */
    private final int shopMsgWhat = 12;
    private final int userInfoMsgWhat = 189;
    private final int uploadMsgWhat = 187;
    private final int avatarMsgWhat = 186;

    /**
     * Last server user info; null until the first successful reply, which is why the coupon click
     * falls back to 0.0.
     */
    private UserInfo userInfo;
    private TextView activeText;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // The rotate task for the camera photo has finished; the crop reads from photoFile,
            // the same file handed to the task, since the message carries no path.
            case 4104: {
                HttpHelper.dismissLoading();
                Uri mImageCaptureUri = Uri.fromFile(photoFile);
                startCrop(mImageCaptureUri);
                break;
            }
            case shopMsgWhat:
                HttpHelper.dismissLoading();
                // An arg1 of 1001 is treated as success; any other value shows the server text in
                // obj, or a default message when obj is null.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserShopInfo shopInfo = (UserShopInfo) msg.obj;
                    // Kept in qrPopup so onClick can show it again without another request.
                    qrPopup = new QrCodePopup(getActivity());
                    qrPopup.setQrCode(shopInfo.getQrcode());
                    qrPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(msg.obj == null ? "获取导师二维码失败！" : (String) msg.obj);
                }
                break;
            case uploadMsgWhat:
                // Upload reply: the first URL in the returned array becomes the avatar, then an
                // authorized PUT stores it on the user. The loading dialog stays up until that PUT
                // answers under avatarMsgWhat.
                if ((msg.arg1 == 1001) & (msg.obj != null)) {
                    String[] urls = (String[]) msg.obj;
                    // Held in a field because the avatarMsgWhat branch needs it to update the
                    // local user and the image view.
                    avatarUrl = urls[0];
                    HashMap<String, Object> putUpdateParams = new HashMap<>();
                    putUpdateParams.put("UserImageUrl", avatarUrl);
                    ApiRequestHelper.authorizedRequest(
                            "api/User/PutUpdateUserImage/" + AccountManager.getInstance().getUser().getUserID(),
                            handler, avatarMsgWhat, putUpdateParams, "PUT", this.toString());
                } else {
                    // Failure ends the chain here, so the flag and the dialog are reset now rather
                    // than in the avatarMsgWhat branch.
                    uploadingAvatar = false;
                    HttpHelper.dismissLoading();
                    ToastUtils.show(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
                }
                break;
            case avatarMsgWhat:
                HttpHelper.dismissLoading();
                uploadingAvatar = false;
                if (msg.arg1 == 1001) {
                    // The cached account user is updated too, so later reads of getImage see the
                    // new URL without a refetch.
                    AccountManager.getInstance().getUser().setImage(avatarUrl);
                    ImageLoadUtils.displayFrescoWithDefault(avatarUrl, avatarView);
                    ToastUtils.show("修改头像成功！");
                } else {
                    ToastUtils.show(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
                }
                break;
            case userInfoMsgWhat:
                // A failed reply is ignored; the coupon text and active badge keep their previous
                // values.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    userInfo = (UserInfo) msg.obj;
                    couponText.setText(userInfo.getCoupon() + "元");
                    // The active badge needs both the local user's luck type and the server's
                    // active flag.
                    if (AccountManager.getInstance().getUser().isLuckType() && userInfo.isActive())
                        activeText.setVisibility(View.VISIBLE);
                    else activeText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onMainAttached(MainActivity mainActivity) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so nothing is attached to container here and the root is
        // returned for the framework to add.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.img_mine_head);
        vipIcon = (ImageView) rootView.findViewById(R.id.img_mine_vip);
        messageIcon = (ImageView) rootView.findViewById(R.id.img_message);
        idText = (TextView) rootView.findViewById(R.id.tv_mine_id);
        activeText = (TextView) rootView.findViewById(R.id.tv_mine_active);
        nameText = (TextView) rootView.findViewById(R.id.tv_mine_name);
        loginText = (TextView) rootView.findViewById(R.id.tv_mine_login);
        registerText = (TextView) rootView.findViewById(R.id.tv_mine_register);
        couponText = (TextView) rootView.findViewById(R.id.tv_xjq_money);
        shopLayout = rootView.findViewById(R.id.ll_dianpu);
        goodsLayout = rootView.findViewById(R.id.ll_huoping);
        couponLayout = rootView.findViewById(R.id.ll_xjq_money);
        shopDivider = rootView.findViewById(R.id.v_dianpu_diviver);
        // One listener for every tappable row; onClick dispatches on the view id, so any id added
        // here needs a case there.
        CommonUtils.setClickListenersByIds(rootView, this,
                new int[]{R.id.bt_wx_code, R.id.tv_mine_login, R.id.tv_mine_register, R.id.img_mine_head,
                        R.id.ll_goumai, R.id.ll_pingtuan, R.id.ll_huoping, R.id.ll_xinyun, R.id.ll_shaidan,
                        R.id.ll_shiwuquan, R.id.ll_dianpu, R.id.ll_shezhi, R.id.ll_zixun, R.id.ll_women, R.id.ll_xjq_money});
    }

    @Override
    public void onResume() {
        // refreshViews runs before super, so visibilities and the user-info request are redone
        // every time the fragment comes back.
        refreshViews();
        super.onResume();
        LogUtils.logError("mine: onResume");
        if (!AccountManager.getInstance().isLogin()) {
            idText.setText("");
            nameText.setText("");
            loginText.setText("登录");
            registerText.setText("注册");
            // When logged out, the avatar shows a fixed placeholder image and the VIP badge is
            // hidden.
            ImageLoadUtils.displayFrescoWithDefault("http://img06.mall.example/upload/goods/1468035877.png", avatarView);
            vipIcon.setVisibility(View.GONE);
        } else {
            // Profile fields are filled only when both texts are empty, as on the first resume or
            // after a logged-out pass cleared them; later resumes keep the existing text and
            // avatar.
            if (StringUtils.isEmpty(idText.getText().toString())
                    && StringUtils.isEmpty(nameText.getText().toString())) {
                ImageLoadUtils.displayFrescoWithDefault(AccountManager.getInstance().getUser().getImage(), avatarView);
                nameText.setText(AccountManager.getInstance().getUser().getNick());
                long userId = AccountManager.getInstance().getUser().getUserID();
                idText.setText("ID:" + userId);
                vipIcon.setVisibility(AccountManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
            }
            loginText.setText("");
            registerText.setText("");
        }
    }


    @Override
    public void onTabSelected(int curPos) {
        super.onTabSelected(curPos);
        LogUtils.logError("mine: onFragmentShow");
        LogUtils.logError("mine showexpiretext:"+AccountManager.getInstance().getUser().isShowExpireText());
        // Only the drawable is chosen here: the no-VIP image when the expire-text flag is set.
        // Visibility is decided in onResume.
        vipIcon.setBackgroundResource(AccountManager.getInstance().getUser().isShowExpireText()?R.drawable.ic_mine_no_vip:R.drawable.ic_mine_vip);

    }

    private void refreshViews() {
        if (AccountManager.getInstance().isAgent()) {
            shopLayout.setVisibility(View.VISIBLE);
            shopDivider.setVisibility(View.VISIBLE);
        } else {
            shopLayout.setVisibility(View.GONE);
            shopDivider.setVisibility(View.GONE);
        }
        loadUserInfo();
        // The QR button shows only when the user's friend id is non-zero, the same id that
        // requestShop sends.
        rootView.findViewById(R.id.bt_wx_code).setVisibility(
                AccountManager.getInstance().getUser().getFriend() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求店铺数据
     */
    private void requestShop() {
        // The shop is looked up by the user's friend id, not the user's own id; the reply arrives
        // as UserShopInfo under shopMsgWhat.
        ApiRequestHelper.request("api/Shop/GetShop?userId=" + AccountManager.getInstance().getUser().getFriend(),
                handler, shopMsgWhat, UserShopInfo.class, toString());
    }

    //==== 处理头像 =======================
    private boolean loginPending = true;
    /**
     * True from the start of the upload until the PUT reply or an upload failure.
     */
    private boolean uploadingAvatar = false;
    private String avatarUrl = "";

    private void loadUserInfo() {
        // The reply lands in handleMessage under userInfoMsgWhat, where the coupon text and active
        // badge are filled.
        if (AccountManager.getInstance().isLogin()) {
            UserApi.requestUserInfo(
                    "api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID(),
                    handler, userInfoMsgWhat, toString());
        } else {
            activeText.setVisibility(View.GONE);
        }
        // The coupon section shows only for non-agents; for agents it is hidden and its text
        // blanked.
        if (!AccountManager.getInstance().isAgent()) {
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponText.setText(" ");
            couponLayout.setVisibility(View.GONE);
        }
    }

    private void showAvatarPicker() {
        String[] entries = {"拍照", "从相册选取"};
        // The choice is handled by AvatarPickListener, which is given this fragment.
        DialogUtils.showListDialog(getActivity(), "", entries, new AvatarPickListener(this));
    }

    /**
     * Must hold the capture file by the time request 151 returns; a null value makes that result a
     * no-op.
     */
    File photoFile;

    /**
     * Asks for a square 300 by 300 crop; the cropped bitmap returns as the "data" extra under
     * request 4101.
     */
    private void startCrop(Uri sourceUri) {
        Intent intent = CropIntentFactory.getCropIntent(getActivity(), sourceUri);
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 10);

        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        startActivityForResult(intent, 4101);
    }

    @Override
    public void onClick(View v) {
        // Checked before the login guard, so the help page opens even when logged out.
        if (v.getId() == R.id.ll_women) {
            IntentNavigator.openWebLink(getActivity(), WebUrls.helpPageUrl());
            return;
        }
        // When logged out, the register row opens registration, and every other row opens login
        // under request 123, which falls to the default branch of onActivityResult.
        if (!AccountManager.getInstance().isLogin()) {
            loginPending = true;
            if (v.getId() == R.id.tv_mine_register) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 123);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.img_mine_head://头像
                showAvatarPicker();
                break;
            case R.id.bt_wx_code: {//导师二维码
                // The first tap fetches shop data and the popup is built in handleMessage; later
                // taps reuse it.
                if (qrPopup == null) {
                    HttpHelper.showLoading(getActivity());
                    requestShop();
                } else {
                    qrPopup.showAtLocation(
                            getActivity().getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                }
            }
            break;
            case R.id.ll_xjq_money://优惠券
                Intent intent = new Intent(getActivity(), MoneyRelatedActivity.class);
                intent.putExtra("RELATED_TYPE", 11);
                // The amount is sent as a string with a trailing space, and is 0.0 if user info
                // has not arrived yet.
                intent.putExtra("PUT_MONEY_COUNT",
                        (userInfo != null ? userInfo.getCoupon() : 0.0) + " ");
                startActivity(intent);
                break;
            case R.id.ll_goumai: //购买码
                startActivity(new Intent(getActivity(), GetGoodsCodeActivity.class));
                break;
            case R.id.ll_pingtuan: //拼团码
                startActivity(new Intent(getActivity(), GroupsGoodsCodeActivity.class));
                break;
            case R.id.ll_huoping: //惊喜码
                startActivity(new Intent(getActivity(), LuckyCodeActivity.class));
                break;
            case R.id.ll_xinyun: //个人幸运
                startActivity(new Intent(getActivity(), IndianaActivity.class));
                break;
            case R.id.ll_shaidan: //我的晒单
                startActivity(new Intent(getActivity(), MyShowListActivity.class));
                break;
            case R.id.ll_shiwuquan: //我的体验卡
                startActivity(new Intent(getActivity(), MyTicketActivity.class));
                break;
            case R.id.ll_dianpu: //我的店铺
                startActivity(new Intent(getActivity(), MyShopActivity.class));
                break;
            case R.id.ll_shezhi: //设置
                loginPending = true;
                // Settings returns under request 12; its result code 189 is acted on in the
                // default branch.
                startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), 12);
                break;
            case R.id.ll_zixun: //客服
                IntentNavigator.openWebLink(getActivity(), WebUrls.serviceUrl());
                break;
            case R.id.ll_women: //常见问题
                IntentNavigator.openWebLink(getActivity(), WebUrls.helpPageUrl());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera result: the captured file goes to BitmapRotateTask on a new thread, which
            // reports back with message 4104 to start the crop.
            case 151: {
                if (photoFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        String srcPath = photoFile.getPath();
                        if (!StringUtils.isEmpty(srcPath)) { //若图片不为空
                            HttpHelper.showLoading(getActivity());
                            BitmapRotateTask task = new BitmapRotateTask(srcPath, handler,
                                    4104);
                            new Thread(task).start();
                        }
                    }
                }
            }
            break;
            // Gallery result: the picked Uri goes straight to crop, with no rotate step.
            case 4100: {
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    startCrop(mImageCaptureUri);
                }
            }
            break;
            // Crop result: the bitmap is saved, reloaded downsampled toward 240 by 240, saved
            // again under the same name, then uploaded. Any exception ends with the same toast as
            // a missing intent.
            case 4101:
                try {
                    if (data != null) {
                        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");

                        String filePath = CommonUtils.saveBitmapToFile(getActivity(), "luckyHeader.jpg",
                                bitmap, true);
                        bitmap = CommonUtils.decodeSampledBitmap(filePath, 240f, 240f);
                        filePath = CommonUtils.saveBitmapToFile(getActivity(),
                                "luckyHeader.jpg", bitmap, true);
                        String[] files = {filePath};
                        HttpHelper.showLoading(getActivity());
                        uploadingAvatar = true;
                        ShowListApi.uploadImages(files, handler, uploadMsgWhat, "header", this.toString());
                    } else {
                        ToastUtils.show("操作失败，请稍后重试。");
                    }
                } catch (Exception e) {
                    ToastUtils.show("操作失败，请稍后重试。");
                    e.printStackTrace();
                }
                break;
            default:
                // Result code 189, the same value as userInfoMsgWhat, means settings changed user
                // data. An EXTRA_DATA of true drops the cached QR popup, so the next tap
                // re-fetches it.
                if (resultCode == userInfoMsgWhat) {//设置修改用户数据后返回
                    if (data != null) {
                        if (data.getBooleanExtra("EXTRA_DATA", false)) {
                            qrPopup = null;
                        }
                    }
                    // Builds a stand-alone view carrying R.id.rl_main and passes it to
                    // MainActivity.onClick as if that id were tapped; the cast needs the host to
                    // be MainActivity.
                    View view = new View(MApplication.getAppContext());
                    view.setId(R.id.rl_main);
                    ((MainActivity) getActivity()).onClick(view);
                }
                break;
        }
    }


}
