/*
 * Handles a tap on a top-level category in the fragment's left list. It marks only that entry
 * checked and refills the shared sub-category list from its children. It then either fetches the
 * category's ad or redraws the ad header from what the category already caches.
 */
package com.ixsazo.m_type;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.utils.HttpHelper;

/**
  *Class  Describe ：选择某个一级栏目
  */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsTypeFragment fragment;

    CategoryItemClickListener(GoodsTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every flag is cleared first, so only the tapped entry stays checked.
        for (GoodsCateTreeInfo info : fragment.categories) {
            info.setIsCheck(false);
        }

        fragment.selectedIndex = position;
        fragment.categories.get(position).setIsCheck(true);
        fragment.btsAdapter.notifyDataSetChanged();

        fragment.subCategories.clear();
        fragment.subCategories.addAll(fragment.categories.get(position).getChild());
        fragment.itemsAdapter.notifyDataSetChanged();

        // A request is sent only when no ad is cached and no earlier reply flagged the category as
        // having none; otherwise the stored result is shown without a request.
        if (fragment.categories.get(fragment.selectedIndex).getAdInfo() == null && !fragment.categories.get(fragment.selectedIndex).isNoAdImg()) {
            HttpHelper.showLoading(fragment.getActivity());
            fragment.requestCategoryAd();
        } else {
            fragment.refreshAdHeader();
        }
    }
}
