/*
 * Shows one drawing of one product: an advert strip and a detail header above a paged list of
 * records. onPreInit builds the header, reads the goods id and lucky id from the intent and
 * requests the detail. onResume requests the signed-in user's numbers for this drawing, and
 * fetchData pages the record list. handleMessage routes responses by message code: the detail
 * fills the advert titles and either starts a countdown or shows the opened panel, while the
 * user's records get their comma-separated numbers split and are handed to a popup. onDestroy
 * stops the advert and any countdown.
 */
package com.ixdarix.goods;

import android.content.Intent;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.CartItem;
import com.ixdarix.entity.CategoryTitle;
import com.ixdarix.entity.CodedLabel;
import com.ixdarix.entity.DetailedProductBundle;
import com.ixdarix.entity.GoodsInfo2;
import com.ixdarix.entity.ItemListHolder;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.TimedRecord;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CommonWebActivity;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.AdvertView;
import com.ixdarix.view.LuckyCodePopup;
import com.ixdarix.view.time_count.CountdownItem;
import com.ixdarix.view.time_count.CountdownManager;
import com.ixdarix.view.time_count.CountdownView;

import java.util.ArrayList;
import java.util.List;

//已参与夺宝的商品详情: 头部显示商品详情, 列表显示夺宝记录
public class GoodsAlreadyIndianaActivity extends BaseListActivity<ProductDetail> implements View.OnClickListener {

    /**
     * Given to AdvertView in initAdvert while still empty, then filled in bindGoodsDetail before
     * setData is called; each entry carries only a label.
     */
    private ArrayList<CodedLabel> numbers = new ArrayList<>(); //广告位标题列表

    /**
     * Message codes that handleMessage uses to route the two responses.
     */
    private final int detailWhat = 14; //获取详细产品信息的标识
    private final int recordWhat = 15; //获取我参与的这次夺宝的所有号码


    /**
     * Stays null until the user's records arrive; onResume requests them only while it is null.
     */
    ItemListHolder recordData; //我参与的这次夺宝的号码列表

    private View contentView;//头部布局

    private AdvertView advertView;//广告位

    private RecordAdapter recordAdapter;//记录列表适配器

    private TextView titleView;//商品标题
    private TextView periodView;//期号
    private TextView participantCountView;
    private TextView joinCountView; //参与人次
    private TextView luckyNumberView;//幸运号码
    private TextView totalView;
    private TextView hintView;//查看你的夺宝号码

    private View drawingPanel;//倒计时开奖面板
    private View countdownPanel, openedPanel;//开奖后显示的面板

    private CountdownView countdownView;//倒数计时
    private SimpleDraweeView goodsImage; //商品图片
    private View resultWebButton;//查看开奖结果
    private View detailWebButton;//查看开奖结果

    private View historyView, shareView, showListButton; //历史, 分享, 往期晒单
    /**
     * Null until the detail arrives; onClick ignores every click until then.
     */
    private DetailedProductBundle detail; //商品详情
    /**
     * Created only when a countdown starts, so it can stay null; onDestroy checks for that.
     */
    private CountdownManager countdownManager;
    LuckyCodePopup recordList;


    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case detailWhat://详情

