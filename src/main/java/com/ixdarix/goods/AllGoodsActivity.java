/*
 * Shows a paged product list under a header holding a category spinner and four sort buttons.
 * onPreInit inflates that header, wires its clicks, reads a starting category id from the intent
 * and requests the category list. handleMessage then fills the spinner with an "all goods" entry
 * in front and calls applyFilter, which resets paging and button state and calls fetchData.
 * fetchData picks one of three endpoints from categoryId, where two negative ids mark the
 * price-ten list and the keyword-based all-goods list. categoryId and orderType are shared state
 * that every page request reads.
 */
package com.ixdarix.goods;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.entity.LabeledOption;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.m_home.HotGoodsAdapter;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.ArrowView;
import com.ixdarix.view.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.Collection;

//采用这个Activity展示的有商品分类, 销量, 价格, 新品
public class AllGoodsActivity extends BaseListActivity<ProductDetail> implements View.OnClickListener {

    //自定义的分类
    private final int priceTenId = -10086;//十元专区(标记为)
    /**
     * Sentinel for the "all goods" entry put first in the spinner; fetchData sends an empty
     * keyword query for it.
     */
    private final int keywordId = -10000; //全部商品分类用它

    private ArrowView priceSortArrow;//排序箭头
    private ArrowView qualitySortArrow;//排序箭头

    private NiceSpinner categorySpinner;//分类
    TextView defaultSortView;//默认

    /**
     * Flips on each tap of the new-goods button so taps alternate orderType 3 and 4; the default
     * button resets it to true.
     */
    boolean ascending = true;
    private TextView newSortView, priceSortView, salesSortView;//新品, 价格, 销量

    /**
     * Message code that tags the category response so handleMessage can tell it apart from page
     * results handled by super.
     */
    private final int categoryWhat = 18;
    final ArrayList<LabeledOption> categories = new ArrayList<>();

    /**
     * -1 means no category chosen yet; fetchData sends nothing while it is -1.
     */
    private int categoryId = -1; //当前选择的分类的id
    /**
     * Appended unchanged to every page URL.
     */
    private int orderType = 0;   //0:按销量, 2:按价格, 3/4:按新品


