package com.ixsazo.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartFragment extends BaseFragment {
    private CheckBox checkAllBox;
    TextView totalPriceView;
    private View checkoutButton, emptyView, goHomeView, darkView, bottomBar;
    List<GoodsDetailsInfo> cartGoods = new ArrayList<>();
    long startTime = System.currentTimeMillis();
    int focusedPosition = -1;

    GoodsCartAdapter cartAdapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgment_shopping_list, null);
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
        cartAdapter = new GoodsCartAdapter(cartGoods);
        listView.setAdapter(cartAdapter);
        checkoutButton.setOnClickListener(checkoutListener);
        checkAllBox.setOnCheckedChangeListener(checkChangeListener);
        goHomeView.setOnClickListener(goHomeListener);
    }

    View.OnClickListener checkoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AccountManager.getInstance().isLogin()) {
                ArrayList<GoodsDetailsInfo> goods = new ArrayList<GoodsDetailsInfo>();
                for (GoodsDetailsInfo out : cartGoods) {
                    if (out.isCartCheck()) {
                        goods.add(out);
                    }
                }
                if (goods.size() > 0) {
                    Intent intent = new Intent(getActivity(), ConfirmGoodsOrderActivity.class);
                    intent.putExtra(Constants.KEY_GOOD_INFO, goods);
                    intent.putExtra(Constants.KEY_ISCART, true);
                    startActivity(intent);
                } else {
                    ToastUtils.show("");
                }


            } else {
                CommonUtils.goToUserLogin(getActivity(),0);
            }

        }
    };

    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (GoodsDetailsInfo data : cartGoods) {
                data.setCartCheck(isChecked);
            }
            cartAdapter.notifyDataSetChanged();
            updateTotalPrice();
        }
    };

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

    View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLogin()) {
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
        ShoppingCartManager.getInstance().setCarts2(cartGoods);
        super.onPause();
    }

    public class GoodsCartHolder extends ItemHolder<GoodsDetailsInfo> {
        SimpleDraweeView cartImage;
        TextView titleText, summaryText, moneyText;
        EditText countEdit;
        private CheckBox checkBox;
        private View goodsLayout;
        private View leftButton, rightButton;

        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GoodsDetailsInfo data = getData();
                data.setCartCheck(isChecked);
                cartAdapter.notifyDataSetChanged();
                updateTotalPrice();
                ShoppingCartManager.getInstance().setCarts(data);
            }
        };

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
            if (focusedPosition != -1 && focusedPosition == getPosition()) {
                LogUtils.logError("cueentCount:" + focusedPosition);
                countEdit.requestFocus();
                countEdit.setSelection(countEdit.getText().length());
            }

        }

        View.OnClickListener buyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsInfo goodsInfo = getData();
                Intent gointent = new Intent(getActivity(), GoodsDetailsActivity.class);
                gointent.putExtra(Constants.PUT_GOODSINFO, goodsInfo);
                startActivity(gointent);
            }
        };

        @Override
        public View createView() {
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

        View.OnClickListener noOpListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener plusListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsInfo info = getData();
                boolean hasChanged = plus(info);
                if (hasChanged) {
                    focusedPosition = getPosition();
                    cartAdapter.notifyDataItemChanged(focusedPosition);
                }
            }
        };
        View.OnClickListener minusListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsInfo info = getData();
                if (info.getPurchaseNumber() == 0) {
                    ToastUtils.show("");
                    return;
                }
                boolean hasChanged = minus(info);
                if (hasChanged) {
                    focusedPosition = getPosition();
                    cartAdapter.notifyDataItemChanged(focusedPosition);
                }
            }
        };

        boolean plus(GoodsDetailsInfo entity) {
            boolean hasChanged = false;
            if (entity.getPurchaseNumber() == 0) {
                entity.setPurchaseNumber(1);
                hasChanged = true;
            } else {
                if (entity.getPurchaseNumber() < Constants.COUNT_MAX_C) {
                    entity.setPurchaseNumber(entity.getPurchaseNumber() + 1);
                    hasChanged = true;
                }
            }
            if (hasChanged) {
                ShoppingCartManager.getInstance().setCartCount(entity, entity.getPurchaseNumber());
                updateTotalPrice();
            }
            return hasChanged;
        }

        boolean minus(GoodsDetailsInfo entity) {
            boolean hasChanged = false;
            if (entity.getPurchaseNumber() == 1) {
                entity.setPurchaseNumber(0);
                hasChanged = true;
            } else {
                if (entity.getPurchaseNumber() > Constants.COUNT_MIN) {
                    entity.setPurchaseNumber(entity.getPurchaseNumber() - 1);
                    hasChanged = true;
                }
            }
            if (hasChanged) {
                ShoppingCartManager.getInstance().setCartCount(entity, entity.getPurchaseNumber());
                updateTotalPrice();
            }
            return hasChanged;
        }

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                switch (view.getId()) {
                    case R.id.tv_goodscart_left: {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                long now = System.currentTimeMillis();
                                if (now - startTime >= 300) {
                                    startTime = System.currentTimeMillis();
                                    GoodsDetailsInfo info = getData();
                                    boolean hasChanged = minus(info);
                                    if (hasChanged) {
                                        focusedPosition = getPosition();
                                        cartAdapter.notifyDataItemChanged(focusedPosition);
                                        view.post(this);
                                    }
                                } else {
                                    view.post(this);
                                }
                            }
                        });
                    }
                    return true;
                    case R.id.tv_goodscart_right: {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                long now = System.currentTimeMillis();
                                if (now - startTime >= 300) {
                                    startTime = System.currentTimeMillis();
                                    GoodsDetailsInfo info = getData();
                                    boolean hasChanged = plus(info);
                                    if (hasChanged) {
                                        focusedPosition = getPosition();
                                        cartAdapter.notifyDataItemChanged(focusedPosition);
                                        view.post(this);
                                    }
                                } else {
                                    view.post(this);
                                }
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        };

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusedPosition = getPosition();
                } else {
                    focusedPosition = -1;
                }
                return false;
            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                GoodsDetailsInfo data = getData();
                String str = s.toString();
                if (str.equals("")) {
                    str = "0";
                }
                int count = Integer.valueOf(str);
                if (count > 999) {
                    countEdit.setText("" + 999);
                    countEdit.setSelection(countEdit.getText().length());
                } else {
                    ShoppingCartManager.getInstance().setCartCount(data, count);
                    updateTotalPrice();
                }
                updateTotalPrice();

            }
        };
    }
}
