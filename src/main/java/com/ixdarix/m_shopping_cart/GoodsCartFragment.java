/*
 * Shows the regular-goods cart as a list of ProductDetail rows with checkboxes and a running money
 * total. goodsList is the shared state. onResume refills it from CartCache when the user is logged
 * in, the adapter renders it, and the row and select-all listeners flip each item's selected flag
 * and call calculateTotal. onPause hands the list back to CartCache.addGoodsList. The row
 * listeners and the settle and select-all listeners are separate classes that reach back into this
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
 * 商品购物车订单
 */
public class GoodsCartFragment extends BaseFragment {


    /**
     * Package-visible so the select-all listener can write ¥0 to it directly.
     */
    TextView totalText;
    private View settleButton;
    private CheckBox selectAllBox;
    private ListView listView;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    List<ProductDetail> goodsList = new ArrayList<>();
    GoodsCartAdapter adapter;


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
        adapter = new GoodsCartAdapter(goodsList);
        listView.setAdapter(adapter);
        settleButton.setOnClickListener(settleListener);
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * Field initialisers run before onCreateView, so both listeners already exist when initViews
     * attaches them.
     */
    View.OnClickListener settleListener = new GoodsCartSettleListener(this);

    CompoundButton.OnCheckedChangeListener selectAllListener = new GoodsCartSelectAllListener(this);

    /**
     * Sums price times count over selected items only and writes the result to totalText. For
     * example, a selected 30×2 item and an unselected 50×1 item give ¥60, and an empty list gives
     * ¥0. The method is package-visible because the settle listener uses the returned value and
     * the row listeners call it.
     */
    final int calculateTotal() {
        int price = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (ProductDetail detail : goodsList) {
                if (detail.isSelected()) {
                    price += detail.getPrice() * detail.getCount();
                }
            }
        }
        totalText.setText("¥" + price);
        return price;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the list is replaced with the cache's normal goods, but a null or empty
        // cache list leaves the current rows untouched. When logged out, any rows are cleared and
        // the total is reset to ¥0.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (CartCache.getInstance().getCart().getNormalGoods() != null
                    && CartCache.getInstance().getCart().getNormalGoods().size() > 0) {
                goodsList.clear();
                goodsList.addAll(CartCache.getInstance().getCart().getNormalGoods());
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
        // Passes the current list to the cache before the fragment pauses.
        CartCache.getInstance().addGoodsList(goodsList);
        super.onPause();
    }

    public class GoodsCartAdapter extends ListBaseAdapter<ProductDetail> {

        public GoodsCartAdapter(List<ProductDetail> lDatas) {
            super(lDatas);
        }

        @Override
        public ItemViewHolder getHolder() {
            return new GoodsCartHolder();
        }
    }

    /**
     * Holder for one row. Its listeners are created once per holder with the holder itself, so at
     * event time they act on whatever item getData returns.
     */
    public class GoodsCartHolder extends ItemViewHolder<ProductDetail> {

        // Enclosing fragment, for the listeners declared outside this class
        final GoodsCartFragment outerFragment = GoodsCartFragment.this;

        SimpleDraweeView image;
        TextView nameText;
        TextView priceText;
        TextView quantityText;
        EditText countEdit;

        private CheckBox checkBox;
        private View itemView;
        private View minusButton;
        private View plusButton;

        @Override
        public void onDataBound() {
            // Every visible field is reset from the bound item, except the spec text, which is
            // written only when the item has a spec.
            ProductDetail item = getData();
            countEdit.setText(item.getCount() + "");
            checkBox.setChecked(item.isSelected());
            ImageUtils2.loadUri(item.getThumbnailUrl(), image);
            nameText.setText(item.getTitle());
            if (item.getSpec() != null) {
                priceText.setText(item.getSpec().getSpecName() + "   " + item.getSpec().getSpecValue());
            }
            quantityText.setText(item.getPrice() + "");
            itemView.setOnLongClickListener(longClickListener);
            itemView.setOnClickListener(toastClickListener);
            minusButton.setOnClickListener(minusClickListener);
            plusButton.setOnClickListener(plusClickListener);
            checkBox.setOnCheckedChangeListener(checkListener);
            countEdit.addTextChangedListener(countWatcher);

        }

        CompoundButton.OnCheckedChangeListener checkListener = new HolderCheckedListener(this);

        View.OnClickListener noOpClickListener = new HolderNoOpClickListener(this);

        View.OnClickListener toastClickListener = new HolderToastClickListener(this);

        View.OnClickListener minusClickListener = new HolderMinusClickListener(this);

        View.OnLongClickListener longClickListener = new HolderLongClickListener(this);

        View.OnClickListener plusClickListener = new HolderPlusClickListener(this);

        TextWatcher countWatcher = new HolderCountWatcher(this);

        @Override
        public View createDefaultView() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View rootView = inflater.inflate(R.layout.fragment_notopbar_list, null);
            image = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            nameText = (TextView) rootView.findViewById(R.id.name_text);
            priceText = (TextView) rootView.findViewById(R.id.price_text);
            quantityText = (TextView) rootView.findViewById(R.id.quantity);
            checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
            itemView = rootView.findViewById(R.id.itemView);
            countEdit = (EditText) rootView.findViewById(R.id.goodsCountView);
            minusButton = rootView.findViewById(R.id.minus);
            plusButton = rootView.findViewById(R.id.plus);
            return rootView;
        }
    }


}
