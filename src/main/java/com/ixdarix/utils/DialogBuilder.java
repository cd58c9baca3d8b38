/*
 * Builds and shows an AlertDialog whose window content is a custom inflated layout. Setters store
 * values on the builder and, once the dialog exists, some also push them to it. The first show()
 * creates DialogView, which creates and shows the AlertDialog and then applies the stored state;
 * later show() calls only re-show that same dialog. Buttons are created by their setters and added
 * to the window on the first show() only. dismiss() needs a prior show(), because the dialog is
 * created there.
 */
package com.ixdarix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.m.R;

/**
 *  a Dialog Builder which can add any view to the dialog
 */

public class DialogBuilder {

    private Context context;
    private CharSequence title;
    private int titleRes;
    private CharSequence message;
    private int messageRes;
    private View customView;
    private boolean cancelable;
    private Button positiveButton;
    private Button negativeButton;

    private Drawable background;
    private int backgroundRes;
    private View contentView;
    /**
     * Layout params of the negative button, kept as a field so DialogView can add margins when a
     * positive button sits beside it.
     */
    private LinearLayout.LayoutParams buttonParams;
    private DialogView dialogView;
    private AlertDialog dialog;
    /**
     * False until the first show(), and decides whether show() builds the dialog or re-shows it.
     */
    private boolean shown = false;
    private DialogInterface.OnDismissListener dismissListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void show() {
        if (!shown) {
            dialogView = new DialogView();
        } else {
            dialog.show();
        }

        shown = true;
    }

    /**
     * Requires a prior show(), since the dialog field is only set while DialogView is built.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Rounds to the nearest pixel; for example, 9dp at density 1.5 gives (int)(13.5 + 0.5) = 14.
     */
    private int dpToPx(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Before the first show() the title is only stored; after it, the title is also written to the
     * live dialog.
     */
    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        if (dialogView != null)
            dialogView.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        if (dialogView != null) {
            dialogView.setMessage(message);
        }
        return this;
    }

    /**
     * Each call creates a new button and replaces the previous one. The first params are replaced
     * by params with margins of 2dp left, 12dp right and 9dp bottom. On Lollipop and later the
     * gray background is swapped for a transparent one.
     */
    @SuppressWarnings("deprecation")
    public DialogBuilder setPositiveButton(String name, View.OnClickListener listener) {
        positiveButton = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positiveButton.setLayoutParams(params);
        positiveButton.setBackgroundResource(R.drawable.bg_radio_gray);
        positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        positiveButton.setText(name);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(14);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(dpToPx(2), 0, dpToPx(12), dpToPx(9));
        positiveButton.setLayoutParams(textParam);
        positiveButton.setOnClickListener(listener);
        if (isLollipopOrLater()) {
            positiveButton.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    /**
     * Stores its params in buttonParams so DialogView can set margins depending on whether a
     * positive button is present.
     */
    @SuppressWarnings("deprecation")
    public DialogBuilder setNegativeButton(String name, View.OnClickListener listener) {
        negativeButton = new Button(context);
        buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        negativeButton.setLayoutParams(buttonParams);
        negativeButton.setBackgroundResource(R.drawable.bg_radio_gray);
        negativeButton.setText(name);
        negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
        negativeButton.setTextSize(14);
        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setOnClickListener(listener);
        if (isLollipopOrLater()) {
            negativeButton.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    /**
     * Affects only touches outside the dialog, through setCanceledOnTouchOutside; the default is
     * false.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialogView != null) {
            dialogView.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Only stores the listener, which DialogView attaches when it is built, so setting it after
     * the first show() does not reach the current dialog.
     */
    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Detaches the listener from the live dialog and does nothing before the first show(); the
     * stored listener field is kept.
     */
    public void clearOnDismissListener() {
        if (dialog != null)
            dialog.setOnDismissListener(null);
    }

    /**
     * Built once by show(). Its constructor creates and shows the AlertDialog, replaces the window
     * content with the inflated layout, and then applies the builder's stored state.
     */
    private class DialogView {
        private Window window;
        private TextView titleView, messageView;
        private LinearLayout buttonContainer;

        private DialogView() {
            dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window is configured. Clearing the focus flags and
            // asking for a visible soft input lets edit fields inside the content receive the
            // keyboard.
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window = dialog.getWindow();
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_activities, null);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.ic_login_user);
            window.setContentView(contentView);

            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT
                    , WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);
            titleView = (TextView) window.findViewById(R.color.gouping_9);
            messageView = (TextView) window.findViewById(R.id.shakeBGTv);
            buttonContainer = (LinearLayout) window.findViewById(R.id.msg_container);
            if (customView != null) {
                LinearLayout contentLayout = (LinearLayout) window.findViewById(R.id.dialog_content_view);
                contentLayout.removeAllViews();
                contentLayout.addView(customView);
            }
            // The resource title is applied first and then the text title, so text wins when both
            // are set; the title view is hidden when neither is set.
            if (titleRes != 0) {
                setTitle(titleRes);
            }
            if (title != null) {
                setTitle(title);
            }
            if (title == null && titleRes == 0) {
                titleView.setVisibility(View.GONE);
            }
            if (messageRes != 0) {
                setMessage(messageRes);
            }
            if (message != null) {
                setMessage(message);
            }
            // The positive button goes in first. If it is present, the negative button is inserted
            // at index 1 after it with a 12dp left margin and a 9dp bottom margin; otherwise the
            // negative button is added alone with no margins.
            if (positiveButton != null) {
                buttonContainer.addView(positiveButton);
            }
            if (buttonParams != null && negativeButton != null) {
                if (buttonContainer.getChildCount() > 0) {
                    buttonParams.setMargins(dpToPx(12), 0, 0, dpToPx(9));
                    negativeButton.setLayoutParams(buttonParams);
                    buttonContainer.addView(negativeButton, 1);
                } else {
                    negativeButton.setLayoutParams(buttonParams);
                    buttonContainer.addView(negativeButton);
                }
            }
            // The background resource is applied first and then the drawable, which is used only
            // on Jelly Bean and later.
            if (backgroundRes != 0) {
                LinearLayout layout = (LinearLayout) window.findViewById(R.id.dialog_content);
                layout.setBackgroundResource(backgroundRes);
            }
            if (background != null) {
                LinearLayout layout = (LinearLayout) window.findViewById(R.id.dialog_content);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(background);
                }
            }
            if (DialogBuilder.this.contentView != null) {
                setCustomView(DialogBuilder.this.contentView);
            }
            // Outside touches cancel the dialog only if setCancelable(true) was called before the
            // first show().
            dialog.setCanceledOnTouchOutside(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }

        public void setTitle(int titleId) {
            titleView.setText(titleId);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        public void setMessage(int messageId) {
            messageView.setText(messageId);
        }

        public void setMessage(CharSequence message) {
            messageView.setText(message);
        }

        /**
         * Replaces the container's children with the view at full width. After that the container
         * holds only customView, so the loop focuses it only when customView itself is an
         * AutoCompleteTextView.
         */
        public void setCustomView(View customView) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customView.setLayoutParams(params);
            LinearLayout customViewContainer = (LinearLayout) window.findViewById(R.id.dialog_customView_view);

            if (customViewContainer != null) {
                customViewContainer.removeAllViews();
                customViewContainer.addView(customView);
            }
            for (int i = 0; i < customViewContainer.getChildCount(); i++) {
                if (customViewContainer.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView view = (AutoCompleteTextView) customViewContainer.getChildAt(i);
                    view.setFocusable(true);
                    view.requestFocus();
                    view.setFocusableInTouchMode(true);
                }
            }
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

}
