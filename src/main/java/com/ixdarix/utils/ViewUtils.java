/*
 * Helpers that show, hide and fill standard views found by id: the empty and failure placeholders,
 * the title text and the title's action button. A lookup that finds no view is ignored rather than
 * failing.
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsazo.m.R;

/**
 * View工具类
 */
public class ViewUtils {

    public static void hideNoDataView(View vRoot) {
        setChildVisibility(vRoot, View.GONE, R.id.vEmptyView);
    }

    public static void hideNoNetworkView(View vRoot) {
        setChildVisibility(vRoot, View.GONE, R.id.vFailView);
    }

    /**
     * 设置子视图可见性
     *
     * @param vRoot      父视图
     * @param visibility 可见性
     * @param iChildId   子视图ID
     */
    public static void setChildVisibility(View vRoot, int visibility, int iChildId) {
        if (vRoot == null) {
            return;
        }
        View vChild = vRoot.findViewById(iChildId);
        // Writes only when the visibility differs, so repeated hide calls leave the view
        // untouched.
        if (vChild != null && vChild.getVisibility() != visibility) {
            vChild.setVisibility(visibility);
        }

    }

    /**
     * 设置默认Title中文本
     *
     * @param sTitle 标题文字
     */
    public static void setTitleText(Activity activity, String sTitle) {
        TextView txtTitle = (TextView) activity.findViewById(R.id.mtitle_text);
        if (txtTitle != null && sTitle != null) {
            // Titles longer than 11 characters keep the first 10 plus an ellipsis, so a
            // 12-character title shows as 11 symbols, while an 11-character title is shown whole.
            txtTitle.setText(sTitle.length() > 11 ? sTitle.substring(0, 10) + "…" : sTitle);
        }
    }

    /**
     * 设置指定View中Title的文本
     *
     * @param viewInclude 包含 includeTitle并设置了Id的View
     * @param sTitle      标题文字
     */
    public static void setViewTitle(View viewInclude, String sTitle) {
        if (viewInclude == null) {
            return;
        }
        TextView txtTitle = (TextView) viewInclude.findViewById(R.id.mtitle_text);
        if (txtTitle != null) {
            // Unlike setTitleText, no length limit is applied here.
            txtTitle.setText(sTitle);
        }
    }


    /**
     * 显示Title中操作按钮
     */
    public static void showActionButton(Activity activity, String sText, View.OnClickListener onClickListener) {
        Button btnAction = (Button) activity.findViewById(R.id.mtitle_actionbutton);
        if (btnAction != null) {
            // Made visible on every call, and the new listener replaces any one set before.
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(sText);
            btnAction.setOnClickListener(onClickListener);
        }
    }
}
