/*
 * Bottom popup that shows three progress rows with spinners and check marks. The caller reports
 * progress through setStepDone, and each call to showAtLocation resets the rows first. Step 3 sets
 * finished. That lets WeixinClickListener launch the external app and lets dismiss close at once.
 * Before that, dismiss asks the user to confirm.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DialogUtils;

public class OptimizationPopup extends PopupWindow {


    private View rootView;
    private TextView tv_1, tv_2, tv_3, tv_weixin_go;
    private ProgressBar pb_1, pb_2, pb_3;
    private View yes_1, yes_2, yes_3;
    /**
     * Set true only by setStepDone(3) and cleared by resetSteps. Both dismiss and
     * WeixinClickListener read it.
     */
    public boolean finished = false;
    Activity activity;
    private View.OnClickListener downloadListener;

    public OptimizationPopup(Activity mContext) {
        super(mContext);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.activity = mContext;
        this.setAnimationStyle(R.style.amin_pop_window_bottom_top);
        rootView = View.inflate(mContext, R.layout.pop_optimization, null);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.white));
        this.setBackgroundDrawable(dw);
        this.setContentView(rootView);
        initViews();
    }

    private void initViews() {
        tv_1 = (TextView) rootView.findViewById(R.id.tv_1);
        tv_2 = (TextView) rootView.findViewById(R.id.tv_2);
        tv_3 = (TextView) rootView.findViewById(R.id.tv_3);
        tv_weixin_go = (TextView) rootView.findViewById(R.id.tv_weixin_go);
        pb_1 = (ProgressBar) rootView.findViewById(R.id.pb_1);
        pb_2 = (ProgressBar) rootView.findViewById(R.id.pb_2);
        pb_3 = (ProgressBar) rootView.findViewById(R.id.pb_3);
        yes_1 = rootView.findViewById(R.id.yes_1);
        yes_2 = rootView.findViewById(R.id.yes_2);
        yes_3 = rootView.findViewById(R.id.yes_3);
        tv_weixin_go.setOnClickListener(new WeixinClickListener(this));
        rootView.findViewById(R.id.bt_dismiss).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Returns every row to the weak text color with its spinner showing; INVISIBLE on the check
     * marks keeps their space.
     */
    public void resetSteps() {
        finished = false;
        tv_1.setTextColor(activity.getResources().getColor(R.color.text_weak));
        tv_2.setTextColor(activity.getResources().getColor(R.color.text_weak));
        tv_3.setTextColor(activity.getResources().getColor(R.color.text_weak));
        tv_weixin_go.setTextColor(activity.getResources().getColor(R.color.text_weak));
        pb_1.setVisibility(View.VISIBLE);
        pb_2.setVisibility(View.VISIBLE);
        pb_3.setVisibility(View.VISIBLE);
        yes_1.setVisibility(View.INVISIBLE);
        yes_2.setVisibility(View.INVISIBLE);
        yes_3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        CommonUtils.setWindowAlpha(activity, 0.7f);
        // Resets before showing, so a reopened popup does not keep the previous run's progress.
        resetSteps();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Each step is marked on its own, and values other than 1 to 3 are ignored. Only step 3 sets
     * finished, even if steps 1 and 2 were never reported.
     */
    public void setStepDone(int which) {
        switch (which) {
            case 1:
                tv_1.setTextColor(activity.getResources().getColor(R.color.q_green));
                pb_1.setVisibility(View.INVISIBLE);
                yes_1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_2.setTextColor(activity.getResources().getColor(R.color.q_green));
                pb_2.setVisibility(View.INVISIBLE);
                yes_2.setVisibility(View.VISIBLE);
                break;
            case 3:
                finished = true;
                tv_3.setTextColor(activity.getResources().getColor(R.color.q_green));
                // The launch text turns green together with step 3, at the moment its click starts
                // to work.
                tv_weixin_go.setTextColor(activity.getResources().getColor(R.color.q_green));

                pb_3.setVisibility(View.INVISIBLE);
                yes_3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Once finished, the popup closes at once; otherwise it only closes through the dialog's
        // confirm button.
        if (finished) {
            CommonUtils.setWindowAlpha(activity, 1f);
            super.dismiss();
        } else {
            DialogUtils.showConfirmDialog(activity, "提示", "您确定要结束文案下载吗?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.setWindowAlpha(activity, 1f);
                            // Calls PopupWindow.dismiss directly. Calling this override again
                            // would show the dialog again, because finished is still false.
                            OptimizationPopup.super.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Starts the launcher activity of the named package with an explicit ComponentName.
     * FLAG_ACTIVITY_NEW_TASK makes it run in a new task, and 0 is the request code.
     */
    final void openWeixin() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        activity.startActivityForResult(intent, 0);
    }

    public void setDownloadListener(View.OnClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
