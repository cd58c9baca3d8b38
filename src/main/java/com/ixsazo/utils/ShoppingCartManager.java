/*
 * Keeps the logged-in user's shopping cart and lottery list in memory and stores them as JSON in a
 * SharedPreferences file named after the user ID. getCart loads the model lazily on first use.
 * Every change goes through getCart, edits the model, then calls saveCart, which rewrites the
 * whole model. When nobody is logged in, reads return a fresh empty model and changes are neither
 * kept nor saved. release saves and drops the singleton, so the next getInstance starts with an
 * empty cache.
 */
package com.ixsazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.ShoppingCartModel;

import java.util.List;

/**
 * 购物车商品列表
 */
public class ShoppingCartManager {


    public final String cartPrefsName = "shopping_model";
    public final String cartKeyName = "cart_key";

    private ShoppingCartModel cart = null;
    private Context context;
    private static ShoppingCartManager instance = null;

    public static synchronized ShoppingCartManager getInstance() {
        if (instance == null) {
            instance = new ShoppingCartManager();
        }
        return instance;
    }

    private ShoppingCartManager() {
        context = MApplication.getAppContext();
    }

    /** 加入购物车（同商品同规格合并数量） */
    public void addCart(GoodsDetailsInfo goodsInfo) {
        if (AccountManager.getInstance().isLogin()) {
            // getCart runs first, so the cart field is loaded before saveCart writes it.
            getCart().addCart(goodsInfo);
            saveCart(cart);
        }
    }

    /** 加入夺宝清单（同期号不重复） */
    public void addLucky(GoodsDetailsInfo goodsInfo) {
        if (AccountManager.getInstance().isLogin()) {
            getCart().addLucky(goodsInfo);
            saveCart(cart);
        }
    }

    public void removeCarts(List<GoodsDetailsInfo> goodsList) {
        if (AccountManager.getInstance().isLogin()) {
            // removeAll relies on GoodsDetailsInfo's equals to decide which entries go.
            getCart().getCarts().removeAll(goodsList);
            saveCart(cart);
        }
    }

    public void removeLuckys(List<GoodsDetailsInfo> goodsList) {
        if (AccountManager.getInstance().isLogin()) {
            getCart().getLuckys().removeAll(goodsList);
            saveCart(cart);
        }
    }

    /** 替换购物车商品列表 */
    public void replaceCarts(List<GoodsDetailsInfo> goodsList) {
        if (AccountManager.getInstance().isLogin()) {
            getCart().setCarts(goodsList);
            saveCart(cart);
        }
    }

    /** 替换夺宝清单 */
    public void replaceLuckys(List<GoodsDetailsInfo> goodsList) {
        if (AccountManager.getInstance().isLogin()) {
            getCart().setLuckys(goodsList);
            saveCart(cart);
        }
    }

    /** 更新一件购物车商品的勾选状态 */
    public void setCartChecked(GoodsDetailsInfo goodsInfo) {
        GoodsDetailsInfo item = findCart(goodsInfo);
        if (item != null) {
            // The matching stored entry is changed, not the argument, because the two may be
            // different objects.
            item.setIsCartCheck(goodsInfo.isCartCheck());
            saveCart(cart);
        }
    }

    /** 更新一件购物车商品的数量 */
    public void setCartCount(GoodsDetailsInfo goodsInfo, int count) {
        GoodsDetailsInfo item = findCart(goodsInfo);
        if (item != null) {
            item.setPurchaseNumber(count);
            saveCart(cart);
        }
    }

    private GoodsDetailsInfo findCart(GoodsDetailsInfo goodsInfo) {
        if (AccountManager.getInstance().isLogin() && goodsInfo != null) {
            for (GoodsDetailsInfo info : getCart().getCarts()) {
                // A match is either the same object or the same goods ID with the same SKU ID. The
                // first match wins.
                if (info == goodsInfo || (info.getGoodsID() == goodsInfo.getGoodsID()
                        && info.getGoodsSKU().getSkuID() == goodsInfo.getGoodsSKU().getSkuID())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 保存当前购物车并重置实例
     */
    public void release() {
        if (cart != null) {
            saveCart(cart);
        }
        // The next getInstance builds a new manager, which reads the cart back from storage.
        instance = null;
    }

    private void saveCart(ShoppingCartModel goodsCart) {
        if (AccountManager.getInstance().isLogin()) {
            // The file name joins the prefix and the user ID, so each user has separate storage.
            // apply writes in the background without blocking the caller.
            SharedPreferences prefs = context.getSharedPreferences(cartPrefsName + AccountManager.getInstance().getUser().getUserID(), Context.MODE_PRIVATE);
            prefs.edit().putString(cartKeyName, goodsCart == null ? null : JSON.toJSONString(goodsCart)).apply();
        }
    }

    /**
     * 当前用户的购物车；未登录时返回空的购物车，不返回null
     */
    public ShoppingCartModel getCart() {
        if (!AccountManager.getInstance().isLogin()) {
            // A new model is returned each time, so any edits made on it are lost.
            return new ShoppingCartModel();
        }
        if (cart == null) {
            SharedPreferences prefs = context.getSharedPreferences(cartPrefsName + AccountManager.getInstance().getUser().getUserID(), Context.MODE_PRIVATE);
            String json = prefs.getString(cartKeyName, "");
            // Empty text or a failed decode leaves cart null, which the next step replaces with an
            // empty model.
            cart = StringUtils.isEmpty(json) ? null : JsonUtils.decodeObject(json, ShoppingCartModel.class);
            if (cart == null) {
                LogUtils.logError("购物车缓存为空或反序列化异常");
                cart = new ShoppingCartModel();
            }
        }
        return cart;
    }
}
