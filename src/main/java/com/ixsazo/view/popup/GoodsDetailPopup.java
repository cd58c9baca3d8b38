/*
 * Full-screen popup where the user picks a goods SKU and a quantity, then confirms. setGoods reads
 * the first SKU's "attr"."A" JSON to build one row of tags per attribute. It also indexes every
 * SKU in skuMap by joining its "attr"."B" values. Next it clicks the first tag of each row, so
 * SkuTagClickListener can resolve selectedSku. The quantity lives in edt_cart: CountTextWatcher
 * clamps it, and the minus and plus buttons step it. The go button passes the selected SKU and
 * quantity to the OnSkuSelectedListener. Helper classes in the package read and write the
 * package-private fields directly.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.CustomTagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailPopup extends PopupWindow implements View.OnClickListener {


    private Button bt_go;
    EditText edt_cart;
    TextView tv_pop_goodscount;
    TextView tv_pop_money_vip;
    TextView tv_vip_;
    SimpleDraweeView img_pop_head;
    TextView tv_pop_money;
    ViewGroup fl_img;
    private LinearLayout ll_sku;

    private GoodsBase goods;
    private List<GoodsSKU> skus;
    private OnSkuSelectedListener listener;

    /**
     * Null until a tag combination matches a skuMap key, and null again whenever the current
     * combination has no SKU.
     */
    GoodsSKU selectedSku;
    Activity activity;

    /**
     * Source of tag view ids, starting at 1 after each setGoods. SkuTagClickListener compares
     * these ids to tell the tapped tag apart within a row.
     */
    private int idCounter = 0;
    /**
     * Entry i holds the tags of attribute row i, and each tag stores i as its view tag.
     */
    List<ArrayList<TextView>> skuViews = new ArrayList<>();
    /**
     * Keyed by the SKU's "B" AV_Value strings joined with no separator; for example, "Red" and
     * "XL" give "RedXL".
     */
    HashMap<String, GoodsSKU> skuMap = new HashMap<>();
    /**
     * Built from the selected tag texts, row by row, in the same joined form as the skuMap keys.
     */
    String selectedKey = "";
    View.OnClickListener skuClickListener = new SkuTagClickListener(this);

    private TextView createSkuTag(String name, int index) {
        TextView tv = (TextView) View.inflate(activity, R.layout.item_txt_sku, null);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These three margins are raw pixels, while the bottom margin and the padding are
        // converted from dp.
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.topMargin = 10;
        tv.setPadding(CommonUtils.dpToPx(7.0F), CommonUtils.dpToPx(2.0F), CommonUtils.dpToPx(7.0F), CommonUtils.dpToPx(2.0F));
        layoutParams.bottomMargin = CommonUtils.dpToPx(7.0F);
        tv.setLayoutParams(layoutParams);
        tv.setText(name);
        // Incremented before use, so the first tag gets id 1.
        idCounter++;
        tv.setId(idCounter);
        // The row index travels on the view, so the shared click listener knows which row in
        // skuViews to update.
        tv.setTag(index);
        tv.setOnClickListener(skuClickListener);
        return tv;
    }

    public GoodsDetailPopup(Activity activity) {
        super(activity);
        // Lets the window resize around the keyboard and shows the keyboard for the quantity
        // field.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.activity = activity;
        this.setAnimationStyle(R.style.amin_pop_window_bottom_top);

        rootView = View.inflate(activity, R.layout.pop_goodsdetails, null);
        this.setContentView(rootView);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.colorless));
        this.setBackgroundDrawable(dw);

        initViews();
    }

    public void showCountPanel() {
        // INVISIBLE keeps the hidden section's space in the layout.
        rootView.findViewById(R.id.ll).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.ll_count_one).setVisibility(View.VISIBLE);
    }

    private View rootView;
    View panelView;

    private void initViews() {
        bt_go = (Button) rootView.findViewById(R.id.bt_go);
        edt_cart = (EditText) rootView.findViewById(R.id.edt_cart);
        tv_pop_goodscount = (TextView) rootView.findViewById(R.id.tv_pop_goodscount);
        tv_pop_money_vip = (TextView) rootView.findViewById(R.id.tv_pop_money_vip);
        tv_vip_ = (TextView) rootView.findViewById(R.id.tv_vip_);
        img_pop_head = (SimpleDraweeView) rootView.findViewById(R.id.img_pop_head);
        tv_pop_money = (TextView) rootView.findViewById(R.id.tv_pop_money);
        fl_img = (ViewGroup) rootView.findViewById(R.id.fl_img);
        // Measured later by ImageLayoutTask to size the image frame.
        panelView = rootView.findViewById(R.id.r_pop);
        ll_sku = (LinearLayout) rootView.findViewById(R.id.ll_sku);
        // Matches the initial count of 1.
        edt_cart.setText("1");

        // r_pop falls to the default case of onClick, so a click on it does nothing.
        CommonUtils.setClickListenersByIds(rootView, this, new int[]
                {
                        R.id.rl_pop,
                        R.id.r_pop,
                        R.id.tv_goodscart_left,
                        R.id.tv_goodscart_right,
                        R.id.bt_go,
                        R.id.bt_cancel
                });

    }

    /**
     * The last quantity the watcher accepted; setting it to -1 forces the next text change to be
     * checked again.
     */
    int count = 1;
    TextWatcher countWatcher = new CountTextWatcher(this);

    /**
     * Clears tags, maps, selection and the id counter first, so that reusing the popup for other
     * goods starts fresh.
     */
    public void setGoods(GoodsBase goods, List<GoodsSKU> skus) {
        ll_sku.removeAllViews();
        skuViews.clear();
        skuMap.clear();
        selectedSku = null;
        selectedKey = "";
        idCounter = 0;
        this.goods = goods;
        this.skus = skus;
        if (goods != null) {
            if (!StringUtils.isEmpty(goods.getImage())) {
                img_pop_head.setImageURI(Uri.parse(goods.getImage()));
            }
            tv_pop_money.setText("¥" + goods.getPrice());
        }
        // The tag rows and the quantity watcher are only set up when at least one SKU exists.
        if (skus != null && skus.size() > 0) {
            try {
                // Attribute rows come from the first SKU alone, so every SKU is expected to carry
                // the same "A" list.
                GoodsSKU tempSku = this.skus.get(0);
                JSONObject o = new JSONObject(tempSku.getSkuAttrs());
                JSONArray array = o.getJSONObject("attr").optJSONArray("A");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.optJSONObject(i);
                    JSONArray children = jo.optJSONArray("child");
                    // Attr_Name falls back to a default label when it is missing.
                    View v = View.inflate(MApplication.getAppContext(), R.layout.layout_pop_goods_sku, null);
                    ((TextView) v.findViewById(R.id.tv_type)).setText(jo.optString("Attr_Name", "规格"));
                    CustomTagFlowLayout tagFlowLayout = (CustomTagFlowLayout) v.findViewById(R.id.ctf_sku);
                    ArrayList<TextView> tempTags = new ArrayList<>();
                    for (int j = 0; j < children.length(); j++) {
                        TextView tag = createSkuTag(children.optJSONObject(j).optString("AV_Value", "Value"), i);
                        tagFlowLayout.addView(tag);
                        tempTags.add(tag);
                    }
                    skuViews.add(i, tempTags);
                    ll_sku.addView(v);
                }
                // Index each SKU by its value combination and give it a readable detail string.
                for (GoodsSKU sku : skus) {
                    String skuAttrs = sku.getSkuAttrs();
                    o = new JSONObject(skuAttrs);
                    JSONArray childArray = o.getJSONObject("attr").getJSONArray("B");
                    String imageKey = "";
                    StringBuilder detail = new StringBuilder("");
                    for (int i = 0; i < childArray.length(); i++) {
                        imageKey += childArray.optJSONObject(i).optString("AV_Value");
                        // Builds text such as "Color:Red Size:XL ", and the trailing space is
                        // trimmed below.
                        detail = detail.append(childArray.optJSONObject(i).optString("Attr_Name") + ":" + childArray.optJSONObject(i).optString("AV_Value") + " ");
                    }
                    skuMap.put(imageKey, sku);
                    if (detail.length() > 0) {
                        detail.deleteCharAt(detail.length() - 1);
                    }
                    sku.setAttrDetails(detail.toString());
                }
                // Selects the first tag in each row by simulated clicks. Each click recomputes the
                // key, and only after the last row is every row selected, so earlier clicks may
                // briefly show the no-stock text.
                for (ArrayList<TextView> tags : skuViews) {
                    skuClickListener.onClick(tags.get(0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            edt_cart.addTextChangedListener(countWatcher);
        }
        delayImageLayout();
    }

    /**
     * The 200 ms delay lets a layout pass measure panelView, because getMeasuredHeight is 0 before
     * measurement.
     */
    public void delayImageLayout() {
        new Handler().postDelayed(new ImageLayoutTask(this), 200);
    }

    public void setListener(OnSkuSelectedListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        bt_go.setText(text);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity to 70% alpha, and dismiss restores full alpha.
        CommonUtils.setWindowAlpha(activity, 0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        CommonUtils.setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int current;
        switch (v.getId()) {
            case R.id.bt_go:
                // Does nothing without a listener or a selected SKU; a SKU with zero stock shows a
                // message instead of reporting. The quantity is parsed again from the text rather
                // than read from count.
                if (listener != null && selectedSku != null) {
                    if (selectedSku.getSkuStock() == 0) {
                        ToastUtils.post(new Handler(), "暂无库存");
                        return;
                    }
                    listener.onSkuSelected(selectedSku, CommonUtils.parseIntFromEditText(edt_cart));
                }

                break;
            case R.id.tv_goodscart_left:
                current = CommonUtils.parseIntFromEditText(edt_cart);
                // Steps down but never below 1; the watcher then validates the new text.
                edt_cart.setText((current > 1 ? (current - 1) : 1) + "");
                break;
            case R.id.tv_goodscart_right:
                current = CommonUtils.parseIntFromEditText(edt_cart);
                if (selectedSku != null) {
                    // Steps up only while below the stock, so with a stock of 3 a current value of
                    // 3 stays 3. Without a selected SKU the plus button does nothing.
                    String max = (current < selectedSku.getSkuStock() ? (current + 1) : current) + "";
                    edt_cart.setText(max);
                }
                break;
            case R.id.rl_pop:
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


}
