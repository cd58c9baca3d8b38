/*
 * Shows a popup for choosing a goods spec and a quantity before confirming. The constructor
 * inflates the layout and calls initViews, which finds the views and routes button clicks to
 * onClick. bindData then fills in the image and price, builds one tag view per spec and preselects
 * the first through the shared SpecClickListener, which writes selectedSpec and the stock text
 * back into this popup. The confirm case of onClick passes selectedSpec and the quantity to the
 * listener given to setListener.
 */
package com.ixdarix.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.entity.GoodsInfo2;
import com.ixdarix.entity.GoodsInfo3;
import com.ixdarix.listener.OnItemActionListener;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSpecPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private EditText quantityInput;
    TextView stockText;
    private SimpleDraweeView imageView;
    private TextView priceText;
    private CustomTagFlowLayout tagLayout;
    /**
     * Spec currently chosen. SpecClickListener writes it, and it stays null until bindData runs
     * with a non-empty list or a tag is clicked.
     */
    GoodsInfo3 selectedSpec;

    private GoodsInfo2 goods;
    private List<GoodsInfo3> specs;
    /**
     * One tag per spec, in bindData order. SpecClickListener walks the whole list to recolor every
     * tag on each click.
     */
    List<TextView> specViews = new ArrayList<>();
    View.OnClickListener specClickListener = new SpecClickListener(this);
    Activity activity;
    private OnItemActionListener listener;

    public GoodsSpecPopup(Activity context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.activity = context;
        contentView = View.inflate(context, R.layout.item_goods_involvement, null);
        // Half-transparent black background, with alpha 0x80.
        ColorDrawable cd = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(cd);
        setContentView(contentView);

        initViews();
    }

    public void setListener(OnItemActionListener listener){
        this.listener=listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims each highlight view while the popup is showing, and dismiss sets them back to
        // transparent. Nothing happens while the array is null or empty.
        if (highlightViews != null && highlightViews.length > 0) {
            for (View view : this.highlightViews) {
                view.setBackgroundColor(activity.getResources().getColor(R.color.blackalphaHalf));
            }
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (highlightViews != null && highlightViews.length > 0) {
            for (View view : this.highlightViews) {
                view.setBackgroundColor(activity.getResources().getColor(R.color.trans));
            }
        }
        super.dismiss();
    }


    private void initViews() {
        quantityInput= (EditText) contentView.findViewById(R.id.goods_quantity_text);
        // The quantity starts at 1, which is also the floor the minus button keeps.
        quantityInput.setText("1");
        stockText= (TextView) contentView.findViewById(R.id.goods_stock_text);
        imageView= (SimpleDraweeView) contentView.findViewById(R.id.goods_image);
        priceText= (TextView) contentView.findViewById(R.id.goods_price_text);
        tagLayout= (CustomTagFlowLayout) contentView.findViewById(R.id.specs_list);
        // Clicks on each of these ids land in onClick below.
        UiUtils.bindClickListenerIds(contentView,this,new int[]{R.id.close,R.id.sure_pay,R.id.quantity_minus,R.id.quantity_plus,R.color.q_green});


    }
    public void bindData(GoodsInfo2 goods, List<GoodsInfo3> list) {
        this.goods = goods;
        this.specs = list;

        // With a null goods the image and price are left as they are, but the specs are still
        // bound.
        if (goods!=null){
            ImageUtils2.loadWithPlaceholder(goods.getImageUrl(), imageView, 2131427348);
            priceText.setText("¥"+goods.getPrice());
        }

        // Tags are appended to specViews and tagLayout without clearing them, so a second call
        // adds to the tags from the first.
        if (specs != null && specs.size() > 0) {
            for (GoodsInfo3 spec : specs) {
                String attrText = spec.getAttrJson();
                try {
                    // Expects an object shaped like {"attr":{"B":[{"Attr_Name":…,"AV_Value":…}]}}
                    // and reads only the first element of B. A missing level leaves the name and
                    // value unchanged.
                    JSONObject attr = new JSONObject(attrText).optJSONObject("attr");
                    JSONArray arr = attr == null ? null : attr.optJSONArray("B");
                    JSONObject first = arr == null ? null : arr.optJSONObject(0);
                    if (first != null) {
                        spec.setAttrName(first.optString("Attr_Name"));
                        spec.setAttrValue(first.optString("AV_Value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TextView attrView = createSpecView(spec);
                specViews.add(attrView);
                tagLayout.addView(attrView);

            }
            // Preselects the first spec by running the click handler on its tag, so selectedSpec
            // and the stock text are set before any user input.
            specClickListener.onClick(specViews.get(0));
        }
    }

    private TextView createSpecView(GoodsInfo3 spec) {
        TextView attrView = (TextView) View.inflate(activity, R.layout.header_friend_man_count, null);
        // The height is 30dp, but the margins are 10 raw pixels, not dp.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, UiUtils.dpToPx(30));
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        attrView.setPadding(UiUtils.dpToPx(5), UiUtils.dpToPx(5), UiUtils.dpToPx(5), UiUtils.dpToPx(5));
        attrView.setLayoutParams(lp);
        attrView.setText(spec.getSpecName());
        // SpecClickListener matches tags by this id. If two specs share an id, both are
        // highlighted and selectedSpec ends as the later one.
        attrView.setId(spec.getId());
        attrView.setTag(spec);
        attrView.setOnClickListener(specClickListener);
        return attrView;
    }


    private View[] highlightViews;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quantity_minus:
                int q = UiUtils.getIntText(quantityInput);
                // The count never drops below 1. For example, 5 becomes 4, and 1 stays 1.
                quantityInput.setText((q > 1 ? q - 1 : 1) + "");
                break;
            case R.id.quantity_plus:
                q = UiUtils.getIntText(quantityInput);
                // The count is capped at 9999. At 9999 or above, the value is written back
                // unchanged.
                quantityInput.setText((q < 9999 ? q + 1 : q) + "");
                break;
            // Reports selectedSpec and the parsed quantity when a listener is set. Otherwise the
            // click does nothing.
            case R.color.q_green:
                if (listener!=null){
                    listener.onItemAction(selectedSpec,UiUtils.getIntText(quantityInput));
                }
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