                // The loading indicator is dismissed only on the detail response.
                HttpClient.dismissLoading();
                if (message.arg1 == 1001 && message.obj != null) {
                    detail = (DetailedProductBundle) message.obj;
                    bindGoodsDetail();//绑定商品详情
                } else {
                    String text = message.obj == null ? "获取商品详情失败" : (String) message.obj;
                    ToastUtils.showToast(text);
                }
                break;
            case recordWhat://记录(我参与的这次夺宝的号码列表)
                if (message.arg1 == 1001 && message.obj != null) {//状态码成功就行
                    recordData = (ItemListHolder) message.obj;//从里面拿出我夺宝的号码
                    // With zero entries the hint gets no click listener, so the popup cannot be
                    // opened.
                    if (recordData.getItems().size() == 0) { //我参与的次数刚好为零
                        hintView.setText("您还没有参与此次夺宝!");
                    } else {
                        for (CartItem item : recordData.getItems()) {
                            // e.g. "11,12" becomes two entries; an empty string leaves
                            // item.numbers as it was.
                            if (!StringUtils.isEmpty(item.getNumbers())) {//号码以逗号分隔
                                item.numbers = item.getNumbers().split(",");
                            }
                        }
                        hintView.setOnClickListener(new IndianaPopupListener(this));//查看夺宝号码的弹出框
                    }
                    // The popup gets the list even when it is empty.
                    recordList.setRecords(recordData.getItems());//弹出框绑定我夺宝的号码(recordData.getItems())
                } else {
                    String text = message.obj == null ? "获取我的夺宝号码失败" : (String) message.obj;
                    ToastUtils.showToast(text);
                }
                break;
        }
        // Runs after either response and hides the empty view while the record list has no items.
        if (items.size() == 0) {
            HttpClient.hideEmpty(this);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Returns the adapter built in onPreInit; it is null before onPreInit runs.
        return recordAdapter;
    }


    /**
     * -1 means the intent extra was missing; the detail needs both ids, while records and pages
     * need only luckyId.
     */
    private int goodsId = -1, luckyId = -1;//这次夺宝详细信息的id

    @Override
    protected void fetchData(int what) { //拉取列表数据
        if (luckyId != -1) {
            // e.g. luckyId 42 and page 3 give "api/Lucky/GetByLuckyRecord?luckyId=42&pageIndex=3".
            String url = "api/Lucky/GetByLuckyRecord?luckyId=" + luckyId + "&pageIndex=" + page;
            goodsApi.getGoodsPage(url, handler, what, toString());
        }
    }

    /**
     * Requests the detail for this drawing and product; sends nothing unless both ids are set.
     */
    final void initList() { //拉取商品详情
        if (goodsId != -1 && luckyId != -1) {
            goodsApi.getGoodsExtra("api/Goods/GetLucked?luckId=" + luckyId + "&goodsId=" + goodsId, handler, detailWhat, toString());
        }
    }

    private void loadMyRecords() {//拉取我参与的这次夺宝的号码列表
        if (luckyId != -1) {
            // Reads the account id, so it is called only from onResume after the logged-in check.
            goodsApi.getLuckyRecords(
                    "api/Order/GetByUserAndLucky?userId="
                            + AccountManager.getInstance().getAccount().getId() + "&luckyId=" + luckyId,
                    handler, recordWhat, toString());
        }

    }

    @Override
    protected View createHeaderView() {
        // No single header; getHeaderViews supplies two instead.
        return null;
    }

    @Override
    protected View[] getHeaderViews() {
        // The advert comes first, then the detail header; both exist only after onPreInit has run.
        return new View[]{advertView.getView(), contentView};// 广告位和头部布局
    }



    @Override
    protected void onPreInit() {
        // The layout must be set before initContentView looks up activity views.
        setContentView(R.layout.activity_goods_details);
        ViewUtils.setTitleText(this, "商品详情");
        initContentView();//初始化界面(把控件都绑定起来)
        initAdvert();

        // Wraps the base class's items list, so pages added to items show up through this adapter.
        recordAdapter = new RecordAdapter(items);

        Intent _intent = getIntent();
        goodsId = _intent.getIntExtra("PUT_GOODSDETAIL", -1);
        luckyId = _intent.getIntExtra("PUT_GOODSDETAIL_LUCKY", -1);
        // A logged-out user gets the login listener on the hint; once logged in, onResume changes
        // the text and loads the records.
        if (AccountManager.getInstance().isLoggedIn()) {
            hintView.setText("点击查看你的夺宝号码!");
        } else {
            hintView.setText("点击登录  查看你的夺宝号码");
            hintView.setOnClickListener(new IndianaLoginListener(this));
        }
        initList(); //拉取商品详情
    }

    private void initContentView() { //初始化控件
        recordList = new LuckyCodePopup(this);//(查看夺宝号码弹出框)

        // Views are looked up here by color resource ids as they stand.
        findViewById(R.color.text_weak).setVisibility(View.GONE);
        findViewById(R.color.view_bg).setVisibility(View.VISIBLE);
        // Inflated without a parent; getHeaderViews adds it to the list.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_tenyear, null, false);









        titleView = (TextView) contentView.findViewById(R.id.description); //商品标题
        periodView = (TextView) contentView.findViewById(R.id.period); //期数
        participantCountView = (TextView) contentView.findViewById(R.id.participantsCount);
        joinCountView = (TextView) contentView.findViewById(R.id.joinCount); //参与
        luckyNumberView = (TextView) contentView.findViewById(R.id.price);
        totalView = (TextView) contentView.findViewById(R.id.total);
        hintView = (TextView) contentView.findViewById(R.id.hintView); //夺宝号码
        drawingPanel = contentView.findViewById(R.id.drawingPanel);
        resultWebButton = contentView.findViewById(R.id.viewResultButton); //查看开奖结果
        countdownPanel = contentView.findViewById(R.id.countdownPanel);
        openedPanel = contentView.findViewById(R.id.openedPanel);// 已揭晓
        detailWebButton = contentView.findViewById(R.id.viewDetailButton);// (开奖结果)
        historyView = contentView.findViewById(R.id.historyView);//参与历史
        shareView = contentView.findViewById(R.id.shareView);//分享
        showListButton = contentView.findViewById(R.id.showListButton);//往期晒单
        countdownView = (CountdownView) contentView.findViewById(R.id.countdownView);//倒计时
        goodsImage = (SimpleDraweeView) contentView.findViewById(R.id.goodsImageView);//商品图片






        // R.color.view_bg is also bound at activity level on the next call, so both routes reach
        // onClick.
        UiUtils.bindClickListenerIds(contentView, this,
                new int[]{R.id.viewResultButton, R.id.viewDetailButton, R.id.hintView, R.id.historyView, R.id.shareView, R.id.showListButton, R.color.view_bg});

        UiUtils.bindActivityClickListeners(this, this, new int[]{R.color.view_bg});
    }

    //绑定商品详情到头部
    private void bindGoodsDetail() {
        // Each item is cast to CategoryTitle and its title becomes one advert label.
        if (detail == null) return;
        for (int i = 0; i < detail.getItems().size(); i++) {
            CodedLabel title = new CodedLabel();
            title.setLabel(((CategoryTitle) detail.getItems().get(i)).getTitle());
            numbers.add(title);
        }
        advertView.setData(numbers);//标题绑定到广告位

        GoodsInfo2 header = detail.getHeader(); //商品信息
        ProductDetail product = detail.getProduct(); //产品
        titleView.setText(header.getTitle()); //title
        periodView.setText("期号:  " + product.getName());//期号

        // Type 1 means the draw is still counting down; any other type shows the opened result.
        if (product.getType() == 1) {//开奖倒计时中
            countdownPanel.setVisibility(View.GONE);
            openedPanel.setVisibility(View.GONE);// 已揭晓
            // A non-positive update time shows an error and starts no countdown.
            if (product.getUpdateTime() <= 0) {
                ToastUtils.showToast("开奖失败！");
            } else {
                // The end time is the client's current clock plus the record's start time, so the
                // countdown runs from when the detail arrived, not from a server timestamp.
                TimedRecord adjusted = new TimedRecord(0, product.getUpdateTime());//以客户端当前时间计算截止时间
                adjusted.setEndTime(System.currentTimeMillis() + adjusted.getStartTime());//绑定倒数截止时间,与当前
                product.timing = adjusted;
                // A single entry with key 1 ties the timing record to the countdown view.
                SparseArray<CountdownItem> items = new SparseArray<>();//倒计时绑定到控件
                items.put(1, new CountdownItem(product.timing, countdownView));
                countdownManager = new CountdownManager(items);
                countdownManager.setCallback(new IndianaRetryCallback(this));//倒计时回调
                countdownManager.start();
            }
        } else {// 已开奖
            // The drawing panel is hidden, and the image, counts and lucky number are filled in.
            drawingPanel.setVisibility(View.GONE);
            countdownPanel.setVisibility(View.VISIBLE);
            openedPanel.setVisibility(View.VISIBLE); // 已揭晓

            ImageUtils2.loadUri(header.getImageUrl(), goodsImage);//商品图片
            // Joining with "" turns the number into text; an int passed straight to setText would
            // be read as a string resource id.
            participantCountView.setText(product.getStatus() + "");
            joinCountView.setText("本期参与:" + product.getQuantity() + "人次");//本期参与人次
            luckyNumberView.setText(product.getDescription());//幸运号码
            totalView.setText(product.getCreateTime() + "");
        }
    }

    private void initAdvert() {
        IndianaAdvertListener listener = new IndianaAdvertListener(this);

        advertView = new AdvertView(numbers, listener, 100, this);
    }


    @Override
    public void onClick(View v) {
        // Every click is ignored until the detail has loaded, because each case reads from detail.
        if (detail == null) return;

        switch (v.getId()) {
            case R.id.viewResultButton: //查看开奖结果
                Intent intent = new Intent(this, CommonWebActivity.class);
                // Both result buttons open the same web page, keyed by the product's rank.
                intent.putExtra("EXTRA_DATA", "http://m.lottery.example/Detail/Result?luckId=" + detail.getProduct().getRank());
                startActivity(intent);
                break;
            case R.id.viewDetailButton:// 查看本期结果(及中奖信息)
                Intent _intent = new Intent(this, CommonWebActivity.class);
                _intent.putExtra("EXTRA_DATA", "http://m.lottery.example/Detail/Result?luckId=" + detail.getProduct().getRank());
                startActivity(_intent);
                break;
            case R.id.showListButton:// 往期晒单
                Intent intent2 = new Intent(this, GoodsShowListActivity.class);
                // Uses the header id, not the product id, for the past-showcase list.
                intent2.putExtra("PUT_GOODSSHOWLIST_ID", detail.getHeader().getId());
                startActivity(intent2);
                break;
            case R.color.view_bg:

                if (detail != null)
                    UiUtils.openGoodsDetail(this, detail.getDetailProduct());
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs again after the user returns from login, which is when the records are first
        // requested.
        super.onResume();
        //已登录时拉取我的夺宝号码
        if (AccountManager.getInstance().isLoggedIn()) {
            // Requests the records only once; later resumes reuse recordData.
            if (recordData == null)
                loadMyRecords();
            hintView.setText("点击查看你的夺宝号码!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null-checked because the advert may not exist and a countdown may never start.
        if (advertView != null) advertView.stop();
        if (countdownManager != null) countdownManager.stop();
    }

    /**
     * Inner class so it can inflate with the activity as context.
     */
    private class RecordHolder extends ItemViewHolder<ProductDetail> {
        TextView nameView, numberView, participantView, winCountView;//标题, 号码, 参与人次, 中奖人次

        public RecordHolder() {
        }

        @Override
        public void onDataBound() {
            // Maps item fields to views: thumbnail as name, status as participant count, level as
            // win count and description as numbers.
            ProductDetail item = (ProductDetail) getData();
            nameView.setText(item.getThumbnail());
            participantView.setText(item.getStatus() + "");
            winCountView.setText(item.getLevel() + "");
            numberView.setText(item.getDescription());
        }

        @Override
        public View createDefaultView() {
            // Inflated without a parent; the adapter places it in the list.
            View view = LayoutInflater.from(GoodsAlreadyIndianaActivity.this).inflate(R.layout.fragment_mine, null, false);
            nameView = (TextView) view.findViewById(R.id.name);
            winCountView = (TextView) view.findViewById(R.id.winCount);
            participantView = (TextView) view.findViewById(R.id.recordParticipantsCount);
            numberView = (TextView) view.findViewById(R.id.numbers);
            return view;
        }
    }

    //记录列表适配器
    private class RecordAdapter extends ListBaseAdapter<ProductDetail> {
        /**
         * Holds the same list as the activity's items, with no copy made.
         */
        public RecordAdapter(List<ProductDetail> list) {
            super(list);
        }

        @Override
        public ItemViewHolder<ProductDetail> getHolder() {
            // Each call returns a new holder, which builds its own views in createDefaultView.
            return new RecordHolder();
        }
    }

}
