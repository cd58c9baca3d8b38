/*
 * Lists browsed goods history from one of two sources, chosen by login state. A logged-in user's
 * history is requested from the server page by page. For a guest, the list is read from
 * LocalMarksStore under key_look_goods, no request is made, and the list is written back on
 * destroy. A long press asks for confirmation before a DeleteHistoryClickListener acts on that
 * position. The right top-bar button gets a ClearHistoryClickListener, and the clear result
 * arrives as clearHistoryMsg.
 */
package com.ixsazo.sliding_menu;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LocalMarksStore;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.decoration.LinearDividerDecoration;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * desc:历史足迹界面
 */
public class MyTracksActivity extends BaseRecyclerActivity<GoodsDetailsInfo> implements AdapterView.OnItemLongClickListener {
    /**
     * 清除历史足迹
     */
    final int clearHistoryMsg = 91;

    @Override
    protected void handleMessage(Message msg) {

        // While logged out, every message is dropped before the base class sees it, so responses
        // never change a guest's local list.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }

        super.handleMessage(msg);


        switch (msg.what) {


            case clearHistoryMsg:
                HttpHelper.dismissLoading();
                // An arg1 of 1001 counts as success: a toast is shown and page 1 is reloaded. Any
                // other code shows msg.obj as text, or an empty toast when obj is null.
                if (msg.arg1 == 1001) {
                    ToastUtils.show("\u6e05\u9664\u8bb0\u5f55\u6210\u529f");
                    loadData(1);
                }else {
                    ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
                }

                break;

        }

        // When both refresh directions are active and fewer than 5 items are shown, another page
        // is requested at once to top up a short list.
        if (refreshLayout.getDirection() == SwipyRefreshLayoutDirection.BOTH) {
            if (items.size() < 5) {
                loadData(2);
            }
        }
    }

    @Override
    protected void beforeViewInit() {
        TopBarUtils.setTitle(this, "");
        TopBarUtils.setRightTextButton(this, "", new ClearHistoryClickListener(this));

        setPageSize(1);
        if (!AccountManager.getInstance().isLogin()) {

            autoLoad = true;
            // The cast requires that getList hands back an ArrayList. The stored list replaces
            // items for a guest only.
            items = (ArrayList<GoodsDetailsInfo>) LocalMarksStore.getInstance().getList("key_look_goods", GoodsDetailsInfo.class);
            LogUtils.logError("mDatasSize:" + items.size());
        }
    }

    @Override
    protected void afterViewInit() {
        // Pull-to-refresh is turned off, so loads start only from code.
        refreshLayout.setEnabled(false);
        LinearDividerDecoration dividerDecoration = new LinearDividerDecoration(this, R.drawable.shape_linear_decoration_min, 1);
        recyclerView.addItemDecoration(dividerDecoration);

    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        ShareViewHolder adapter = new ShareViewHolder(items);
        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    @Override
    protected void fetchPage(int type) {

        if (AccountManager.getInstance().isLogin()) {

            // The base class's current page goes into the index parameter, together with the
            // logged-in user's id.
            int ps = page;
            ApiRequestHelper.requestWithCallback("api/Goods/GetUserHistoryGoodsList?index=" + ps + "&userId=" + AccountManager.getInstance().getUser().getUserID(),
                    handler, type, GoodsDetailsInfo.class, toString(), null);
        } else {
            // Guests have no server history, so the loading state is simply hidden.
            HttpHelper.hideLoadingState(this);
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(int position, Object obj) {
        GoodsDetailsInfo goodsInfo = (GoodsDetailsInfo) obj;
        IntentNavigator.openTypedGoodsDetailsDefault(this, goodsInfo.getIsBuy(), goodsInfo.getGoodsID());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!AccountManager.getInstance().isLogin()) {
            // Only a guest's history is saved locally; a logged-in user's list comes from the
            // server on each load.
            LocalMarksStore.getInstance().saveList(items, "key_look_goods");
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The position goes to DeleteHistoryClickListener so the confirmed action targets that
        // row. Returning true consumes the long press.
        DialogUtils.showConfirmDialog(this, "", "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8fd9\u6761\u8db3\u8ff9?", new DeleteHistoryClickListener(this, position));
        return true;
    }


}
