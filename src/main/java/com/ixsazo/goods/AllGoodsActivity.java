/*
 * Shows a list of goods for one category, sorted by a chosen order, under a header that holds a
 * category spinner and sort tabs. onInitViews builds the header, reads the "PUT_GCID" extra and
 * requests the category list. When handleMessage receives a good category reply, it puts an
 * all-goods entry at the front of the spinner data and calls selectCategory. selectCategory clears
 * the list, stores the category and order, updates the tab and arrow highlight, and calls
 * fetchData, which picks one of three endpoints by categoryId. Every tab click goes back through
 * selectCategory, so each change starts again from page 1.
 */
package com.ixsazo.goods;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.m_home.close.HotGoodsAdapter;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.ArrowView;
import com.ixsazo.view.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 全部商品
 */
public class AllGoodsActivity extends BaseListActivity<GoodsDetailsInfo> implements View.OnClickListener {

    /**
     * Message id for the category reply; it is passed with the request in onInitViews and matched
     * in handleMessage.
     */
    private final int MSG_LOAD_CATEGORIES = 18;

    private NiceSpinner spinner;
    private ArrowView topArrow;
    private ArrowView bottomArrow;
    private View headerView;
    TextView tvTen;
    private TextView tvHot;
    private TextView tvNews;
    private TextView tvNeeds;
    /**
     * -1 means no category is chosen yet, and fetchData sends nothing while it stays -1. It starts
     * from the "PUT_GCID" extra and is overwritten by every selectCategory call.
     */
    private int categoryId = -1;
    //排序类型：0 对应热度，2 对应最新，3 和 4 在 needs 按钮上交替切换
    private int orderType = 0;
    /**
     * fetchData matches this value to use the GetByPriceTen endpoint instead of a category query.
     */
    private final int CATEGORY_TEN = -10086;
    /**
     * Given to the all-goods spinner entry at index 0; fetchData matches it to call
     * GetPageByKeyword with an empty keyword.
     */
    private final int CATEGORY_KEYWORD_ALL = -10000;
    /**
     * Chooses between 3 and 4 for the next needs tap and is flipped after each tap. From true,
     * taps send 3 (top arrow lit), then 4 (bottom arrow lit), then 3 again; the ten tab sets it
     * back to true.
     */
    boolean ascending = true;

