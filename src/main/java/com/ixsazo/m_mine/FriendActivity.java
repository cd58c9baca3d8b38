/*
 * Shows a paged grid of the signed-in user's friends, with a header line built from the static
 * shopInfo string. A request's message id picks how the reply is merged into the friends list,
 * which the adapter reads in place: 0 is the first load, 1 is a pull-down refresh and 2 loads the
 * next page. After each reply, bottom pull-to-load is enabled only while the list holds a nonzero
 * multiple of 20 items. onDestroy clears shopInfo.
 */
package com.ixsazo.m_mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.HeaderGridView;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Comma-separated text that is read here but never set here. Field 2 is used as the customer
     * count and field 0 as the shop owner name. It is cleared in onDestroy.
     */
    public static String shopInfo = null;
    private HeaderGridView gridView;
    private View headerView;
    private TextView friendCountView;

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
     * the grid.
     */
    private List friends = new ArrayList();
    /**
     * 1-based page to request. It is raised before a bottom load and lowered again if that load
     * fails, so the next attempt asks for the same page.
     */
    protected int pageIndex = 1;
    private FriendAdapter adapter;

    @Override
    protected void handleMessage(Message msg) {
        // Every reply stops the refresh spinner, whatever its outcome.
        refreshLayout.setRefreshing(false);
        switch (msg.what) {
            case 0:
                HttpHelper.hideLoadingState(FriendActivity.this);
                // arg1 1001 with a non-null obj is treated as success, and obj is then the
                // collection of new friends.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    friends.addAll((Collection) msg.obj);
                    if (friends.size() > 0) {
                        adapter.notifyDataSetChanged();
                        try {
                            // For example, shopInfo "A,x,12" puts 12 as the count and A as the
                            // owner. A null shopInfo or fewer than three fields throws; the
                            // exception is caught and logged, and the header is left unchanged.
                            friendCountView.setText("" + shopInfo.split(",")[2] + "位顾客(店主：" + shopInfo.split(",")[0] + "");
                        } catch (Exception ex) {
                            LogUtils.logError("");
                        }
                    } else {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                } else {
                    if (friends.size() == 0) {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                }
                break;

            case 1:
                // A refresh clears the list first, so page 1 replaces the old contents instead of
                // adding to them.
                friends.clear();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    friends.addAll((Collection) msg.obj);
                    if (friends.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                } else {
                    // On failure, obj is cast to String and shown as a toast; a null obj shows an
                    // empty toast.
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    if (friends.size() == 0) {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                }
                break;

            case 2:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    friends.addAll((Collection) msg.obj);
                    if (friends.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                } else {
                    // Undoes the page increment made in onRefresh for this failed load.
                    pageIndex--;
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    if (friends.size() == 0) {
                        HttpHelper.showEmptyState(FriendActivity.this);
                    }
                }
                break;
        }

        // A full multiple of 20 suggests more pages may exist. For example, 40 items enable
        // pulling from both ends, while 35 or 0 items allow only top refresh.
        if (friends.size() == 0 || friends.size() % 20 != 0) {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        } else {
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gridview);
        initView();
    }

    private void initView() {
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        gridView.setBackgroundResource(R.color.white);
        TopBarUtils.setTitle(FriendActivity.this, "");
        //set the headerView of grid view
        headerView = View.inflate(this, R.layout.header_friend_man_count, null);
        friendCountView = (TextView) headerView.findViewById(R.id.tv_friend_count);
        gridView.addHeaderView(headerView);

        adapter = new FriendAdapter(friends);
        gridView.setAdapter(adapter);

        // The refresh layout is set up before the first load because handleMessage always uses
        // refreshLayout.
        initRefreshLayout(this);

        startLoad(0);
    }

    private void loadFriends(int msgId) {

        // The request URL carries the current user ID and pageIndex. Its tag matches the one
        // cancelRequests cancels.
        AddressApi.requestFriends("api/User/GetFriend?userId=" + AccountManager.getInstance().getUser().getUserID() + "&pageIndex=" + pageIndex, handler, msgId, "TAG_FRIENDACTIVITY_CANCEL");
    }

    @Override
    public void cancelRequests() {
        HttpHelper.cancelRequests("TAG_FRIENDACTIVITY_CANCEL");
    }

    /**
     * Id 0 shows the loading state and clears the list, and id 2 shows the spinner. Pull gestures
     * in onRefresh call loadFriends directly and bypass these steps.
     */
    protected void startLoad(int msgId) {
        switch (msgId) {
            case 0:
                HttpHelper.showLoadingState(FriendActivity.this);
                friends.clear();
                break;

            case 2:
                refreshLayout.setRefreshing(true);
                break;
        }

        loadFriends(msgId);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                // A top pull restarts from page 1; case 1 in handleMessage then replaces the list.
                pageIndex = 1;
                loadFriends(1);
                break;
            case BOTTOM:
                pageIndex++;
                loadFriends(2);
                break;
        }
    }

    private class FriendAdapter extends ListBaseAdapter {

        public FriendAdapter(List list) {
            super(list);
        }

        @Override
        public ItemHolder getHolder() {
            return new FriendHolder();
        }
    }

    private class FriendHolder extends ItemHolder<UserInfo> {

        SimpleDraweeView avatarView;
        TextView nameView;
        TextView idView;
        View dividerView;
        View vipView;

        @Override
        public void refresh() {
            UserInfo friend = getData();
            ImageLoadUtils.displayCircleImage(friend.getImage(), avatarView, R.color.bg_nav);
            nameView.setText(friend.getNick());
            idView.setText("" + friend.getUserID());
            vipView.setVisibility(friend.getGrade() == 1 ? View.VISIBLE : View.GONE);
            // An expire value above 0 shows the VIP icon, otherwise the no-VIP icon. The view
            // itself is visible only when grade is 1.
            vipView.setBackgroundResource(friend.getExpire() > 0 ? R.drawable.ic_mine_vip : R.drawable.ic_mine_no_vip);
            // Even positions get 10dp left padding and odd positions get 10dp right padding.
            if (getPosition() == 0 || getPosition() % 2 == 0) {
                getItemView().setPadding(CommonUtils.dpToPx(10), 0, 0, 0);
            } else {
                getItemView().setPadding(0, 0, CommonUtils.dpToPx(10), 0);
            }
            // The divider is shown only under the last friend in the list.
            dividerView.setVisibility(getPosition() == friends.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public View createView() {
            View v = View.inflate(FriendActivity.this, R.layout.item_friend, null);
            avatarView = (SimpleDraweeView) v.findViewById(R.id.img_friend_header);
            nameView = (TextView) v.findViewById(R.id.tv_friend_name);
            idView = (TextView) v.findViewById(R.id.tv_friend_id);
            dividerView = v.findViewById(R.id.v_1);
            vipView = v.findViewById(R.id.img_friend_vip);

            return v;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shopInfo = null;
    }
}
