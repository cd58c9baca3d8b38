/*
 * Lists the signed-in user's messages page by page. On a tap it marks the message read locally and
 * on the server, then opens the screen its type points to. The base recycler activity calls
 * fetchPage, and handler also receives the mark-read reply under code 10086. The params map built
 * in afterViewInit carries the user id and is reused for every mark-read request.
 */
package com.ixsazo.m_discovery.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.entity.MessageInfo;
import com.ixsazo.m_mine.goodsorindiana.DealCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.GetGoodsCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.m_mine.shop.CouponsRechargeActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;
import com.ixsazo.m_mine.shop.SalesPagesActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

public class MessageListActivity extends BaseRecyclerActivity<MessageInfo> {

    /**
     * Created in afterViewInit; markMessageRead needs it, so afterViewInit must run before any
     * item click.
     */
    HashMap<String, Object> params;

    @Override
    protected void afterViewInit() {
        TopBarUtils.setTitle(this, "");
        params = new HashMap<>();
        // UserId is put once here; only MessageId changes between requests.
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MessageAdapter(items);
    }

    @Override
    protected void fetchPage(int loadMode) {
        String route = "api/User/GetMessageList?userId=" + AccountManager.getInstance().getUser().getUserID() + "&pageIndex=" + this.page;
        ApiRequestHelper.requestWithCallback(route, handler, loadMode, MessageInfo.class, this.toString(), null);
    }

    private void markMessageRead(int msgId) {
        // This overwrites the previous MessageId, so the map holds only the latest message.
        params.put("MessageId", msgId);
        ApiRequestHelper.authorizedRequest("api/User/PostMessageState", handler, 10086, params, "POST", this.toString());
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
    public void onItemClick(int position, Object item) {
        MessageInfo msgInfo = (MessageInfo) item;
        // Setting the read state and refreshing first switches the row to its read color and icon
        // without waiting for the server reply.
        msgInfo.setReadState(1);
        adapter.notifyDataSetChanged();
        markMessageRead(msgInfo.getMsgID());
        Intent intent;
        // Types 2, 4 and 6 all open DealCodeActivity, and type 10 opens SalesPagesActivity. Any
        // unlisted type, such as 5, is still marked read but starts no screen.
        switch (msgInfo.getType()) {
            case 7://续租
                intent = new Intent(this, MyShopActivity.class);
                startActivity(intent);
                break;
            case 3://店铺到期

                intent = new Intent(this, CouponsRechargeActivity.class);
                startActivity(intent);
                break;
            case 1:

                intent = new Intent(this, GetGoodsCodeActivity.class);
                startActivity(intent);
                break;
            case 0://幸运码

                intent = new Intent(this, LuckyCodeActivity.class);
                startActivity(intent);
                break;
            case 10:

                intent = new Intent(this, SalesPagesActivity.class);
                startActivity(intent);
                break;
            case 2://收益

                intent = new Intent(this, DealCodeActivity.class);
                startActivity(intent);
                break;
            case 4:
            case 6://退款
                intent = new Intent(this, DealCodeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
