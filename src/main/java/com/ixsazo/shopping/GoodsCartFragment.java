/*
 * Shows the shopping cart as a list with a check box and a count for each item, plus a total for
 * the checked items. On each resume it reloads cartGoods from ShoppingCartManager when an account
 * is logged in, or empties it otherwise, then refreshes the list, the total and the bottom bar. On
 * pause it writes cartGoods back with replaceCarts, so changes made in the list are kept in the
 * manager. Each GoodsCartHolder builds its row in createView and rebinds data and listener objects
 * in refresh. Listener objects created with the fragment handle checkout, the check-all box and
 * the go-home link.
 */
package com.ixsazo.shopping;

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
import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShoppingCartManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartFragment extends BaseFragment {
    private CheckBox checkAllBox;
    TextView totalPriceView;
    private View checkoutButton, emptyView, goHomeView, darkView, bottomBar;
    List<GoodsDetailsInfo> cartGoods = new ArrayList<>();
    long startTime = System.currentTimeMillis();
    /**
     * Position of the row whose count field should keep focus, with -1 meaning none; each row
     * compares it with its own position in refresh.
     */
    int focusedPosition = -1;

    GoodsCartAdapter cartAdapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgment_shopping_list, null);
        // Disabled so the cart list cannot be pulled to refresh.
        rootView.findViewById(R.id.refreshLayout).setEnabled(false);
        initViews();
        return rootView;
    }

    private void initViews() {
        totalPriceView = (TextView) rootView.findViewById(R.id.tv_sp_allmoney);
        checkoutButton = rootView.findViewById(R.id.bt_go);
        emptyView = rootView.findViewById(R.id.tv_default);
        goHomeView = rootView.findViewById(R.id.tv_go_home);
        bottomBar = rootView.findViewById(R.id.ll_bt);
        darkView = rootView.findViewById(R.id.v_dark);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.checkBox_sp_all);
        listView = (ListView) rootView.findViewById(R.id.list);
        // cartGoods is handed to the adapter and later refilled in place, followed by
        // notifyDataSetChanged.
        cartAdapter = new GoodsCartAdapter(cartGoods);
        listView.setAdapter(cartAdapter);
        checkoutButton.setOnClickListener(checkoutListener);
        checkAllBox.setOnCheckedChangeListener(checkChangeListener);
        goHomeView.setOnClickListener(goHomeListener);
    }

    /**
     * Built with the fragment as a field initializer, before onCreateView runs, and attached in
     * initViews.
     */
    View.OnClickListener checkoutListener = new GoodsCartCheckoutListener(this);

    CompoundButton.OnCheckedChangeListener checkChangeListener = new GoodsCartCheckedListener(this);

    /**
     * Sums price times count over checked items only; for example, checked items at 12.5×2 and 3×1
     * plus an unchecked 100×1 give 28.0. A null or empty list gives 0.0. The result is written to
     * totalPriceView and also returned.
     */
    final double updateTotalPrice() {
        double total = 0;
        if (cartGoods != null && cartGoods.size() > 0) {
            for (GoodsDetailsInfo info : cartGoods) {
                if (info.isCartCheck()) {
                    double price = info.getPrice();
                    total += (price * info.getPurchaseNumber());
                }
            }
        }
        totalPriceView.setText(total + "");
        return total;
    }

    public class GoodsCartAdapter extends ListBaseAdapter<GoodsDetailsInfo> {

        public GoodsCartAdapter(List<GoodsDetailsInfo> dataList) {
            super(dataList);
        }

        @Override
        public ItemHolder getHolder() {
            return new GoodsCartHolder();
        }
    }

    View.OnClickListener goHomeListener = new GoodsCartEmptyClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLogin()) {
            // Rebuilt from the manager on every resume, so changes made on other screens show up
            // here.
            cartGoods.clear();
            if (ShoppingCartManager.getInstance().getCart().getCarts() != null && ShoppingCartManager.getInstance().getCart().getCarts().size() > 0) {
                cartGoods.addAll(ShoppingCartManager.getInstance().getCart().getCarts());
            }
            cartAdapter.notifyDataSetChanged();
            updateTotalPrice();
        } else if (cartGoods.size() > 0) {
            cartGoods.clear();
            cartAdapter.notifyDataSetChanged();
            updateTotalPrice();
        }
        updateBottomBar();
    }

    private void updateBottomBar() {
        // The bar with the total and the checkout button shows only when logged in and the
        // manager's cart has items; otherwise the empty text and go-home link take its place.
        if (AccountManager.getInstance().isLogin() && ShoppingCartManager.getInstance().getCart().getCarts().size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            goHomeView.setVisibility(View.INVISIBLE);
            darkView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            goHomeView.setVisibility(View.VISIBLE);
            darkView.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Saves the list, including checks and counts changed in rows, before the fragment is
        // paused; onResume reads it back from the manager.
        ShoppingCartManager.getInstance().replaceCarts(cartGoods);
        super.onPause();
    }

    public class GoodsCartHolder extends ItemHolder<GoodsDetailsInfo> {
        SimpleDraweeView cartImage;
        TextView titleText, summaryText, moneyText;
        EditText countEdit;
        private CheckBox checkBox;
        private View goodsLayout;
        private View leftButton, rightButton;

        /**
         * Gives the holder's listener classes a way to reach the fragment.
         */
        final GoodsCartFragment fragment = GoodsCartFragment.this;
        /**
         * One set of listener objects per holder, created with the holder and attached again on
         * every refresh.
         */
        CompoundButton.OnCheckedChangeListener checkListener = new GoodsCartItemCheckListener(this);
        View.OnClickListener buyListener = new GoodsCartBuyClickListener(this);
        View.OnClickListener noOpListener = new GoodsCartNoOpClickListener(this);
        View.OnClickListener plusListener = new GoodsCartPlusClickListener(this);
        View.OnClickListener minusListener = new GoodsCartMinusClickListener(this);
        View.OnLongClickListener longClickListener = new GoodsCartLongClickListener(this);
        View.OnTouchListener touchListener = new GoodsCartTouchListener(this);
        TextWatcher textWatcher = new GoodsCartTextWatcher(this);

        @Override
        public void refresh() {
            final GoodsDetailsInfo data = getData();
            countEdit.setText("" + data.getPurchaseNumber());
            checkBox.setChecked(data.isCartCheck());
            ImageLoadUtils.displayFrescoWithDefault(data.getImage(), cartImage);

            titleText.setText(data.getName());
            if (data.getGoodsSKU() != null)
                summaryText.setText(data.getGoodsSKU().getAttrDetails());
            moneyText.setText("" + data.getPrice());

            titleText.setOnClickListener(buyListener);
            cartImage.setOnClickListener(buyListener);
            goodsLayout.setOnLongClickListener(longClickListener);
            goodsLayout.setOnClickListener(noOpListener);
            leftButton.setOnClickListener(minusListener);
            rightButton.setOnClickListener(plusListener);
            checkBox.setOnCheckedChangeListener(checkListener);
            countEdit.addTextChangedListener(textWatcher);
            countEdit.setOnTouchListener(touchListener);
            // When this row is the focused one, restores focus to its count field and puts the
            // cursor at the end, since rebinding rows can move focus away.
            if (focusedPosition != -1 && focusedPosition == getPosition()) {
                LogUtils.logError("cueentCount:" + focusedPosition);
                countEdit.requestFocus();
                countEdit.setSelection(countEdit.getText().length());
            }

        }

        @Override
        public View createView() {
            // Inflated with the application context and no parent view.
            View view = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.item_goodscart, null);
            cartImage = (SimpleDraweeView) view.findViewById(R.id.img_cart);
            titleText = (TextView) view.findViewById(R.id.tv_cart_title);
            summaryText = (TextView) view.findViewById(R.id.tv_cart_summary);
            moneyText = (TextView) view.findViewById(R.id.tv_cart_money);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox_crat);
            goodsLayout = view.findViewById(R.id.rl_getgoods);
            countEdit = (EditText) view.findViewById(R.id.edt_cart);
            leftButton = view.findViewById(R.id.tv_goodscart_left);
            rightButton = view.findViewById(R.id.tv_goodscart_right);
            return view;
        }
    }
}
