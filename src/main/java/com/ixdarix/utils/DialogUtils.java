/*
 * Builds and shows the app's dialogs: AlertDialog-based confirm prompts, DialogBuilder-based
 * prompts whose results arrive through DialogCallback, and a custom list dialog that reports the
 * tapped row through ItemCallback. On the DialogBuilder paths each button listener is paired with
 * a dismiss listener. The button listeners clear that dismiss listener before closing, so one
 * close yields one callback, while any other close reaches the dismiss listener and becomes
 * onCancel. The int type passed in is handed back unchanged, so one callback can serve several
 * dialogs.
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.m.R;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * Receives the type given to the show method: onConfirm for the positive button, onCancel for
     * the negative button or for any other dismissal.
     */
    public interface DialogCallback {
        void onCancel(int iType);
        void onConfirm(int iType);
    }

    /**
     * Receives the 0-based index into the items array passed to showListDialog.
     */
    public interface ItemCallback {
        void onItemClick(int iItemIndex);
    }


    /**
     * 显示确认对话框
     *
     * @param mContext                    Activity
     * @param sTitle                      标题
     * @param sContent                    内容
     * @param onConfirmDialogClickListener 确认按钮点击事件
     */
    public static void showConfirmDialog(Activity mContext, String sTitle, String sContent,
                                         DialogInterface.OnClickListener onConfirmDialogClickListener) {

        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setTitle(sTitle);
        adb.setMessage(sContent);
        // A null listener still closes the dialog; setCancelable(false) below leaves the two
        // buttons as the only way out.
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("确定", onConfirmDialogClickListener);
        adb.setCancelable(false);
        adb.show();
    }

    /**
     * 显示确认对话框
     *
     * @param mContext                Activity
     * @param sTitle                  标题
     * @param sContent                内容
     * @param onCancelDialogListener  取消按钮点击事件
     * @param onConfirmDialogListener 确认按钮点击事件
     */
    public static void showTwoButtonDialog(Activity mContext, String sTitle, String sContent,
                                           DialogInterface.OnClickListener onConfirmDialogListener,
                                           DialogInterface.OnClickListener onCancelDialogListener) {

        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setTitle(sTitle);
        adb.setMessage(sContent);
        adb.setNegativeButton("取消", onCancelDialogListener);
        adb.setPositiveButton("确定", onConfirmDialogListener);
        adb.setCancelable(false);
        adb.show();
    }

    public static void showActionDialog(Activity iActivity, int iType, String title, String message, @Nullable DialogCallback iCallback) {
        // Same as showLabeledActionDialog with the default 取消/确定 labels.
        showLabeledActionDialog(iActivity, iType, title, message, "取消", "确定", iCallback);
    }

    public static void showLabeledActionDialog(Activity iActivity, int iType, String title, String message, String negButton, String posButton, @Nullable DialogCallback iCallback) {
        // Always cancelable, so a back-key close reports onCancel through the dismiss listener.
        showCustomButtonsDialog(iActivity, iType, title, message, negButton, posButton, true, iCallback);
    }

    public static void showCustomButtonsDialog(Activity iActivity, int iType, String title, String message, String negButton, String posButton, boolean bCancelable, @Nullable DialogCallback iCallback) {
        DialogBuilder dialog = new DialogBuilder(iActivity).setTitle(title).setMessage(message);
        dialog.setPositiveButton(posButton, new PositiveClickListener(dialog, iCallback, iType))
                .setNegativeButton(negButton, new NegativeClickListener(dialog, iCallback, iType))
                .setOnDismissListener(new DismissCallbackListener(iCallback, iType))
                .setCancelable(bCancelable);
        dialog.show();
    }

    public static void showCancellableDialog(Activity iActivity, int iType, String title, String message, String posButton, boolean bCancelable, @Nullable DialogCallback iCallback) {
        DialogBuilder dialog = new DialogBuilder(iActivity).setTitle(title).setMessage(message);
        // Only a positive button; when bCancelable is true, a back-key close is the cancel path
        // and reports onCancel through DialogDismissListener.
        dialog.setPositiveButton(posButton, new ConfirmClickListener(dialog, iCallback, iType))
                .setOnDismissListener(new DialogDismissListener(iCallback, iType))
                .setCancelable(bCancelable);
        dialog.show();
    }

    static int counter = 0;

    /**
     * The title falls back to 提示 when empty, and a null items array throws. Closing without
     * tapping a row calls no ItemCallback method, because no dismiss listener is set.
     */
    public static void showListDialog(Activity activity, String title, String[] items, ItemCallback iCallback) {
        LayoutInflater inflater = activity.getLayoutInflater();
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.activity_shop_goods_manager);
        LinearLayout lv = ((LinearLayout) dialog.findViewById(R.id.llContent));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtTitle = ((TextView) dialog.findViewById(R.id.txtTitle));
        txtTitle.setText(StringUtils.isEmpty(title) ? "提示" : title);
        for (int j = 0; j < items.length; j++) {
            View v = inflater.inflate(R.layout.item_home_activities, null);
            v.setBackgroundResource(R.drawable.ic_lucks_news);
            TextView txtItem = ((TextView) v.findViewById(R.id.txtItem));
            txtItem.setText(items[j]);
            txtItem.setTextColor(activity.getResources().getColor(R.color.btn_text0));
            if (j == 0) {
                View vDivider = v.findViewById(R.color.foreground_material_dark);
                if (StringUtils.isEmpty(title)) {
                    vDivider.setVisibility(View.GONE);
                }
            }
            // j is the row's index into items, so the callback receives 0 for the first entry.
            v.setOnClickListener(new DialogItemClickListener(dialog, iCallback, j));
            lv.addView(v);
        }

        applyDialogWidth(activity, dialog);
        // Hides any open soft keyboard of the activity before the dialog takes focus.
        UiUtils.hideKeyboard(activity);
        dialog.show();
    }

    private static void applyDialogWidth(Activity activity, Dialog dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 80% of the cached screen width, so 1080 px gives 864 px; the height is left as the
        // layout sets it.
        lp.width = (int) (UiUtils.getScreenWidth(activity) * (double) 0.8); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

}
