/*
 * Goods tab activity whose tab strip setup does nothing and whose fragment factory returns null.
 */
package com.ixsazo.m_home.close;

import com.ixsazo.base.BaseFragment;
import com.ixsazo.base.BaseGoodsTabActivity;

import java.util.ArrayList;

/**
 * Indiana success man details activity
 */
public class IndianaSuccessManDetailsActivity extends BaseGoodsTabActivity {

    @Override
    protected void initTabStrip() {

    }

    @Override
    protected ArrayList<BaseFragment> createFragments() {
        return null;
    }
}
