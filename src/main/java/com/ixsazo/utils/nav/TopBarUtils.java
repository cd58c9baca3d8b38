/*
 * Static helpers for the shared top bar, found by id inside an activity or a root view. They hide
 * the bar or its back button, set the title, swap the back button for a cancel button that
 * finishes the activity, and show a right-hand image or text button with a caller's listener.
 * Every helper returns quietly when its views are not found, so screens without a bar can still
 * call them. The image variants show top_right2 and hide top_right, while the text variant only
 * shows top_right.
 */
package com.ixsazo.utils.nav;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixsazo.m.R;

/**
 * 头部顶边栏控制工具类
 */
public class TopBarUtils {

    /**
     * 隐藏头部默认顶部栏
     * @param rootView {@link View}
     */
    public static void hideTopBar(View rootView) {
        setViewVisibility(rootView, GONE, R.id.container_top_bar);
    }

    public static void setTitle(Activity activity, String title) {
        TextView top_title = (TextView) activity.findViewById(R.id.top_title);
        if (top_title == null || title == null) return;
        // Titles longer than 11 characters keep their first 10 plus an ellipsis. A 12-character
        // title is shown as 11 characters, and titles of 11 or fewer are kept whole.
        if (title.length() > 11) title = title.substring(0, 10) + "…";
        top_title.setText(title);
    }


    /**
     * Unlike the Activity variant, this one sets the title as given, without the 11-character cut.
     */
    public static void setTitle(View rootView, String title) {
        if (rootView != null) {
            TextView top_title = (TextView) rootView.findViewById(R.id.top_title);
            if (top_title != null) top_title.setText(title);
        }
    }

    /**
     * 显示当前Activity顶部cancel按钮
     * @param activity {@link Activity}
     */
    public static void showCancelButton(Activity activity) {
        // Back and cancel share one slot: back is hidden, cancel is shown, and tapping cancel
        // finishes the activity. If either view is missing, nothing changes.
        View top_back = activity.findViewById(R.id.top_back);
        View top_cancel = activity.findViewById(R.id.top_cancel);
        if (top_back == null || top_cancel == null) return;
        top_back.setVisibility(GONE);
        top_cancel.setVisibility(VISIBLE);
        top_cancel.setOnClickListener(new FinishClickListener(activity));
    }

    /**
     * 设置头部顶部栏右边按钮, 图片
     * @param activity {@link Activity}
     * @param iconRes    按钮图标
     * @param listener   {@link android.view.View.OnClickListener}
     */
    public static void setRightImageButton(Activity activity, int iconRes, View.OnClickListener listener) {
        ImageButton top_right2 = (ImageButton) activity.findViewById(R.id.top_right2);
        View top_right = activity.findViewById(R.id.top_right);
        if (top_right2 == null || top_right == null){
            return;
        }
        // The text button is hidden so only the image button fills the right slot. Both views must
        // exist, or nothing is changed.
        top_right.setVisibility(GONE);
        top_right2.setVisibility(VISIBLE);
        top_right2.setImageResource(iconRes);
        top_right2.setOnClickListener(listener);
    }

    /**
     * 设置头部顶部栏右边按钮, 图片
     * @param iconRes    按钮图标
     * @param listener   {@link android.view.View.OnClickListener}
     */
    public static void setRightImageButton(View view, int iconRes, View.OnClickListener listener) {
        // Same steps as the Activity variant, but it searches inside the given view.
        ImageButton top_right2 = (ImageButton) view.findViewById(R.id.top_right2);
        View top_right = view.findViewById(R.id.top_right);
        if (top_right2 == null || top_right == null){
            return;
        }
        top_right.setVisibility(GONE);
        top_right2.setVisibility(VISIBLE);
        top_right2.setImageResource(iconRes);
        top_right2.setOnClickListener(listener);
    }

    /**
     * 设置头部顶部栏右边按钮,Button
     * @param activity  {@link Activity}
     * @param text      按钮文字
     * @param listener    {@link android.view.View.OnClickListener}
     */
    public static void setRightTextButton(Activity activity, String text, View.OnClickListener listener) {
        // Only top_right is changed, so an image button shown earlier by setRightImageButton stays
        // visible next to it.
        Button top_right = (Button) activity.findViewById(R.id.top_right);
        if (top_right == null){
            return;
        }
        top_right.setVisibility(VISIBLE);
        top_right.setText(text);
        top_right.setOnClickListener(listener);
    }

    /**
     * 隐藏头部顶部栏返回键
     * @param rootView  {@link View}
     */
    public static void hideBackButton(View rootView) {
        setViewVisibility(rootView, GONE, R.id.top_back);
    }

    /**
     * Used by hideTopBar and hideBackButton. v is a View visibility constant and is written only
     * when it differs from the current one, so repeated calls change nothing.
     */
    public static void setViewVisibility(View rootView, int v, int id) {
        if (rootView == null) return;
        View topBar = rootView.findViewById(id);
        if (topBar != null && topBar.getVisibility() != v) topBar.setVisibility(v);
    }
}
