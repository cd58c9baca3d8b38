/*
 * Shows one of two profile headers above a grid of goods, picking the header by the account's
 * agent flag and swapping it in onResume when that flag changes. Server replies come back as
 * Messages to handleMessage, told apart by their what code: user data, avatar upload steps and
 * goods pages. Changing the avatar is a chain: list dialog, camera or gallery, a rotation fix on a
 * worker thread, crop, image upload, then a PUT of the new URL, with uploadingHeader set from
 * upload until the PUT reply. Goods load by page number: pull-down reloads page 1 and pull-up
 * fetches the next.
 */
package com.ixsazo.m_mine.close;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseIndexFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.show.MyShowListActivity;
import com.ixsazo.m_discovery.show.ShowListApi;
import com.ixsazo.m_mine.FriendActivity;
import com.ixsazo.m_mine.UpdataNameActivity;
import com.ixsazo.m_mine.UserSettingActivity;
import com.ixsazo.m_mine.goods_ticket.MyTicketActivity;
import com.ixsazo.m_mine.goodsorindiana.DealCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.GetGoodsCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.IndianaActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.m_mine.my_money_related.MoneyRelatedActivity;
import com.ixsazo.m_mine.shop.CouponsRechargeActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.BitmapUtils;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.HeaderGridView;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 【我的】
 */
