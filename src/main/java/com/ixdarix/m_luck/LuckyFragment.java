/*
 * Shows a paged list of ProductDetail items from api/Lucky/GetByNewList, opens goods detail on
 * click and keeps the screen on. LuckyTimeAdapter reports finished countdowns to
 * LuckyRefreshCallback, which starts a top refresh. The static canAutoRefresh flag, cleared by the
 * callback and set again in handleMessage, keeps a second refresh from starting before a message
 * arrives.
 */
package com.ixdarix.m_luck;

import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.ixdarix.base.MainActivity;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.m_showlist.MainListFragment;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

public class LuckyFragment extends MainListFragment<ProductDetail> {

    /**
     * Static, so every instance shares it; while it is false, finished countdowns start no further
     * refresh.
     */
    static boolean canAutoRefresh = true;

    /**
     * Built in initViews; createAdapter returns this field as is, so it is null if called before
     * initViews.
     */
    private LuckyTimeAdapter adapter2;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any handled message, not only a list reply, re-enables auto refresh.
        canAutoRefresh = true;
    }

    @Override
    protected void onTabActive(MainActivity activity) {
        ViewUtils.setViewTitle(rootView,"最新揭晓");
    }

    @Override
    protected BaseAdapter createAdapter() {
        return adapter2;
    }

    @Override
    protected void requestData(int action) {
        String urlParam = "api/Lucky/GetByNewList?pageIndex=" + pageIndex;
        LuckyListRequest.requestLuckyList(urlParam, handler, action, toString(), pageIndex);

    }

    @Override
    protected int getTabIndex() {
        return 1;
    }

    @Override
    protected void initViews() {
        adapter2 = new LuckyTimeAdapter(getActivity(), items);
        adapter2.setLuckyTimeCallBack(new LuckyRefreshCallback(this));
        //保持屏幕常亮
        Window win = getActivity().getWindow();
        // Both calls set the same keep-screen-on flag on the activity's window, and nothing here
        // clears it, so it outlives this fragment's views.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onItemClick10(ProductDetail item, int position) {
        UiUtils.openGoodsDetail(getActivity(), item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initViews never ran; otherwise stops the adapter's countdown updates.
        if (adapter2 != null) {
            adapter2.cancelRefreshTime();
        }
    }
}
