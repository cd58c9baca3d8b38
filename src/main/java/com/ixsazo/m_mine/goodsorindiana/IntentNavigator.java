/*
 * Turns ids and link strings into started screens. Most open methods build an Intent with
 * string-keyed extras, store it in the shared static lastIntent and start it from the given
 * Activity. All the goods-details overloads end in openTypedGoodsDetails, whose switch maps a
 * numeric goods type to a details activity. openLinkTarget parses "kind-value" strings into a
 * local Intent. Depending on the kind, it starts a screen at once, fetches goods info first
 * through AllGoodsDetailsCallback, or does nothing.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.app.Activity;
import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.goods.details.CashingDetailsActivity;
import com.ixsazo.goods.details.EnjoyOnSaleDetailsActivity;
import com.ixsazo.goods.details.FightGroupsDetailsActivity;
import com.ixsazo.goods.details.HpingMemberActivity;
import com.ixsazo.goods.details.LuckDetailsActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.m_discovery.show.MyShowListActivity;
import com.ixsazo.m_discovery.show.ShowOrderActivity;
import com.ixsazo.m_mine.address.ChooseAddressActivity;
import com.ixsazo.m_type.GoodsTypeSecondActivity;
import com.ixsazo.sliding_menu.EnjoyOnSaleActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.sliding_menu.NewArrivalActivity;
import com.ixsazo.utils.CommonWebActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ConvertUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;

public class IntentNavigator {
    /**
     * Holds the Intent built by the latest call of any method except openLinkTarget.
     * openTypedGoodsDetails resets it to null first, so after an unknown goods type it is null and
     * does not keep an older Intent.
     */
    public static Intent lastIntent;

    /**
     * 我的晒单
     *
     * @param context Context
     */
    public static void openMyShowList(Activity context) {
        lastIntent = new Intent(context, MyShowListActivity.class);
        context.startActivity(lastIntent);
    }

    /**
     * 商品详情
     *
     * @param context Context
     * @param goodsId 商品ID
     */
    public static void openGoodsDetails(Activity context, int goodsId) {
        // Always uses goods type 1, so this opens LuckDetailsActivity, and the -1 type id becomes
        // 0 there.
        openTypedGoodsDetails(context, 1, goodsId, -1);
    }

    /**
     * 带类型的商品详情
     *
     * @param context Context
     * @param goodsId 商品ID
     * @param typeId  商品类型
     */
    public static void openGoodsDetailsWithType(Activity context, int goodsId, int typeId) {
        // Uses the same goods type 1 as openGoodsDetails, but keeps the caller's typeId unless it
        // is -1, which becomes 0.
        openTypedGoodsDetails(context, 1, goodsId, typeId);
    }

    /**
     * 发布晒单
     *
     * @param context Context
     * @param orderId 订单id
     * @param opId    OPID
     * @param imgUrl  图片地址
     */
    public static void openShowOrder(Activity context, int orderId, int opId, int luckyId, String imgUrl) {
        // Callers pass 0 for ids that do not apply. ShareLuckListener gives orderId and opId as 0
        // with a luck id, and ShareOrderListener gives luckyId 0 with the order ids.
        lastIntent = new Intent(context, ShowOrderActivity.class);
        lastIntent.putExtra("PUT_IMGURL", imgUrl);
        lastIntent.putExtra("PUT_ORDERID", orderId);
        lastIntent.putExtra("PUT_LUCKID", luckyId);
        lastIntent.putExtra("PUT_OPID", opId);
        context.startActivity(lastIntent);
    }

    /**
     * 选择地址
     *
     * @param context Context
     * @param luckyId 幸运码ID
     */
    public static void openAddressChooser(Activity context, int luckyId) {
        lastIntent = new Intent(context, ChooseAddressActivity.class);
        // OpenLuckDetailsListener sets the fragment's needRefresh flag just before calling this.
        lastIntent.putExtra("PUT_LUCKY_ID", luckyId);
        context.startActivity(lastIntent);
    }

    /**
     * Web页面
     *
     * @param context Context
     * @param link    链接地址
     */
    public static void openWebLink(Activity context, String link) {
        lastIntent = new Intent(context, CommonWebActivity.class);
        lastIntent.putExtra("EXTRA_DATA", link);
        // Logs every link at error level before the screen starts.
        LogUtils.logError("WebLink:" + link);
        context.startActivity(lastIntent);
    }

    /**
     * 打开一个通用类型
     *
     * @param context   Context
     * @param goodsType Type
     */
    public static void openTypedGoodsDetailsDefault(Activity context, int goodsType, int goodsID) {
        // Fixes the type id to -1, which becomes 0 for goods types 0 and 1 and stays -1 for the
        // other screens.
        openTypedGoodsDetails(context, goodsType, goodsID, -1);
    }

    /**
     * Maps goodsType to a screen: 0 and 1 go to LuckDetailsActivity, 2 to OnlyByGoods, 3 to
     * EnjoyOnSale, 4 to FightGroups and 5 to Cashing; any other value starts nothing. Example:
     * goodsType 4, goodsID 120 and typeId -1 start FightGroupsDetailsActivity with
     * PUT_GOODSID_EXTRA 120 and PUT_TYPEID_EXTRA -1.
     */
    public static void openTypedGoodsDetails(Activity context, int goodsType, int goodsID, int typeId) {
        // Reset before the switch, so an unmatched type leaves lastIntent null and the guard below
        // skips the start instead of reusing the previous call's Intent.
        lastIntent = null;
        switch (goodsType) {
            case 0:
                lastIntent = new Intent(context, LuckDetailsActivity.class);
                // -1 is what the overloads pass when no type id is given. The luck screen gets 0
                // instead, while cases 2 to 5 pass -1 through unchanged.
                if (typeId == -1) {
                    typeId = 0;
                }
                break;
            case 1:
                lastIntent = new Intent(context, LuckDetailsActivity.class);
                if (typeId == -1) {
                    typeId = 0;
                }
                break;
            case 2:
                lastIntent = new Intent(context, OnlyByGoodsDetailsActivity.class);
                break;
            case 3:
                lastIntent = new Intent(context, EnjoyOnSaleDetailsActivity.class);
                break;
            case 4:
                lastIntent = new Intent(context, FightGroupsDetailsActivity.class);
                break;
            case 5:
                lastIntent = new Intent(context, CashingDetailsActivity.class);
                break;
            default:
                break;
        }

        // The goods id is logged even when no screen is opened.
        LogUtils.logError("goodsId:" + goodsID);
        if (lastIntent != null) {
            lastIntent.putExtra("PUT_GOODSID_EXTRA", goodsID);
            lastIntent.putExtra("PUT_TYPEID_EXTRA", typeId);
            context.startActivity(lastIntent);
        }
    }

    /**
     * linkTarget has the form "kind-value", e.g. "cate-12" gives parts = ["cate", "12"]. It is split at the
     * first '-' only, so a value may hold '-' itself.
     */
    public static void openLinkTarget(Activity context, String linkTarget) {
        // A null context or an empty link returns at once without logging.
        if (context == null) return;
        if (StringUtils.isEmpty(linkTarget)) return;
        try {
            // A link without '-' gives a single part, so reading parts[1] below throws
            // ArrayIndexOutOfBoundsException; the catch at the end turns that into a log line.
            String[] parts = linkTarget.split("-", 2);
            String linkType = parts[0];
            Intent intent = null;
            // A kind that matches no case leaves intent null, so nothing is started.
            switch (linkType) {
                case "good":
                    // The details screen depends on the goods type, which is not in the link, so
                    // this case only starts the lookup. AllGoodsDetailsCallback later hides the
                    // loading indicator and opens the screen, and intent stays null here.
                    HttpHelper.showLoading(context);
                    HttpHelper.get("api/Goods/GetById?goodsId=" + parts[1], new AllGoodsDetailsCallback(context), context.toString());
                    break;
                case "keys": {
                    // The keys and cate cases build the same GoodsCateTreeInfo for
                    // GoodsTypeSecondActivity: keys sets a keyword, and cate sets a category id.
                    // Example: "cate-12" sets GCID to parseIntSafe("12").
                    GoodsCateTreeInfo cateTreeInfo = new GoodsCateTreeInfo();
                    cateTreeInfo.setKeyWord(parts[1]);
                    intent = new Intent(context, GoodsTypeSecondActivity.class);
                    intent.putExtra("PUT_GOODS_TYPE_MODEL", cateTreeInfo);
                    break;
                }
                case "cate": {
                    GoodsCateTreeInfo cateTreeInfo = new GoodsCateTreeInfo();
                    cateTreeInfo.setGCID(ConvertUtils.parseIntSafe(parts[1]));
                    intent = new Intent(context, GoodsTypeSecondActivity.class);
                    intent.putExtra("PUT_GOODS_TYPE_MODEL", cateTreeInfo);
                    break;
                }
                case "page":
                    // Each page name starts its screen directly and then clears intent, so the
                    // shared start below does not open it a second time. These are separate ifs,
                    // and since the names differ, at most one matches.
                    if (StringUtils.defaultString(parts[1], false).equals("sale")) {
                        intent = new Intent(context, EnjoyOnSaleActivity.class);
                        context.startActivity(intent);
                        intent = null;
                    }
                    if (StringUtils.defaultString(parts[1], false).equals("duo")) {
                        // The agent check comes first: an agent goes to LuckPlayActivity whether
                        // or not the user is logged in. Others go to login if not logged in, and
                        // otherwise to LuckyCodeActivity.
                        if (AccountManager.getInstance().isAgent()) {
                            intent = new Intent(context, LuckPlayActivity.class);
                            context.startActivity(intent);
                            intent = null;
                        } else {
                            if (!AccountManager.getInstance().isLogin()) {
                                intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                intent = null;
                            } else {
                                intent = new Intent(context, LuckyCodeActivity.class);
                                context.startActivity(intent);
                                intent = null;
                            }
                        }

                    }
                    if (StringUtils.defaultString(parts[1], false).equals("new")) {
                        intent = new Intent(context, NewArrivalActivity.class);
                        context.startActivity(intent);
                        intent = null;
                    }
                    if (StringUtils.defaultString(parts[1], false).equals("rank")) {

                    }
                    if (StringUtils.defaultString(parts[1], false).equals("pin")) {
                        intent = new Intent(context, FightGroupsActivity.class);
                        context.startActivity(intent);
                        intent = null;
                    }
                    break;
                case "site":
                    // Opens the value as a web page, as openWebLink does, but without the log line
                    // and without setting lastIntent.
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("EXTRA_DATA", parts[1]);
                    break;
                case "luckId":
                    // Passes the parsed id under PUT_HUO_PINID.
                    intent = new Intent(context, HpingMemberActivity.class);
                    intent.putExtra("PUT_HUO_PINID", ConvertUtils.parseIntSafe(parts[1]));
                    break;
            }
            // Only the keys, cate, site and luckId cases reach this point with a non-null intent.
            // The other cases have already started their screen or are waiting on a request.
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception in parsing or starting, such as a link with no '-', is only logged and
            // nothing is shown to the user.
            LogUtils.logError("Error：广告内容切割异常!");
        }
    }

}