public class C_MineFragment extends BaseIndexFragment implements 
									View.OnClickListener, 
									AdapterView.OnItemClickListener, 
									SwipyRefreshLayout.OnRefreshListener
{
	/**
	 * Assigned from rootView in initNoLoginHeader, not in onCreateView itself.
	 */
	HeaderGridView gridView;
	/**
	 * Despite its name, this header is the one attached when isAgent is true; initLoggedInHeader
	 * replaces it with a fresh inflation on each call.
	 */
	private View loggedInHeaderView;
	private SimpleDraweeView imgHead;
	/**
	 * Avatar in the non-agent header; it is updated together with imgHead so whichever header is
	 * attached shows the same picture.
	 */
	private SimpleDraweeView imgHeadNoLogin;
	private TextView tvName;
	private TextView tvId;
	private TextView tvCoupon;
	private TextView tvCoins;
	private TextView tvVoucher;
	private TextView tvNoLoginName;
	private TextView tvNoLoginId;
	TextView tvCouponBalance;
	private TextView tvMoney;
	View noLoginHeaderView;
	
	private View rlUpName;
	private View llCoupons;
	private View llShowList;
	private View llUserSetting;
	
	private View imgVip;
	
	private GoodsAdapter adapter;

	/**
	 * What codes for this fragment's handler; they must differ from the literal codes 0, 1 and 2
	 * used for goods pages and 4104 used for a ready photo.
	 */
	private final int MSG_UPLOAD_HEADER_SUCCESS = 0x00bb;
	private final int MSG_UPDATE_HEADER = 0x00ba;
	private final int MSG_GET_USER_INFO = 0x00bc;
	private final int MSG_GET_USER_BY_ID = 0x00bd;

	
	/**
	 * Labels for the avatar dialog; PhotoChoiceListener treats index 0 as camera and index 1 as
	 * gallery.
	 */
	private final String[] photoOptions = {"",""};
	private List<GoodsDetailsInfo> goodsList = new ArrayList<GoodsDetailsInfo>();

	/**
	 * Set by PhotoChoiceListener when a camera shot starts, then read on request 151 and again at
	 * message 4104 to crop it.
	 */
	File photoFile;
	/**
	 * True from the start of the image upload until the avatar PUT replies or the upload fails;
	 * while set, loadUserInfo sends nothing and GetByUserId replies do not repaint the headers.
	 */
	private boolean uploadingHeader = false;
	/**
	 * Agent flag as of the last header build; onResume compares it with AccountManager to decide
	 * whether to swap headers.
	 */
	private boolean isAgent = false;
	/**
	 * Page index of the goods list, starting at 1.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a GetByAccount reply succeeds; until then each GetByUserId reply sends that
	 * request again, and afterwards it is skipped.
	 */
	private int userInfoLoaded = 0;
	/**
	 * URL of the freshly uploaded avatar, kept from the upload reply until the PUT reply so both
	 * avatar views can load it.
	 */
	private String headerUrl = "";

	@Override
	protected void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Every message stops the refresh spinner, including replies unrelated to the goods list.
		refreshLayout.setRefreshing(false);
		switch (msg.what)
		{
			// Reply to the avatar PUT; it ends the upload chain, so the loading indicator and
			// uploadingHeader are cleared whatever the outcome.
			case MSG_UPDATE_HEADER:
				HttpHelper.dismissLoading();
				uploadingHeader = false;
				//接收到上传头像结果
				if (msg.arg1 == 1001)
				{
					// Fresco's caches are cleared before loading headerUrl, so a previously cached
					// avatar is not shown in place of the new one.
					Fresco.getImagePipeline().clearCaches();
					ImageLoadUtils.displayCircleImage(headerUrl, imgHead, R.drawable.ic_defalt_header);
					ImageLoadUtils.displayCircleImage(headerUrl, imgHeadNoLogin, R.drawable.ic_defalt_header);
					ToastUtils.show("修改头像成功！");
				}
				else
				{
					ToastUtils.show(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
				}
				break;
				
			// Posted by PhotoRotateTask once the camera photo is upright; the loading shown on
			// request 151 stays up until here.
			case 4104:
				HttpHelper.dismissLoading();
				cropImage(Uri.fromFile(photoFile));
				break;
				
			case MSG_UPLOAD_HEADER_SUCCESS:
				// On success msg.obj holds the uploaded URLs and only the first is used, since a
				// single file is sent; loading and uploadingHeader stay on until the
				// MSG_UPDATE_HEADER reply.
				if (msg.arg1 == 1001 & msg.obj != null)
				{
					String[] urls = (String[]) msg.obj;
					headerUrl = urls[0];
					HashMap<String, Object> paras = new HashMap<String, Object>();
					paras.put("UserImageUrl", headerUrl);
					ApiRequestHelper.authorizedRequest("api/User/PutUpdateUserImage/" + AccountManager.getInstance().getUser().getUserID(),
													   handler, MSG_UPDATE_HEADER, paras,
													   "PUT", toString());
				}
				else
				{
					uploadingHeader = false;
					HttpHelper.dismissLoading();
					ToastUtils.show(msg.obj == null ? "修改头像失败！" : (String) msg.obj);
				}
				break;
				
			case MSG_GET_USER_INFO:
				HttpHelper.dismissLoading();
				//接收用户信息
				if (msg.arg1 == 1001 && msg.obj != null)
				{
					// Marking the load done stops the GetByAccount request being repeated from the
					// MSG_GET_USER_BY_ID branch.
					userInfoLoaded = 1;
					UserInfo info = (UserInfo) msg.obj;
					AccountManager.getInstance().setUser(info);
					imgVip.setVisibility(AccountManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
				}
				break;
				
			// Reply to GetByUserId from loadUserInfo; the VIP icon is refreshed from the stored
			// account before the reply is checked, so it updates even when the request failed.
			case MSG_GET_USER_BY_ID:
				//刷新VIP标志
				imgVip.setVisibility(AccountManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
				//接收用户信息
				if (msg.arg1 == 1001 && msg.obj != null && !uploadingHeader)
				{
					// Both headers receive the same data so the attached one is always current;
					// this block is skipped while an avatar upload is under way.
					UserInfo u = (UserInfo) msg.obj;
					tvName.setText(u.getNick());
					tvId.setText(u.getUserID() + "");
					tvCoupon.setText(u.getCoupon() + "");
					tvCoins.setText(u.getCoins() + "");
					tvVoucher.setText(u.getVoucher() + "");
					tvMoney.setText(u.getMoney() + "");
					ImageLoadUtils.displayCircleImage(u.getImage(), imgHead, R.drawable.ic_defalt_header);
					ImageLoadUtils.displayCircleImage(u.getImage(), imgHeadNoLogin, R.drawable.ic_defalt_header);
					tvNoLoginName.setText(u.getNick());
					tvNoLoginId.setText("" + u.getUserID());
					tvCouponBalance.setText("" + u.getCoupon() + "");
				}
				//没有获取到用户信息，获取之
				if (AccountManager.getInstance().isLogin() && userInfoLoaded == 0)
				{
					// Sends the phone number DES-encrypted; the reply arrives as MSG_GET_USER_INFO
					// and replaces the stored user.
					UserApi.requestUserInfo("api/User/GetByAccount?account="+DesUtils.encrypt(AccountManager.getInstance().getUser().getPhone()),
											handler, MSG_GET_USER_INFO, toString());
				}
				break;

			// The what code equals the mode given to loadGoods: 0 is the first load (list already
			// cleared in refreshGoods), 1 a pull-down reload, 2 a load-more.
			case 2:
			case 1:
			case 0:
				//接收商品列表
				if (msg.what == 1)
				{
					// A reload empties the list only when its reply arrives, so the old items stay
					// visible while it is in flight.
					goodsList.clear();
				}
				if (msg.arg1 == 1001 && msg.obj != null)
				{
					goodsList.addAll((Collection<GoodsDetailsInfo>) msg.obj);
					if (goodsList.size() > 0)
					{
						adapter.notifyDataSetChanged();
					}
				}
				else
				{
					if (msg.what == 2)
					{
						// Undoes the increment from onRefresh so the next pull-up asks for the
						// same page: page 3 fails, page drops back to 2, and the next pull
						// requests 3 again.
						page--;
					}
					ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
				}
				break;
		}

		if (msg.what == 2 || msg.what == 1 || msg.what == 0)
		{
			// A count that is a nonzero multiple of 10 is taken to mean more pages may exist, so
			// pull-up is enabled: 20 items allow both directions, while 25 or 0 allow only
			// pull-down.
			if (goodsList.size() != 0 && goodsList.size() % 10 == 0)
			{
				refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
			}
			else
			{
				refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
			}
		}
	}

	@Override
	protected void onMainAttached(MainActivity activity)
	{
		// Resets the top bar each time the fragment attaches to the main activity.
		TopBarUtils.hideBackButton(rootView);
		TopBarUtils.setTitle(rootView, "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = View.inflate(getActivity(), R.layout.fragment_gridview, null);
		
		// Recorded here so onResume can detect a later change of the agent flag.
		isAgent = AccountManager.getInstance().isAgent();

		goodsList.clear();
		// initNoLoginHeader looks up gridView in rootView, so both calls must follow the inflate
		// above and come before any use of gridView.
		initLoggedInHeader();
		initNoLoginHeader();
		// Both headers are built but only the one matching the agent flag is attached, as a
		// non-selectable header.
		if (isAgent)
		{
			gridView.removeHeaderView(noLoginHeaderView);
			gridView.addHeaderView(loggedInHeaderView, null, false);
		}
		else
		{
			gridView.removeHeaderView(loggedInHeaderView);
			gridView.addHeaderView(noLoginHeaderView, null, false);
		}
		adapter = new GoodsAdapter(goodsList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		initRefreshLayout(this);
		
		// Mode 0 clears the list and requests the current page, which is 1 on a fresh instance.
		refreshGoods(0);

		return rootView;
	}
	
	/**
	 * Inflates a new agent header and rebinds every field to it; since onResume calls it again
	 * when the agent flag flips, the fields always refer to the newest copy.
	 */
	private void initLoggedInHeader()
	{
		loggedInHeaderView = View.inflate(getActivity(), R.layout.fragment_mine_close, null);
		
		imgHead = (SimpleDraweeView) loggedInHeaderView.findViewById(R.id.img_mine_head);
		ImageLoadUtils.displayCircleImage("", imgHead, R.drawable.ic_defalt_header);
		tvName = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_name);
		tvId = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_id);
		tvCoupon = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_xfq);
		tvMoney = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_yj);
		tvCoins = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_dbb);
		tvVoucher = (TextView) loggedInHeaderView.findViewById(R.id.tv_mine_hb);
		rlUpName = loggedInHeaderView.findViewById(R.id.rl_up_name);
		llCoupons = loggedInHeaderView.findViewById(R.id.ll_coupons);
		llShowList = loggedInHeaderView.findViewById(R.id.ll_showlist);
		llUserSetting = loggedInHeaderView.findViewById(R.id.ll_usersetting);
		imgVip = loggedInHeaderView.findViewById(R.id.img_mine_vip);		
		
		// All these ids route to onClick, which sends a logged-out user to the login screen
		// instead of acting on the id.
		CommonUtils.setClickListenersByIds(loggedInHeaderView, this,
										   R.id.click1,
										   R.id.click2,
										   R.id.click3,
										   R.id.click4,
										   R.id.ll1,
										   R.id.ll2,
										   R.id.ll3,
										   R.id.ll4,
										   R.id.ll_prizes,
										   R.id.ll_goods_ticket, 
										   R.id.ll_friend,
										   R.id.ll_help);
		imgHead.setOnClickListener(this);
		rlUpName.setOnClickListener(this);
		llCoupons.setOnClickListener(this);
		llShowList.setOnClickListener(this);
		llUserSetting.setOnClickListener(this);
	}
	
	/**
	 * Also looks up gridView and sets up the top bar, besides building the non-agent header;
	 * onResume calls it again to rebuild that header.
	 */
	private void initNoLoginHeader()
	{
		gridView = (HeaderGridView) rootView.findViewById(R.id.gridview);
		TopBarUtils.hideBackButton(rootView);
		TopBarUtils.setTitle(rootView, "");
		noLoginHeaderView = View.inflate(getActivity(), R.layout.header_mine_no, null);
		imgHeadNoLogin = (SimpleDraweeView) noLoginHeaderView.findViewById(R.id.img_mine_head);
		ImageLoadUtils.displayCircleImage("", imgHeadNoLogin, R.drawable.ic_defalt_header);
		tvNoLoginName = (TextView) noLoginHeaderView.findViewById(R.id.tv_mine_name);
		tvNoLoginId = (TextView) noLoginHeaderView.findViewById(R.id.tv_mine_id);
		tvCouponBalance = (TextView) noLoginHeaderView.findViewById(R.id.tv_mine_xfqye);

		CommonUtils.setClickListenersByIds(noLoginHeaderView, this,
										   R.id.img_mine_head,
										   R.id.rl_up_name,
										   R.id.tv_mine_add_xfq,
										   R.id.ll_mine_xfq,
										   R.id.ll_mine_shaidan,
										   R.id.ll_mine_gouwu);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The header is swapped only when the agent flag differs from the one the current header
		// was built for.
		if (isAgent != AccountManager.getInstance().isAgent())
		{
			isAgent = AccountManager.getInstance().isAgent();
			if (isAgent)
			{
				gridView.removeHeaderView(noLoginHeaderView);
				initLoggedInHeader();
				gridView.addHeaderView(loggedInHeaderView, null, false);
			}
			else
			{
				gridView.removeHeaderView(loggedInHeaderView);
				initNoLoginHeader();
				gridView.addHeaderView(noLoginHeaderView, null, false);
			}
		}
		// User data is requested again on every resume.
		loadUserInfo();
	}

	private void loadUserInfo()
	{
		// Nothing is sent while logged out or while an avatar upload is under way.
		if (AccountManager.getInstance().isLogin() && !uploadingHeader)
		{
			UserApi.requestUserInfo("api/User/GetByUserId?userId="+AccountManager.getInstance().getUser().getUserID(),
									handler, MSG_GET_USER_BY_ID, toString());
		}
	}


	private void showAvatarDialog()
	{
		DialogUtils.showListDialog(getActivity(), "",
								   photoOptions,
								   new PhotoChoiceListener(this));
	}

	private void cropImage(Uri uri)
	{
		Intent intent = CropIntentFactory.buildCropIntent(getActivity(), uri);
		// A 10:10 aspect gives a square crop scaled to 300×300; the result comes back to
		// onActivityResult with request code 4101.
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 10);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		startActivityForResult(intent, 4101);
	}
	
	

	@Override
	public void onClick(View v)
	{
		//未登录
		if (!AccountManager.getInstance().isLogin())
		{
			//跳转登录
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		else
		{
			// Each id opens one screen; some ids from the two headers lead to the same place, such
			// as click3 and ll_mine_gouwu.
			switch (v.getId())
			{
				case R.id.click1:
					//跳转幸运码
					startActivity(new Intent(getActivity(), LuckyCodeActivity.class));
					break;

				case R.id.click2:
					//跳转夺宝订单
					startActivity(new Intent(getActivity(), IndianaActivity.class));
					break;

				case R.id.tv_mine_add_xfq:
					//跳转代金券充值
					startActivity(new Intent(getActivity(), CouponsRechargeActivity.class));
					break;
					
				case R.id.ll_coupons:
					//跳转代金券充值
					startActivity(new Intent(getActivity(), CouponsRechargeActivity.class));
					break;
					
				case R.id.click3:
					//跳转领取码
					startActivity(new Intent(getActivity(), GetGoodsCodeActivity.class));
					break;

				case R.id.ll_mine_gouwu:
					//跳转领取码
					startActivity(new Intent(getActivity(), GetGoodsCodeActivity.class));
					break;

				case R.id.click4:
					//跳转兑换码
					startActivity(new Intent(getActivity(), DealCodeActivity.class));
					break;

				case R.id.img_mine_head:
					//跳转到修改头像
					showAvatarDialog();
					break;

				case R.id.rl_up_name:
					//跳转到修改昵称
					if (isAgent)
					{
						// Agents edit the nickname directly; PUT_USERID carries the friend number,
						// or an empty string when it is 0.
						Intent intent = new Intent(getActivity(), UpdataNameActivity.class);
						String ds = AccountManager.getInstance().getUser().getFriend() == 0 ? "" : AccountManager.getInstance().getUser().getFriend() + "";
						intent.putExtra("PUT_USERID", ds);
						intent.putExtra("PUT_USERNEME", AccountManager.getInstance().getUser().getNick());
						startActivity(intent);
					}
					else
					{
						// Non-agents go to settings with request code 12; its result is handled by
						// the default branch of onActivityResult.
						startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), 12);
					}
					break;

				// ll1 to ll4 all open MoneyRelatedActivity, told apart by RELATED_TYPE 11 to 14,
				// each passing the amount shown in the matching text view as PUT_MONEY_COUNT.
				case R.id.ll1:
					//跳转代金券
					Intent intent1 = new Intent(getActivity(), MoneyRelatedActivity.class);
					intent1.putExtra("PUT_MONEY_COUNT", tvCoupon.getText());
					intent1.putExtra("RELATED_TYPE", 11);
					startActivity(intent1);
					break;

				case R.id.ll2:
					//跳转云币
					Intent intent2 = new Intent(getActivity(), MoneyRelatedActivity.class);
					intent2.putExtra("RELATED_TYPE", 12);
					intent2.putExtra("PUT_MONEY_COUNT", tvCoins.getText());
					startActivity(intent2);
					
					break;

				case R.id.ll3:
					//跳转红包
					Intent intent3 = new Intent(getActivity(), MoneyRelatedActivity.class);
					intent3.putExtra("RELATED_TYPE", 13);
					intent3.putExtra("PUT_MONEY_COUNT", tvVoucher.getText());
					startActivity(intent3);
					break;

				case R.id.ll4:
					//跳转余额
					Intent intent4 = new Intent(getActivity(), MoneyRelatedActivity.class);
					intent4.putExtra("RELATED_TYPE", 14);
					intent4.putExtra("PUT_MONEY_COUNT", tvMoney.getText());
					startActivity(intent4);
					break;

				case R.id.ll_mine_xfq:
					//跳转代金券
					Intent intent5 = new Intent(getActivity(), MoneyRelatedActivity.class);
					intent5.putExtra("PUT_MONEY_COUNT", tvCoupon.getText());
					intent5.putExtra("RELATED_TYPE", 11);
					startActivity(intent5);
					break;

				case R.id.ll_mine_shaidan:
					startActivity(new Intent(getActivity(), MyShowListActivity.class));
					break;

				case R.id.ll_prizes:
					//跳转奖品
					if (AccountManager.getInstance().isLogin())
					{
						// The prize page address is built from the user id and opened as a web
						// link.
						IntentNavigator.openWebLink(getActivity(), WebUrls.rotateUrl(AccountManager.getInstance().getUser().getUserID()));
					}
					break;

				case R.id.ll_goods_ticket:
					//跳转我的拼购码
					startActivity(new Intent(getActivity(), MyTicketActivity.class));
					break;

				case R.id.ll_friend:
					//跳转下级会员
					startActivity(new Intent(getActivity(), FriendActivity.class));
					break;

				case R.id.ll_help:
					//跳转帮助
					IntentNavigator.openWebLink(getActivity(), WebUrls.helpUrl);
					break;

				case R.id.ll_showlist:
					//跳转晒单列表
					startActivity(new Intent(getActivity(), MyShowListActivity.class));
					break;

				case R.id.ll_usersetting:
					//跳转用户设置
					startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), 12);
					break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Handles the camera shot written to photoFile: a worker thread fixes its EXIF
			// rotation, and message 4104 then opens the cropper.
			case 151:
				if (photoFile != null && resultCode == Activity.RESULT_OK)
				{
					//处理此图片
					String path = photoFile.getPath();
					if (!StringUtils.isEmpty(path))
					{
						HttpHelper.showLoading(getActivity());
						new Thread(new PhotoRotateTask(path)).start();
					}
				}
				break;
			// Gallery pick requested by PhotoChoiceListener with code 4100; when no data comes
			// back, nothing happens.
			case 4100:
				if (data != null)
				{
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;
			// Crop result from cropImage.
			case 4101:
				try
				{
					if (data != null)
					{
						// The cropped bitmap is saved, decoded again downsampled toward 240×240,
						// and saved under the same file name before upload; any exception in these
						// steps shows the same toast as missing data.
						Bitmap bm = (Bitmap) data.getParcelableExtra("data");
						String s = CommonUtils.saveBitmapToFile(getActivity(), "luckyHeader.jpg", bm, true);
						Bitmap bitmap = CommonUtils.decodeSampledBitmap(s, 240.0F, 240.0F);

						String[] paths = new String[1];
						paths[0] = CommonUtils.saveBitmapToFile(getActivity(), "luckyHeader.jpg", bitmap, true);
						HttpHelper.showLoading(getActivity());
						// Set before the upload so loadUserInfo and GetByUserId replies hold off
						// until the MSG_UPDATE_HEADER reply or an upload failure clears it.
						uploadingHeader = true;
						ShowListApi.uploadImages(paths, handler, MSG_UPLOAD_HEADER_SUCCESS, "header", toString());
					}
					else
					{
						ToastUtils.show("操作失败，请稍后重试。");
					}
				}
				catch (Exception e)
				{
					ToastUtils.show("操作失败，请稍后重试。");
					e.printStackTrace();
				}
				break;
			// For any other request code, result code 189 with EXTRA_DATA true blanks both
			// headers: avatars reset, names and ids emptied, counters set to zero.
			default:
				if (resultCode == 189)
				{
					if (data != null)
					{
						boolean b = data.getBooleanExtra("EXTRA_DATA", false);
						if (b)
						{
							ImageLoadUtils.displayCircleImage("", imgHead, R.drawable.ic_defalt_header);
							tvName.setText("");
							tvId.setText("");
							tvCoupon.setText("0");
							tvCoins.setText("0");
							tvVoucher.setText("0");
							ImageLoadUtils.displayCircleImage("", imgHeadNoLogin, R.drawable.ic_defalt_header);
							tvNoLoginName.setText("");
							tvNoLoginId.setText("");
							tvCouponBalance.setText("0.00");
						}
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}

	private void loadGoods(int what)
	{
		// Requests the current page; the reply's what code equals the mode, routing it to the
		// goods branch of handleMessage.
		GoodsApi.getGoodsDetails("api/Goods/GetByLike?pageIndex=" + page,
								 handler,
								 what, toString());
	}

	protected void refreshGoods(int mode)
	{
		// Mode 0 clears the list before requesting and mode 2 shows the spinner first; mode 1 only
		// requests and leaves clearing to the reply.
		switch (mode)
		{
			case 0:
				goodsList.clear();
				break;
			case 2:
				refreshLayout.setRefreshing(true);
				break;
		}
		loadGoods(mode);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction)
	{
		// Pull-down restarts at page 1 in mode 1; pull-up moves to the next page in mode 2, which
		// handleMessage rolls back if the load fails.
		switch (direction)
		{
			case TOP:
				page = 1;
				loadGoods(1);
				break;
			case BOTTOM:
				page++;
				loadGoods(2);
				break;
		}
	}

	/**
	 * Supplies a GoodsViewHolder for each cell, over the shared goodsList.
	 */
	private class GoodsAdapter extends ListBaseAdapter
	{

		public GoodsAdapter(List list)
		{
			super(list);
		}

		@Override
		public ItemHolder getHolder()
		{
			return new GoodsViewHolder();
		}


	}
	
	/**
	 * Runs on a plain Thread started from onActivityResult, so it touches no views and reports
	 * back only through the fragment's handler.
	 */
	class PhotoRotateTask implements Runnable
	{
		private String photoPath;
		
		public PhotoRotateTask (String path)
		{
			photoPath = path;
		}
		
		@Override
		public void run()
		{
			// Rotations other than 90, 180 or 270, such as 0, need no change to the file.
			int i = BitmapUtils.getExifRotation(photoPath);
			//无需旋转
			if (i != 90 && i != 180 && i != 270)
			{
				// Both successful paths post 4104 after 300 ms, which handleMessage answers by
				// cropping photoFile.
				handler.sendEmptyMessageDelayed(4104, 300);
			}
			else
			{
				//旋转
				Matrix matrix = new Matrix();
				matrix.postRotate(i);
				
				// The first decode only fills outWidth and outHeight; the second decodes the
				// pixels with the same options, and those sizes let createBitmap rotate the whole
				// image.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				
				BitmapFactory.decodeFile(photoPath, options);
				options.inJustDecodeBounds = false;
				
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
				// The rotated image overwrites the original file, so photoFile now holds an
				// upright picture; an empty returned path counts as failure.
				String path = BitmapUtils.saveBitmap(bitmap, photoPath, 30);
				if (StringUtils.isEmpty(path))
				{
					handler.post(new PhotoErrorRunnable(this));
				}
				else
				{
					handler.sendEmptyMessageDelayed(4104, 300);
				}
			}
		}
	}

	/**
	 * Binds one goods cell; createView must run before refresh so the view fields exist.
	 */
	private class GoodsViewHolder extends ItemHolder<GoodsDetailsInfo>
	{
		SimpleDraweeView imgGoods;
		TextView tvTitle;
		TextView tvMoney;
		TextView tvScore;
		View vDivider;
		
		@Override
		public void refresh()
		{
			GoodsDetailsInfo info = getData();
			ImageLoadUtils.displayFrescoWithDefault(info.getImage(), imgGoods);
			tvTitle.setText(info.getName());
			tvMoney.setText(info.getPrice() + "");
			tvScore.setText(info.getScore() + "");
			// Even positions form the left column and get 10dp of left padding, odd ones the right
			// column with 10dp of right padding; for example, position 3 is padded on the right.
			if (getPosition() == 0 || getPosition() % 2 == 0)
			{
				getItemView().setPadding(CommonUtils.dpToPx(10.0F), 0, 0, 0);
			}
			else
			{
				getItemView().setPadding(0, 0, CommonUtils.dpToPx(10.0F), 0);
			}
			// Only the last item shows the divider; with 7 goods, that is position 6.
			vDivider.setVisibility(getPosition() == (goodsList.size() - 1) ? View.VISIBLE : View.GONE);
		}
		
		@Override
		public View createView()
		{
			View v = View.inflate(getActivity(), R.layout.item_mine_gridview_goods, null);
			imgGoods = (SimpleDraweeView) v.findViewById(R.id.img_mine_goods);
			tvTitle = (TextView) v.findViewById(R.id.tv_home_grid_title);
			tvMoney = (TextView) v.findViewById(R.id.tv_grid_money);
			tvScore = (TextView) v.findViewById(R.id.tv_grid_score);
			vDivider = v.findViewById(R.id.v_1);
			return v;
		}

		
	}
}
