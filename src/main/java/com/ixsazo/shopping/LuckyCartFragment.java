/*
 * Shows the lucky cart as a list of items the user can select, change in quantity and check out.
 * Each onResume for a logged-in user refills luckyList from ShoppingCartManager's cart. The
 * adapter's rows are bound to the items in that list, and onPause hands the list back with
 * replaceLuckys. updateTotalMoney sums the checked items and is also called by
 * LuckyCartCheckedListener, which, like LuckyCartCheckoutListener, reaches this fragment through
 * package-visible fields. The bottom bar and the empty-cart views swap visibility depending on
 * login state and on whether the manager's cart holds lucky items.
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
import com.ixsazo.utils.ShoppingCartManager;

import java.util.ArrayList;
import java.util.List;

public class LuckyCartFragment extends BaseFragment {
    private ListView listView;
    /**
     * Package-visible so LuckyCartCheckedListener can redraw the rows after changing check flags.
     */
    LuckyCartAdapter adapter;
    private CheckBox checkAll;
    /**
     * Written by updateTotalMoney and blanked by LuckyCartCheckedListener when select-all is
     * unchecked.
     */
    TextView totalMoney;
    private View buyButton, defaultView, goHomeView, darkView,bottomLayout;
    /**
     * This list object is handed to the adapter in initViews. It is therefore cleared and refilled
     * in place rather than reassigned.
     */
    List<GoodsDetailsInfo> luckyList = new ArrayList<>();

    /**
     * The listeners are created once per fragment with this instance and attached in initViews.
     */
    View.OnClickListener checkoutListener = new LuckyCartCheckoutListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new LuckyCartCheckedListener(this);
    View.OnClickListener goHomeListener = new CartEmptyClickListener(this);
    long createTime = System.currentTimeMillis();
    /**
     * The value -1 means no row; a row whose position equals this value takes focus on refresh.
     */
    int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the view with id refreshLayout is then disabled.
        rootView = inflater.inflate(R.layout.frgment_shopping_list, null);
        rootView.findViewById(R.id.refreshLayout).setEnabled(false);
        initViews();
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since every view is looked up from it. It binds the
     * adapter over luckyList and attaches the three fragment-level listeners.
     */
    private void initViews() {
        totalMoney = (TextView) rootView.findViewById(R.id.tv_sp_allmoney);//总金额
        buyButton = rootView.findViewById(R.id.bt_go);//立即购买按钮
        checkAll = (CheckBox) rootView.findViewById(R.id.checkBox_sp_all);//全选
        listView = (ListView) rootView.findViewById(R.id.list);//商品listview
        defaultView = rootView.findViewById(R.id.tv_default);
        goHomeView = rootView.findViewById(R.id.tv_go_home);
        bottomLayout = rootView.findViewById(R.id.ll_bt);
        darkView = rootView.findViewById(R.id.v_dark);
        adapter = new LuckyCartAdapter(luckyList);
        listView.setAdapter(adapter);

        buyButton.setOnClickListener(checkoutListener);
        checkAll.setOnCheckedChangeListener(checkedListener);
        goHomeView.setOnClickListener(goHomeListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // For a logged-in user the list is rebuilt from the manager on every resume. A null or
        // empty lucky list in the cart leaves it empty, and the rows and total are then refreshed.
        if(AccountManager.getInstance().isLogin()) {
            luckyList.clear();
            if (ShoppingCartManager.getInstance().getCart().getLuckys() != null && ShoppingCartManager.getInstance().getCart().getLuckys().size() > 0) {
                luckyList.addAll(ShoppingCartManager.getInstance().getCart().getLuckys());
            }
            adapter.notifyDataSetChanged();
            updateTotalMoney();
        }else{
            // For a logged-out user the list is cleared only if it holds items, so an already
            // empty list is not redrawn.
            if(luckyList.size()>0){
                luckyList.clear();
                adapter.notifyDataSetChanged();
                updateTotalMoney();
            }
        }
        // Runs last, after the list reflects the current login state.
        updateBottomVisibility();
    }

    private void updateBottomVisibility(){
        // Reads the manager's cart, not luckyList. Logged in with at least one lucky item shows
        // the bottom bar and dark view and hides the default and go-home views; any other case
        // does the reverse.
        if(AccountManager.getInstance().isLogin() && ShoppingCartManager.getInstance().getCart().getLuckys().size() > 0){
            defaultView.setVisibility(View.INVISIBLE);
            goHomeView.setVisibility(View.INVISIBLE);
            darkView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            defaultView.setVisibility(View.VISIBLE);
            goHomeView.setVisibility(View.VISIBLE);
            darkView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Writes luckyList, including check flags set on its items, back to the manager before the
        // pause proceeds.
        ShoppingCartManager.getInstance().replaceLuckys(luckyList);
        super.onPause();
    }

    /**
     * Sums unit times purchaseNumber over checked items only, shows the sum and returns it.
     * Example: a checked item with unit 2 and quantity 3 plus an unchecked item with unit 5 and
     * quantity 1 gives 6. A null or empty list shows 0.
     */
    final int updateTotalMoney() {
        int sum = 0;
        if (luckyList != null && luckyList.size() > 0) {
            for (GoodsDetailsInfo data : luckyList) {
                if (data.isCartCheck()) {
                    sum += data.getUnit() * data.getPurchaseNumber();
                }
            }
        }
        totalMoney.setText("" + sum);
        return sum;
    }

    /**
     * One list row. Its views are found in createView and filled from the item in refresh. Each
     * holder gets its own set of listener objects built with this holder.
     */
    class LuckyCartItemHolder extends ItemHolder<GoodsDetailsInfo> {
        SimpleDraweeView image;
        TextView titleView, countView, nowCountView, luckyMoneyView, luckyCountView;
        EditText countEdit;
        CheckBox checkBox;
        private View getGoodsLayout;
        private View leftButton;
        private View rightButton;
        /**
         * Gives the listener classes built with this holder a path back to the owning fragment.
         */
        final LuckyCartFragment fragment = LuckyCartFragment.this;

        CompoundButton.OnCheckedChangeListener checkListener = new CartItemCheckListener(this);
        View.OnLongClickListener longClickListener = new CartItemLongClickListener(this);
        View.OnClickListener itemClickListener = new CartItemBuyListener(this);
        View.OnClickListener leftClickListener = new CartItemDecreaseListener(this);
        View.OnClickListener rightClickListener = new CartItemIncreaseListener(this);
        View.OnTouchListener touchListener = new CartItemTouchListener(this);
        TextWatcher textWatcher = new CartItemQuantityWatcher(this);

        /**
         * Private, so holders are created only through the adapter's getHolder.
         */
        private LuckyCartItemHolder() {
        }

        GoodsDetailsInfo getGoods() {
            return getData();
        }

        @Override
        public void refresh() {
            GoodsDetailsInfo bean = getData();
            ImageLoadUtils.displayFrescoWithDefault(bean.getImage(), image);
            titleView.setText(bean.getName());
            countView.setText("" + bean.getCount());
            // Shows the remaining amount as count minus nowCount; for example, 100 and 30 show 70.
            nowCountView.setText("" + (bean.getCount() - bean.getNowCount()));
            luckyMoneyView.setText(bean.getUnit() + "");
            luckyCountView.setText(bean.getPurchaseNumber() + "");
            // On a holder's first refresh, the text and check state are set before the watcher and
            // check listener are attached, so these initial values do not fire them.
            countEdit.setText("" + bean.getPurchaseNumber());
            checkBox.setChecked(bean.isCartCheck());
            countEdit.addTextChangedListener(textWatcher);
            countEdit.setOnTouchListener(touchListener);

            // Only the row at selectedPosition takes focus, with the caret placed after the last
            // character.
            if (selectedPosition != -1 && selectedPosition == getPosition()) {
                countEdit.requestFocus();
                countEdit.setSelection(countEdit.getText().length());
            }
            // The title and the image share one click listener, while the long click is attached
            // to getGoodsLayout.
            titleView.setOnClickListener(itemClickListener);
            image.setOnClickListener(itemClickListener);
            getGoodsLayout.setOnLongClickListener(longClickListener);
            leftButton.setOnClickListener(leftClickListener);
            rightButton.setOnClickListener(rightClickListener);
            checkBox.setOnCheckedChangeListener(checkListener);
        }

        @Override
        public View createView() {
            // Inflates item_lucky_cart without attaching it to a parent and caches the child views
            // in fields. refresh reads these fields, so createView must have run before it.
            View convertView = LayoutInflater.from(LuckyCartFragment.this.getActivity()).inflate(R.layout.item_lucky_cart, null, false);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_crat);
            getGoodsLayout = convertView.findViewById(R.id.rl_getgoods);
            countEdit = (EditText) convertView.findViewById(R.id.edt_cart);
            leftButton = convertView.findViewById(R.id.tv_goodscart_left);
            rightButton = convertView.findViewById(R.id.tv_goodscart_right);
            image = (SimpleDraweeView) convertView.findViewById(R.id.img_cart);
            titleView = (TextView) convertView.findViewById(R.id.tv_cart_title);
            countView = (TextView) convertView.findViewById(R.id.tv_cart_count);
            nowCountView = (TextView) convertView.findViewById(R.id.tv_cart_nowcount);
            luckyMoneyView = (TextView) convertView.findViewById(R.id.tv_cart_lucky_money);
            luckyCountView = (TextView) convertView.findViewById(R.id.tv_cart_lucky_count);
            return convertView;
        }
    }

    /**
     * Adapter over luckyList; each call to getHolder returns a new LuckyCartItemHolder.
     */
    class LuckyCartAdapter extends ListBaseAdapter<GoodsDetailsInfo> {
        public LuckyCartAdapter(List<GoodsDetailsInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<GoodsDetailsInfo> getHolder() {
            return new LuckyCartItemHolder();
        }
    }

}
