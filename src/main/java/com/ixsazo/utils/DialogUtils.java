/*
 * Builds the app's modal dialogs in three styles. showConfirmDialog, showTwoButtonDialog and
 * showCustomButtonDialog use the support AlertDialog and are never cancelable. The seq-based
 * methods funnel into showDialogWithCancelOption, showDualButtonDialog and
 * showUntitledDualButtonDialog. These build a DialogBuilder and attach this package's listeners: a
 * button clears the dismiss listener, dismisses, and reports onConfirm or onDismissAction with
 * seq, while any other dismissal reports onDismissAction through the dismiss listener.
 * showListDialog inflates one row per string into a custom Dialog sized to 80% of the cached
 * screen width.
 */
package com.ixsazo.utils;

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

public class DialogUtils {
    /**
     * Both methods receive the seq given when the dialog was shown, so one listener can tell
     * several dialogs apart. The negative button and a back press both arrive as onDismissAction.
     */
    public interface DialogActionListener {
        void onDismissAction(int dialogSeq);

        void onConfirm(int dialogSeq);
    }

    /**
     * Receives the zero-based index of the tapped row in the strs array passed to showListDialog.
     */
    public interface ItemSelectListener {
        void onItemSelected(int itemNum);
    }

    static int dialogSequence = 0;

    /**
     * Not cancelable, so a back press does not close it. The 取消 button has a null listener and
     * only closes the dialog, while 确定 calls clickListener.
     */
    public static void showConfirmDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", clickListener);
        builder.setCancelable(false);
        builder.show();
    }

    public static void showTwoButtonDialog(Activity activity, String title, String msg, String negativeText, String positiveText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Takes the positive listener before the negative one, the reverse of showTwoButtonDialog's
     * order. The labels are fixed to 取消 and 确定.
     */
    public static void showCustomButtonDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", negativeListener);
        builder.setPositiveButton("确定", positiveListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * A single 知道了 button on a cancelable dialog: the button reports onConfirm(seq), and a back
     * press reports onDismissAction(seq).
     */
    public static void showAcknowledgeDialog(Activity activity, int seq, String title, String message, @Nullable DialogActionListener actionListener) {
        showDialogWithThreeTexts(activity, seq, title, message, "知道了", actionListener);
    }

    /**
     * Untitled 取消/确定 dialog that is always cancelable, wired as in showUntitledDualButtonDialog.
     */
    public static void showSimpleCallbackDialog(Activity activity, int seq, String message, @Nullable DialogActionListener actionListener) {
        showUntitledDualButtonDialog(activity, seq, message, "取消", "确定", actionListener);
    }

    public static void showDialogWithThreeTexts(Activity activity, int seq, String title, String message, String buttonText, @Nullable DialogActionListener actionListener) {
        showDialogWithCancelOption(activity, seq, title, message, buttonText, true, actionListener);
    }

    /**
     * Always cancelable; delegates to showDualButtonDialog.
     */
    public static void showDialogWithLabels(Activity activity, int seq, String title, String message, String negativeText, String positiveText, @Nullable DialogActionListener actionListener) {
        showDualButtonDialog(activity, seq, title, message, negativeText, positiveText, true, actionListener);

    }

    public static void showDialogWithCancelOption(Activity activity, final int seq, String title, String message, String buttonText, boolean cancel, @Nullable final DialogActionListener actionListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity).setTitle(title).setMessage(message);

        View.OnClickListener listener = new OkButtonClickListener(dialogBuilder,
                actionListener, seq);
        // The dismiss listener is set alongside the button. OkButtonClickListener clears it before
        // dismissing, so one tap produces only onConfirm.
        dialogBuilder.setPositiveButton(buttonText, listener).
                setOnDismissListener(new ConfirmDismissListener(actionListener, seq)).setCancelable(cancel);
        dialogBuilder.show();
    }

    /**
     * The positive button reports onConfirm(seq). The negative button and any other dismissal both
     * report onDismissAction(seq), so callers cannot tell cancel apart from back.
     */
    public static void showDualButtonDialog(Activity activity, final int seq, String title, String message, String negativeText, String positiveText, boolean cancel, @Nullable final DialogActionListener actionListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity).setTitle(title).setMessage(message);
        View.OnClickListener listener = new PositiveButtonClickListener(
                dialogBuilder, actionListener, seq);
        View.OnClickListener cancelClickListener = new CancelButtonClickListener(
                dialogBuilder, actionListener, seq);
        dialogBuilder.setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, cancelClickListener)
                .setOnDismissListener(new AlertDismissListener(actionListener, seq))
                .setCancelable(cancel);
        dialogBuilder.show();

    }

    public static void showCancelConfirmDialog(Activity activity, int seq, String title, String message, @Nullable final DialogActionListener actionListener) {
        showDialogWithLabels(activity, seq, title, message, "取消", "确定", actionListener);
    }

    /**
     * Same callback wiring as showDualButtonDialog, but with no title, and cancelable is always
     * true.
     */
    public static void showUntitledDualButtonDialog(Activity activity, int seq, String message, String negativeText, String positiveText, @Nullable final DialogActionListener actionListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity).setMessage(message);
        View.OnClickListener listener = new ConfirmClickListener(
                dialogBuilder, actionListener, seq);
        View.OnClickListener cancelClickListener = new NegativeButtonClickListener(
                dialogBuilder, actionListener, seq);
        dialogBuilder.setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, cancelClickListener)
                .setOnDismissListener(new BuilderDismissListener(actionListener, seq))
                .setCancelable(true);
        dialogBuilder.show();
    }

    /**
     * The title falls back to 提示 when msg is empty. Each string becomes a row whose index i is
     * captured by its own ItemClickHandler, so the reported number matches the position in strs.
     */
    public static void showListDialog(Activity activity, String msg, String[] strs, final ItemSelectListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_common_item_with_title);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_container);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView view = (TextView) dialog.findViewById(R.id.text_title);
        view.setText(StringUtils.isEmpty(msg) ? "提示" : msg);

        for (int i = 0; i < strs.length; i++) {
            View linearLayout1 = inflater.inflate(R.layout.top_more_item, null);
            linearLayout1.setBackgroundResource(R.drawable.selector_bg_list_item);

            TextView textViewItem = (TextView) linearLayout1.findViewById(R.id.txt_alert_item);
            textViewItem.setText(strs[i]);
            textViewItem.setTextColor(activity.getResources().getColor(R.color.text_title));
            // Only the first row's line view depends on the title: it is hidden when msg is empty,
            // while later rows always keep theirs.
            if (i == 0) {
                View lineView = linearLayout1.findViewById(R.id.line);
                if (StringUtils.isEmpty(msg)) {
                    lineView.setVisibility(View.GONE);
                }
            }

            linearLayout1.setOnClickListener(new ItemClickHandler(dialog, listener, i));
            linearLayout.addView(linearLayout1);
        }

        applyDialogWidth(activity, dialog);

        // Closes the keyboard first through CommonUtils.hideKeyboard, which tolerates having no
        // focused view.
        CommonUtils.hideKeyboard(activity);
        dialog.show();
    }

    /**
     * Sets the width to 80% of CommonUtils.getScreenWidth, truncated, so 1080 px gives 864 and 720
     * px gives 576. Because that width is cached, dialogs keep the first measured width.
     */
    private static void applyDialogWidth(Activity activity, Dialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (CommonUtils.getScreenWidth(activity) * 0.8);
        dialog.getWindow().setAttributes(params);
    }
}
