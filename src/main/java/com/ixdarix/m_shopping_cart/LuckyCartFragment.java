/*
 * Shows the lucky-draw cart with the same list, checkbox and total layout as the goods cart, but
 * totals are counted in coin price rather than money. goodsList is refilled from CartCache's lucky
 * goods on resume when the user is logged in. LuckyCartAdapter renders it, and per-row and
 * select-all listeners change it and call calculateTotal. On pause the list is passed to
 * CartCache.removeGoodsList. The listeners live in separate classes in this package and reach the
 * fragment's package-visible fields.
 */
package com.ixdarix.m_shopping_cart;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseFragment;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CartCache;
import com.ixdarix.utils.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢宝订单中的购物车
 */
public class LuckyCartFragment extends BaseFragment {

    private View settleButton;
    private CheckBox selectAllBox;
    private ListView listView;
    /**
     * Package-visible, so listener classes in this package can read or write it.
     */
    TextView totalText;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * reassigned.
     */
    List<ProductDetail> goodsList = new ArrayList<>();
    LuckyCartAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_showdetails, null);
        // This view is disabled on creation and is not re-enabled anywhere in this class.
        rootView.findViewById(R.color.primary_text_disabled_material_dark).setEnabled(false);
        initViews();
        return rootView;
    }

    private void initViews() {
        totalText = (TextView) rootView.findViewById(R.color.purple);
        settleButton = rootView.findViewById(R.color.q_green);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.selectAllBox);
        listView = (ListView) rootView.findViewById(R.color.primary_text_disabled_material_light);
        adapter = new LuckyCartAdapter(goodsList);
        listView.setAdapter(adapter);
        settleButton.setOnClickListener(settleListener);
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * Field initialisers run before onCreateView, so both listeners exist by the time initViews
     * attaches them.
     */
    View.OnClickListener settleListener = new LuckyCartSettleListener(this);

    CompoundButton.OnCheckedChangeListener selectAllListener = new LuckyCartSelectAllListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the list is replaced with the cache's lucky goods, but a null or empty
        // cache list keeps the current rows. When logged out, any rows are cleared and the total
        // falls back to 0.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (CartCache.getInstance().getCart().getLuckyGoods() != null
                    && CartCache.getInstance().getCart().getLuckyGoods().size() > 0) {
                goodsList.clear();
                goodsList.addAll(CartCache.getInstance().getCart().getLuckyGoods());
                adapter.notifyDataSetChanged();
                calculateTotal();
            }
        } else if (goodsList.size() > 0) {
            goodsList.clear();
            adapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    @Override
    public void onPause() {
        // Hands the current list to the cache's removeGoodsList before the fragment pauses.
        CartCache.getInstance().removeGoodsList(goodsList);
        super.onPause();
    }


    /**
     * Sums coin price times count over selected items and shows it after the coin prefix. For
     * example, a selected 5×3 item and an unselected 10×1 item give 15, and an empty list shows 0.
     * The same value is returned.
     */
    final int calculateTotal() {
        int price = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (ProductDetail detail : goodsList) {
                if (detail.isSelected()) {
                    price += detail.getCoinPrice() * detail.getCount();
                }
            }
        }
        totalText.setText("夺宝币" + price);
        return price;
    }

    class LuckyCartAdapter extends ListBaseAdapter<ProductDetail> {


        public LuckyCartAdapter(List<ProductDetail> lDatas) {
            super(lDatas);
        }

        @Override
        public ItemViewHolder<ProductDetail> getHolder() {
            return new LuckyCartHolder();
        }
    }


    /**
     * Row holder for one lucky item. The private constructor still lets the enclosing adapter
     * create it, because Java allows access to private members anywhere inside the same top-level
     * class.
     */
    class LuckyCartHolder extends ItemViewHolder<ProductDetail> {

        CheckBox checkBox;
        private View itemView;
        EditText countEdit;
        private View plusButton;
        private View deleteButton;
        SimpleDraweeView image;
        TextView nameText;
        TextView couponText;
        TextView stockText;
        TextView priceText;
        TextView countText;

        private LuckyCartHolder() {}

        @Override
        public void onDataBound() {
            // The two numeric fields show the item's level and position. The count appears in both
            // the stock text and the edit box.
            ProductDetail item = getData();
            ImageUtils2.loadUri(item.getThumbnailUrl(), image);
            nameText.setText(item.getTitle());
            priceText.setText(item.getLevel() + "");
            countText.setText(item.getPosition() + "");
            couponText.setText(item.getCoinPrice() + "夺宝币");
            stockText.setText(item.getCount() + "");
            countEdit.setText(item.getCount() + "");
            countEdit.setText(item.getCount() + "");
            countEdit.setText(item.getCount() + "");
            countEdit.setText(item.getCount() + "");
            countEdit.setText(item.getCount() + "");

            checkBox.setChecked(item.isSelected());
            countEdit.addTextChangedListener(countWatcher);
            itemView.setOnLongClickListener(longClickListener);
            plusButton.setOnClickListener(plusClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
            checkBox.setOnCheckedChangeListener(checkListener);
        }

        /**
         * Each listener is created once per holder with the holder itself, so it acts on whichever
         * item is bound when it fires.
         */
        TextWatcher countWatcher = new LuckyHolderCountWatcher(this);

        CompoundButton.OnCheckedChangeListener checkListener = new LuckyHolderCheckedListener(this);

        View.OnLongClickListener longClickListener = new LuckyHolderLongClickListener(this);

        View.OnClickListener clickListener = new LuckyHolderClickListener(this);

        View.OnClickListener plusClickListener = new LuckyHolderPlusClickListener(this);

        View.OnClickListener deleteClickListener = new LuckyHolderDeleteClickListener(this);

        @Override
        public View createDefaultView() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // With a null root and attachToRoot false, the inflated row view itself is returned
            // and becomes the holder's view.
            View rootView = inflater.inflate(R.layout.head_goods_price_filter, null, false);
            checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
            itemView = rootView.findViewById(R.id.itemView);
            countEdit = (EditText) rootView.findViewById(R.id.goodsCountView);
            plusButton = rootView.findViewById(R.id.minus);
            deleteButton = rootView.findViewById(R.id.plus);
            image = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            nameText = (TextView) rootView.findViewById(R.id.name_text);
            priceText = (TextView) rootView.findViewById(2131493224);
            countText = (TextView) rootView.findViewById(2131493225);
            couponText = (TextView) rootView.findViewById(R.id.couponPrice);
            stockText = (TextView) rootView.findViewById(R.id.goodsStock);
            return rootView;
        }
    }


}
