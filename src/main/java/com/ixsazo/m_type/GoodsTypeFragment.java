/*
 * Category tab of the main screen: a left list of top-level categories and a right list of the
 * selected category's children, topped by an optional ad image. Data loads the first time the tab
 * is selected while categories is empty. Replies arrive as handler messages and fill the shared
 * categories and subCategories lists, which the two adapters display by reference. selectedIndex
 * ties both lists and the ad header to one category, and CategoryItemClickListener changes it on
 * taps. Each category stores its ad or a no-ad flag once a reply arrives, so later taps on it skip
 * the request.
 */
package com.ixsazo.m_type;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseIndexFragment;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeFragment extends BaseIndexFragment {
    /**
     * Message codes sent with each request so handleMessage can tell the replies apart.
     */
    private final int MSG_CATEGORY_AD = 0x02C2;
    private final int MSG_CATEGORIES = 0x02C3;
    private final int MSG_SUB_CATEGORIES = 0x02C4;

    private ListView btsListView, itemsListView;
    private SimpleDraweeView adHeaderView;

    GoodsTypeBtsAdapter btsAdapter;
    GoodsTypeItemsAdapter itemsAdapter;
    /**
     * Both lists are handed to the adapters by reference, so they must be changed in place with
     * clear and addAll and never reassigned.
     */
    List<GoodsCateTreeInfo> categories = new ArrayList<>();
    List<GoodsCateTreeInfo> subCategories = new ArrayList<>();
    /**
     * Index into categories used by every ad read and write, so it must be valid for the current
     * list.
     */
    int selectedIndex = 0;//左侧栏目被选中编号

    @Override
    protected void onMainAttached(MainActivity activity) {
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CATEGORY_AD://分类广告
                HttpHelper.dismissLoading();

                // Only arg1 1001 with a non-null payload stores the ad; any other reply sets the
                // no-ad flag, which stops later requests for this category. The result goes to
                // whichever category is selected when the reply arrives.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    categories.get(selectedIndex).setAdInfo((AdInfo) msg.obj);
                } else {
                    categories.get(selectedIndex).setIsNoAdImg(true);
                }

                refreshAdHeader();
                break;
            case MSG_CATEGORIES://获取一级、二级分类
                HttpHelper.hideLoadingState(rootView);

                if (msg.arg1 == 1001 && msg.obj != null) {
                    // Appended rather than replaced; onTabSelected only starts this load while the
                    // list is empty.
                    categories.addAll((ArrayList<GoodsCateTreeInfo>) msg.obj);

                    if (categories.size() > 0) {
                        btsAdapter.notifyDataSetChanged();

                        // The first category becomes the selection, matching selectedIndex's
                        // initial 0; its ad is requested and its children fill the right list.
                        categories.get(0).setIsCheck(true);
                        btsAdapter.notifyDataSetChanged();

                        requestCategoryAd();

                        subCategories.clear();
                        subCategories.addAll(categories.get(0).getChild());
                        itemsAdapter.notifyDataSetChanged();
                    } else {//空页面
                        HttpHelper.showEmptyState(rootView);
                    }
                } else {
                    // The empty state is shown only if nothing was loaded before; the message
                    // text, or an empty string, is passed to the toast.
                    if (categories.size() == 0)
                        HttpHelper.showEmptyState(rootView);

                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            case MSG_SUB_CATEGORIES:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // Appends without clearing, so any earlier entries stay in the list.
                    subCategories.addAll((ArrayList<GoodsCateTreeInfo>) msg.obj);

                    if (subCategories.size() > 0) {
                        itemsAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (subCategories.size() == 0) {
                    }

                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_type, null, false);

        TopBarUtils.setTitle(rootView, "");
        TopBarUtils.hideBackButton(rootView);
        // Errors from view setup are logged and not rethrown, so the fragment still returns its
        // root view.
        try {
            initViews();
        } catch (Exception e) {
            LogUtils.logError("");
        }


        return rootView;
    }

    private void initViews() {
        btsListView = (ListView) rootView.findViewById(R.id.lv_type_bts);
        itemsListView = (ListView) rootView.findViewById(R.id.lv_type_items);

        btsListView.setDividerHeight(0);
        btsAdapter = new GoodsTypeBtsAdapter(getActivity(), categories);
        btsListView.setAdapter(btsAdapter);
        btsListView.setOnItemClickListener(btsItemClickListener);

        itemsAdapter = new GoodsTypeItemsAdapter(getActivity(), subCategories);
        itemsListView.setAdapter(itemsAdapter);

        adHeaderView = new SimpleDraweeView(getActivity());
        // The header width is the screen width less 106dp, and the height divides before it
        // multiplies: a width of 974 gives 974/250 = 3, then 3 × 85 = 255, so the height moves in
        // steps of 85 px.
        int width = CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dpToPx(106.0F);
        int height = width / 250 * 85;
        AbsListView.LayoutParams l = new AbsListView.LayoutParams(width, height);

        adHeaderView.setLayoutParams(l);
        adHeaderView.setBackgroundResource(R.color.bg_default);
        // Added here as a non-selectable header so that refreshAdHeader can remove it and add it
        // back.
        itemsListView.addHeaderView(adHeaderView, null, false);
        adHeaderView.setOnClickListener(new AdClickListener());
    }

    /**
     * This field initializer runs when the fragment is constructed, before initViews attaches the
     * listener to the left list.
     */
    AdapterView.OnItemClickListener btsItemClickListener = new CategoryItemClickListener(this);

    @Override
    public void onTabSelected(int pos) {
        // Loads only while nothing is loaded yet, so later tab switches reuse the data already
        // held.
        if (categories.size() == 0) {
            HttpHelper.showLoadingState(rootView);
            requestCategories();
        }
    }

    private void requestCategories() {
        GoodsCategoryApi.requestCategoryTree("api/Category/GetAll", handler, MSG_CATEGORIES, toString());
    }

    //获取广告图片
    final void requestCategoryAd() {
        // Requires selectedIndex to be valid; an empty categories list throws here.
        String URL = "api/Ads/GetCategory_Top_Pic?gcId=" + categories.get(selectedIndex).getGCID();

        ApiRequestHelper.request(URL, handler, MSG_CATEGORY_AD, AdInfo.class, toString());
    }

    final void refreshAdHeader() {
        // Removed first so at most one copy is attached; it is added back only when the selected
        // category has an ad, so categories without one show no header.
        itemsListView.removeHeaderView(adHeaderView);
        AdInfo adInfo = categories.get(selectedIndex).getAdInfo();

        if (adInfo != null) {
            try {
                // A failure to add the header is logged, and the image is still loaded into the
                // view.
                itemsListView.addHeaderView(adHeaderView, null, false);
            } catch (Exception e) {
                LogUtils.logError("");
            }

            ImageLoadUtils.displayFrescoPlaceholder(adInfo.getAD_Body(), adHeaderView, R.color.bg_default);
        }
    }

    private class AdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ignores taps made before categories load and taps on categories with no stored ad.
            if (categories.size() > 0 && categories.get(selectedIndex).getAdInfo() != null) {
                IntentNavigator.openLinkTarget(getActivity(), categories.get(selectedIndex).getAdInfo().getAD_Link());
            }
        }
    }
}
