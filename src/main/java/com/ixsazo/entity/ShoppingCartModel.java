/*
 * Keeps two in-memory lists of GoodsDetailsInfo, carts and luckys, each created lazily on first
 * access and returned live, so callers that change a returned list change the model. Adding places
 * a new item at the front. Luckys are de-duplicated by number, while a cart item with the same
 * goods and SKU ID merges its quantity into the existing entry instead of adding a second row.
 */
package com.ixsazo.entity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartModel {

    private List<GoodsDetailsInfo> carts, luckys;

    public List<GoodsDetailsInfo> getLuckys() {
        if (luckys == null)
            luckys = new ArrayList<>();
        return luckys;
    }

    public void setLuckys(List<GoodsDetailsInfo> luckys) {
        if (luckys != null) {
            if (this.luckys == null)
                this.luckys = new ArrayList<>();
            // A null argument leaves the current list untouched. Otherwise the elements are copied
            // into this model's own list, so later changes to the caller's list do not show here,
            // though the item objects themselves are shared.
            this.luckys.clear();
            this.luckys.addAll(luckys);
        }
    }

    public void addLucky(GoodsDetailsInfo lucky) {
        if (lucky != null) {
            if (this.luckys == null)
                this.luckys = new ArrayList<>();
            boolean isAdd = true;
            for (int i = 0; i < this.luckys.size(); i++) {
                GoodsDetailsInfo cart = this.luckys.get(i);
                // Calls equals on the incoming item's number, so that number must be non-null. A
                // match anywhere in the list drops the new item and keeps the existing entry.
                if (lucky.getNumber().equals(cart.getNumber())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                this.luckys.add(0, lucky);
            }
        }
    }

    public void removeLucky(GoodsDetailsInfo lucky) {
        if (lucky != null && this.luckys != null && this.luckys.size() > 0)
            this.luckys.remove(lucky);
    }


    /**
     * @return carts
     */
    public List<GoodsDetailsInfo> getCarts() {
        if (carts == null)
            carts = new ArrayList<>();
        return carts;
    }

    /**
     * @param carts 要设置的 carts
     */
    public void setCarts(List<GoodsDetailsInfo> carts) {
        if (carts != null) {
            if (this.carts == null)
                this.carts = new ArrayList<>();
            this.carts.clear();
            this.carts.addAll(carts);
        }

    }

    public void addCart(GoodsDetailsInfo cart) {
        if (cart != null) {
            if (this.carts == null)
                this.carts = new ArrayList<>();
            if (this.carts.size() > 0) {
                for (GoodsDetailsInfo info : this.carts) {
                    // Both items need a non-null getGoodsSKU(). For example, an entry with goods
                    // 7, SKU 3 and quantity 2, plus an incoming goods 7, SKU 3 and quantity 1,
                    // becomes quantity 3; the incoming object itself is not stored.
                    if (info.getGoodsID() == cart.getGoodsID() && info.getGoodsSKU().getSkuID() == cart.getGoodsSKU().getSkuID()) {
                        info.setPurchaseNumber(info.getPurchaseNumber() + cart.getPurchaseNumber());
                        return;
                    }
                }
            }
            this.carts.add(0, cart);
        }
    }

    public void removeCart(GoodsDetailsInfo cart) {
        if (cart != null && this.carts != null && this.carts.size() > 0)
            this.carts.remove(cart);
    }


}
