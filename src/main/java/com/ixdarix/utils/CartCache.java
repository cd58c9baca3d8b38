package com.ixdarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixdarix.base.MApplication;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.ProductLists;

import java.util.List;

/**
 * 购物车商品列表
 */
public class CartCache {


    public final String cartPrefsName = "shopping_model";
    public final String cartKeyName = "cart_key";

    private ProductLists cart = null;
    private Context context;
    private static CartCache instance = null;

    public static synchronized CartCache getInstance() {
        if (instance == null) {
            instance = new CartCache();
        }
        return instance;
    }

    private CartCache() {
        context = MApplication.getAppContext();
    }

    public void addGoodsList(List<ProductDetail> goodsList) {
        if (AccountManager.getInstance().isLoggedIn()) {
            ToastUtils.showToast("保存了夺宝");
            getCart().setFavorites(goodsList);
        }
    }

    public void addGoods(ProductDetail goodsInfo) {
        if (AccountManager.getInstance().isLoggedIn()) {
            getCart().addFavorite(goodsInfo);
        }
    }

    public void removeGoodsList(List<ProductDetail> goodsList) {
        if (AccountManager.getInstance().isLoggedIn()) {
            getCart().setRecentlyViewed(goodsList);
        }
    }

    public void removeGoods(ProductDetail goodsInfo) {
        if (AccountManager.getInstance().isLoggedIn()) {
            getCart().addRecentlyViewed(goodsInfo);
        }
    }

    /**
     * 保存当前购物车并重置实例
     */
    public void clearCart() {
        if (cart != null) {
            saveCart(cart);
            instance = null;
        }
    }

    private boolean saveCart(ProductLists goodsCart) {
        boolean success = false;
        if (AccountManager.getInstance().isLoggedIn()) {
            SharedPreferences prefs = context.getSharedPreferences(cartPrefsName + AccountManager.getInstance().getAccount().getId(), Context.MODE_PRIVATE);
            prefs.edit().putString(cartKeyName, goodsCart == null ? null : JSON.toJSONString(goodsCart)).apply();
            success = goodsCart == null;
        }
        return success;
    }

    public ProductLists getCart() {
        ProductLists goodsCart = null;
        if (AccountManager.getInstance().isLoggedIn()) {
            if (cart != null) {
                return cart;
            }
            SharedPreferences prefs = context.getSharedPreferences(cartPrefsName + AccountManager.getInstance().getAccount().getId(), Context.MODE_PRIVATE);
            String json = prefs.getString(cartKeyName, "");
            if (StringUtils.isEmpty(json)) {
                goodsCart = new ProductLists();
                cart = goodsCart;
            } else {

                try {
                    ProductLists cart = JsonUtils.parseObject(json, ProductLists.class);
                    goodsCart = cart;
                    this.cart = goodsCart;
                } catch (Exception e) {
                    LogUtils.logError("购物车缓存数据反序列化异常!---Sp-77");
                    return new ProductLists();
                }
            }
        }
        return goodsCart;
    }
}