    /**
     * Index 0 is the all-goods entry added in handleMessage; the server's categories follow it.
     */
    final ArrayList<GoodsIfication> categories = new ArrayList<>();
    AdapterView.OnItemClickListener spinnerItemClickListener = new AllGoodsItemClickListener(this);

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog and loading state are cleared for every message, including list pages
        // handled by the base class.
        HttpHelper.dismissLoading();
        HttpHelper.hideLoadingState(this);
        // With nothing in the list, the adapter is told to redraw, so an emptied list is shown as
        // empty.
        if (items.size() == 0) {
            adapter.notifyDataSetChanged();
        }
        switch (msg.what) {
            case MSG_LOAD_CATEGORIES:
                // The reply is read as a category collection only when arg1 is 1001 and obj is
                // non-null; anything else shows obj as an error text.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    categories.addAll((Collection<GoodsIfication>) msg.obj);

                    // This entry is built locally and inserted at index 0, so the first spinner
                    // choice queries all goods by keyword.
                    GoodsIfication goodsIfication = new GoodsIfication();
                    goodsIfication.setName("");
                    goodsIfication.setGCID(CATEGORY_KEYWORD_ALL);
                    categories.add(0, goodsIfication);

                    if (categories.size() == 0) {
                        ToastUtils.show("");
                    } else {
                        spinner.attachDataSource(categories);
                        // Without an intent category, the first entry (all goods) is selected;
                        // order 0 selects the hot tab.
                        selectCategory(categoryId == -1 ? categories.get(0).getGCID() : categoryId, 0);
                    }
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
        }
    }


    @Override
    protected void onInitViews() {
        autoLoad = false;
        TopBarUtils.setTitle(this, "");
        headerView = LayoutInflater.from(this).inflate(R.layout.header_allgoods, null, false);
        spinner = (NiceSpinner) headerView.findViewById(R.id.spinner_allgoods);
        spinner.addOnItemClickListener(spinnerItemClickListener);
        bottomArrow = (ArrowView) headerView.findViewById(R.id.av_bootom);
        topArrow = (ArrowView) headerView.findViewById(R.id.av_top);

        tvTen = (TextView) headerView.findViewById(R.id.tv_allgoods_ten);
        tvHot = (TextView) headerView.findViewById(R.id.tv_allgoods_hot);
        tvNews = (TextView) headerView.findViewById(R.id.tv_allgoods_news);
        tvNeeds = (TextView) headerView.findViewById(R.id.tv_allgoods_needs);

        CommonUtils.setClickListenersByIds(headerView, this, new int[]{R.id.tv_allgoods_hot, R.id.tv_allgoods_ten, R.id.tv_allgoods_news, R.id.tv_allgoods_needs});

        categoryId = getIntent().getIntExtra("PUT_GCID",-1);
        GoodsApi.getGoodsIfication("api/Category/GetAll", handler, MSG_LOAD_CATEGORIES, toString());
    }


    @Override
    protected BaseAdapter createAdapter() {
        return new HotGoodsAdapter(this, items);
    }

    @Override
    protected View getHeaderView() {
        return headerView;
    }

    @Override
    protected void fetchData(int msgId) {
        if (categoryId != -1) {
            HttpHelper.showLoading(this);
            // The page and orderType are appended to every URL. For example, categoryId 7, page 1
            // and orderType 2 give
            // "api/Goods/GetPageByCategory?categoryId=7&pageIndex=1&orderType=2".
            if (categoryId == CATEGORY_TEN)
                GoodsApi.getGoodsDetails("api/Goods/GetByPriceTen?" +
                        "pageIndex=" + page + "&" +
                        "orderType=" + orderType, handler, msgId, toString());
            else if (categoryId == CATEGORY_KEYWORD_ALL)
                GoodsApi.getGoodsDetails("api/Goods/GetPageByKeyword?" +
                        "keyword=&" +
                        "pageIndex=" + page + "&" +
                        "orderType=" + orderType, handler, msgId, toString());
            else
                GoodsApi.getGoodsDetails("api/Goods/GetPageByCategory?" +
                        "categoryId=" + categoryId + "&" +
                        "pageIndex=" + page + "&" +
                        "orderType=" + orderType, handler, msgId, toString());
        }
    }

    void selectCategory(int categoryId, int orderType) {
        // The list is cleared and the page reset so a new category or order starts at page 1
        // instead of adding to the old results.
        items.clear();
        page = 1;
        this.orderType = orderType;
        this.categoryId = categoryId;

        tvHot.setSelected(false);
        tvNews.setSelected(false);
        tvNeeds.setSelected(false);
        // Orders 0 and 2 reset both arrows, 3 lights the top arrow and 4 lights the bottom one.
        // Any other value leaves all three tabs unselected and the arrows unchanged.
        switch (orderType) {
            case 0:
                updateArrows(0);
                tvHot.setSelected(true);
                break;
            case 2:
                updateArrows(0);
                tvNews.setSelected(true);
                break;
            case 3:
                updateArrows(1);
                tvNeeds.setSelected(true);
                break;
            case 4:
                updateArrows(2);
                tvNeeds.setSelected(true);
                break;
        }
        fetchData(0);
    }

    private void updateArrows(int state) {
        switch (state) {
            case 0:
                topArrow.reset();
                bottomArrow.reset();
                break;
            case 1:
                topArrow.highlight();
                bottomArrow.dim();
                break;
            case 2:
                topArrow.dim();
                bottomArrow.highlight();
                break;
        }
    }

    @Override
    protected void onListItemClick(GoodsDetailsInfo info, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allgoods_ten:
                // The ten tab switches the category to CATEGORY_TEN with hot order and resets the
                // needs direction.
                ascending = true;
                tvTen.setSelected(true);
                selectCategory(CATEGORY_TEN, 0);
                break;
            case R.id.tv_allgoods_hot:
                // The hot and news tabs keep the current category and change only the order.
                selectCategory(categoryId, 0);
                break;
            case R.id.tv_allgoods_news:
                selectCategory(categoryId, 2);
                break;
            case R.id.tv_allgoods_needs:
                selectCategory(categoryId, ascending ? 3 : 4);
                ascending = !ascending;
                break;
        }
    }

}