    private View contentView;//整个头部+ 布局view加载进来的
    AdapterView.OnItemClickListener categoryClickListener = new AllGoodsItemListener(this);//点击切换分类



    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);

        // Runs for every message, including page results that super handles.
        HttpClient.dismissLoading();
        HttpClient.hideEmpty(this);
        // After applyFilter clears items, this makes the adapter drop the old rows.
        if (items.size() == 0) {
            adapter.notifyDataSetChanged();
        }
        switch (message.what) {
            case categoryWhat: //获取分类id为18 (api/Category/GetAll); 从消息中获取分类的数据
                // 1001 is the success code; obj then holds the category collection.
                if (message.arg1 == 1001 && message.obj != null) {
                    categories.addAll((Collection<LabeledOption>) message.obj);
                    LabeledOption keyword = new LabeledOption();
                    keyword.setName("全部商品");
                    keyword.setId(keywordId);
                    // With no PUT_GCID extra, categoryId is -1, so cid becomes -10000 and the list
                    // is fetched from the keyword endpoint ordered by sales.
                    categories.add(0, keyword);

                    if (categories.size() == 0) {
                        ToastUtils.showToast("商品分类异常!");
                    } else {
                        //把这个列表数据绑定到 spinner 上去 ,(分类列表)
                        categorySpinner.a(categories);
                        //未指定分类时使用第一个分类
                        int cid = categoryId == -1 ? categories.get(0).getId() : categoryId;
                        applyFilter(cid, 0);//通过分类id,来重新获取商品list
                    }
                } else
                    ToastUtils.showToast(message.obj != null ? (String) message.obj : "获取商品分类失败！");
                break;
        }
    }

    @Override
    protected void onPreInit() {
        ViewUtils.setTitleText(this, "全部商品");
        // Inflated without a parent; createHeaderView hands it to the base class as the list
        // header.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_wx_code, null, false);//纯布局文件加载进来了
        categorySpinner = (NiceSpinner) contentView.findViewById(R.id.category);

        categorySpinner.a(categoryClickListener);
        priceSortArrow = (ArrowView) contentView.findViewById(R.id.priceSortArrow);
        qualitySortArrow = (ArrowView) contentView.findViewById(R.id.qualitySortArow);
        defaultSortView = (TextView) contentView.findViewById(R.id.defaultSort);
        salesSortView = (TextView) contentView.findViewById(R.id.salesSort);
        priceSortView = (TextView) contentView.findViewById(R.id.priceSort);
        newSortView = (TextView) contentView.findViewById(R.id.newSort);
        UiUtils.bindClickListenerIds(contentView, this, new int[]{R.id.salesSort, R.id.defaultSort, R.id.priceSort, R.id.newSort});
        categoryId = getIntent().getIntExtra("PUT_GCID", -1);
        // The list request waits on this response, because categoryId stays -1 unless the intent
        // supplied one.
        goodsApi.getCategoryGoods("api/Category/GetAll", handler, categoryWhat, toString());//拉取所有分类数据
    }


    @Override
    protected BaseAdapter createAdapter() {
        return new HotGoodsAdapter(this, items);
    }

    @Override
    protected View createHeaderView() {
        return contentView;
    }

    @Override
    protected void fetchData(int what) {
        if (categoryId != -1) {//从网络拿数据,这个地方
            HttpClient.showLoading(this);
            // page comes from the base class; e.g. categoryId 5, page 2, orderType 3 gives
            // "api/Goods/GetPageByCategory?categoryId=5&pageIndex=2&orderType=3".
            if (categoryId == priceTenId)
                goodsApi.getGoodsPage("api/Goods/GetByPriceTen?pageIndex=" + page + "&orderType=" + orderType, handler, what, toString());
            else if (categoryId == keywordId)
                goodsApi.getGoodsPage("api/Goods/GetPageByKeyword?keyword=&pageIndex=" + page + "&orderType=" + orderType, handler, what, toString());
            else {
                goodsApi.getGoodsPage("api/Goods/GetPageByCategory?categoryId=" + categoryId + "&pageIndex=" + page + "&orderType=" + orderType, handler, what, toString());
            }
        }
    }


    //排序, 重新获取, 点击过后商品数据被清空
    private void applyFilter(int _categoryId, int _orderType) {//刷新业务区
        // Clearing items and going back to page 1 makes a new filter start a fresh list instead of
        // appending to the old one.
        items.clear();
        page = 1;
        orderType = _orderType;
        categoryId = _categoryId;
        // Deselect all three sort buttons, then select one below according to orderType.
        salesSortView.setSelected(false);
        priceSortView.setSelected(false);
        newSortView.setSelected(false);
        // orderType 0 and 2 both use arrow state 0, 3 uses state 1 and 4 uses state 2; any other
        // value leaves buttons and arrows unchanged.
        switch (orderType) {
            case 0:
                updateSortArrows(0);
                salesSortView.setSelected(true);
                break;
            case 2:
                updateSortArrows(0);
                priceSortView.setSelected(true);
                break;
            case 4:
                updateSortArrows(2);
                newSortView.setSelected(true);
                break;
            case 3:
                updateSortArrows(1);
                newSortView.setSelected(true);
                break;
        }
        // Sends the request with message code 0.
        fetchData(0);//拉列表数据
    }

    //排序箭头 统一修改UI状态
    private void updateSortArrows(int orderType) {
        // The numbers here are arrow states, not orderType values; applyFilter maps between them.
        switch (orderType) {
            case 0:
                qualitySortArrow.a();
                priceSortArrow.a();
                break;
            case 1:
                qualitySortArrow.b();
                priceSortArrow.c();
                break;
            case 2:
                qualitySortArrow.c();
                priceSortArrow.b();
                break;
        }
    }

    @Override
    protected void onItemClicked(ProductDetail item, int position) {//列表子项点击
        UiUtils.openGoodsDetail(this, item);
    }

    @Override
    public void onClick(View v) {

        //默认, 销量, 价格, 新品
        switch (v.getId()) {
            case R.id.defaultSort: //默认
                // Resets the toggle so the next new-goods tap starts with order 3, then switches
                // to the price-ten category sorted by sales.
                ascending = true;
                defaultSortView.setSelected(true);
                applyFilter(priceTenId, 0);
                break;
            case R.id.salesSort: //销量排序
                applyFilter(categoryId, 0);
                break;
            case R.id.newSort: //新品
                // The first tap sends 3 and sets ascending false; the second tap sends 4 and sets
                // it back to true.
                applyFilter(categoryId, ascending ? 3 : 4);
                ascending = !ascending;
                break;
            case R.id.priceSort://价格
                applyFilter(categoryId, 2);
                break;
        }
    }
}
