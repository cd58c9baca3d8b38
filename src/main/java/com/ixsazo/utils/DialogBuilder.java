/*
 * Builds and shows a material-style AlertDialog whose layout comes from layout_material_dialog.
 * Setters store values in fields and return the builder for chaining. The first show() creates a
 * DialogWindow, which builds the dialog, shows it and copies every stored value into its views.
 * After that, only title, message and cancelable are pushed live through dialogWindow. Buttons and
 * the dismiss listener are read only at that first creation, so they must be set before the first
 * show().
 */
package com.ixsazo.utils;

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
 * <p>Title:DialogBuilder</p>
 * <p>Description:自定义Dialog 具体样式可参考material设计</p>
 */

public class DialogBuilder  {
    /**
     * Null until the first show(). dismiss() and later show() calls rely on it already existing.
     */
    private AlertDialog dialog;
    private Context context;
    private Button positiveButton;
    private Button negativeButton;
    private CharSequence title;
    private int titleResId;
    private CharSequence message;
    private int messageResId;
    private View customView;
    private int backgroundResId;
    private Drawable background;

    private View messageView;
    /**
     * Set after the first show(), so later calls re-show the same dialog instead of rebuilding it.
     */
    private boolean shown = false;
    private boolean cancelable;

    /**
     * Despite its name, this holds the negative button's layout params. DialogWindow rewrites
     * their margins when a positive button sits beside it.
     */
    private LinearLayout.LayoutParams positiveParams;
    private DialogInterface.OnDismissListener dismissListener;

    public DialogBuilder(Context context) {
       this.context = context;
    }

    /**
     * The DialogWindow constructor already shows the dialog, so the first call must not also call
     * dialog.show().
     */
    public void show() {
        if (!shown) {
           dialogWindow = new DialogWindow(); //立刻显示
        } else {
            dialog.show();
        }
        shown = true;
    }

    /**
     * Requires show() to have run first, because dialog is only created there.
     */
    public void dismiss() {
        dialog.dismiss();
    }



    /**
     * Rounds to the nearest pixel. At density 2.0, 12 dp gives 24.5, which truncates to 24. At
     * density 1.5, 9 dp gives 14.0, which gives 14.
     */
    private int dp2px(float dp) {
        return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    //API 21及以上按钮背景透明 不然背景有双层背景
    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }


    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        // Before the first show() the value is only stored. After it, the visible title view is
        // updated as well.
        if (dialogWindow != null) {
            dialogWindow.setTitleText(title);
        }
        return this;
    }


    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        if (dialogWindow != null) {
            dialogWindow.setMessageText(message);
        }
        return this;
    }


    /**
     * Only creates and styles the button. It is added to buttonLayout, as the first child, when
     * DialogWindow is built, so calling this after the first show() has no visible effect.
     */
    public DialogBuilder setPositiveButton(String name, View.OnClickListener listener) {
        positiveButton = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        positiveButton.setLayoutParams(params);
        positiveButton.setBackgroundResource(R.drawable.button); //点击样式

        positiveButton.setTextColor(Color.argb(255, 35, 159, 242));

        positiveButton.setText(name);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(14);

        // This local shadows the positiveParams field. It sets 2 dp left, 12 dp right and 9 dp
        // bottom margins on the positive button only.
        LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        positiveParams.setMargins(dp2px(2), 0, dp2px(12), dp2px(9));

        positiveButton.setLayoutParams(positiveParams);
        positiveButton.setOnClickListener(listener);

        // On API 21 and later the drawable background set above is replaced by a transparent one.
        if (isLollipopOrLater()) {
            positiveButton.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }




    public DialogBuilder setNegativeButton(String name, View.OnClickListener listener) {
        negativeButton = new Button(context);
        // Stored in the field so DialogWindow can adjust the margins once it knows whether a
        // positive button precedes this one.
        this.positiveParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        negativeButton.setLayoutParams(this.positiveParams);
        negativeButton.setBackgroundResource(R.drawable.button); //点击后的效果

        negativeButton.setText(name);
        // Black text with alpha 222 out of 255.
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
     * Only controls cancel on touch outside. Live dialogs are updated through
     * DialogWindow.setCancelable.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialogWindow != null) {
            dialogWindow.setCancelable(cancelable);
        }
        return this;
    }


    /**
     * Applied only when the dialog is first built. A listener set after the first show() is never
     * attached.
     */
    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
        return this;
    }

    public void clearDismissListener() {
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(null);
        }
    }

    /**
     * Null until the first show(). The setters check it to decide whether to update views
     * immediately.
     */
    private DialogWindow dialogWindow;
    /**
     * Owns the dialog's window and the looked-up views. It is created once per builder by show().
     */
    private class DialogWindow {
        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;

        private DialogWindow() {
            // The dialog is shown before its content view is replaced. The title, message and
            // button views are looked up from the inflated layout only after setContentView.
            DialogBuilder.this.dialog = new AlertDialog.Builder(DialogBuilder.this.context).create();
            DialogBuilder.this.dialog.show();
            DialogBuilder.this.dialog.getWindow().clearFlags(131080);
            DialogBuilder.this.dialog.getWindow().setSoftInputMode(4);
            this.window = DialogBuilder.this.dialog.getWindow();
            LayoutInflater inflater = LayoutInflater.from(DialogBuilder.this.context);
            View contentView =
                    inflater.inflate(R.layout.layout_material_dialog,
                            null);

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            this.window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            this.window.setContentView(contentView);
            new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSPARENT);
            this.titleView = ((TextView) this.window.findViewById(R.id.title));
            this.messageView = ((TextView) this.window.findViewById(R.id.message));
            this.buttonLayout = ((LinearLayout) this.window.findViewById(R.id.buttonLayout));
            if (DialogBuilder.this.customView != null) {
                LinearLayout contentLayout = (LinearLayout) this.window.findViewById(R.id.contentView);
                contentLayout.removeAllViews();
                contentLayout.addView(DialogBuilder.this.customView);
            }
            if (DialogBuilder.this.titleResId != 0) {
                setTitleRes(DialogBuilder.this.titleResId);
            }
            if (DialogBuilder.this.title != null) {
                setTitleText(DialogBuilder.this.title);
            }
            // With neither a title string nor a title resource stored, the title view is hidden.
            if ((DialogBuilder.this.title == null) && (DialogBuilder.this.titleResId == 0)) {
                this.titleView.setVisibility(8);
            }
            if (DialogBuilder.this.messageResId != 0) {
                setMessageRes(DialogBuilder.this.messageResId);
            }
            if (DialogBuilder.this.message != null) {
                setMessageText(DialogBuilder.this.message);
            }
            // The positive button, when present, always becomes the first child, so the negative
            // button's position depends on it.
            if (DialogBuilder.this.positiveButton != null) {//正向按钮 添加到buttonLayout
                this.buttonLayout.addView(DialogBuilder.this.positiveButton);
            }
            // With a positive button present, the negative one is inserted at index 1, after it,
            // with 12 dp left and 9 dp bottom margins. Otherwise it is appended alone with the
            // default margins it was created with.
            if ((DialogBuilder.this.positiveParams != null) && (DialogBuilder.this.negativeButton != null)) {
                if (this.buttonLayout.getChildCount() > 0) {
                    DialogBuilder.this.positiveParams.setMargins(DialogBuilder.this.dp2px(12), 0, 0, DialogBuilder.this.dp2px(9));
                    DialogBuilder.this.negativeButton.setLayoutParams(DialogBuilder.this.positiveParams);
                    this.buttonLayout.addView(DialogBuilder.this.negativeButton, 1);
                } else {
                    DialogBuilder.this.negativeButton.setLayoutParams(DialogBuilder.this.positiveParams);
                    this.buttonLayout.addView(DialogBuilder.this.negativeButton);
                }
            }
            if (DialogBuilder.this.backgroundResId != 0) {
                LinearLayout contentLayout = (LinearLayout) this.window.findViewById(R.id.material_background);
                contentLayout.setBackgroundResource(DialogBuilder.this.backgroundResId);
            }
            if (DialogBuilder.this.background != null) {
                LinearLayout contentLayout = (LinearLayout) this.window.findViewById(R.id.material_background);
                // Setting a Drawable background is only done on API 16 and later. Older devices
                // keep the layout's own background.
                if (Build.VERSION.SDK_INT >= 16) {
                    contentLayout.setBackground(DialogBuilder.this.background);
                }
            }
            if (DialogBuilder.this.messageView != null) {
                setCustomView(DialogBuilder.this.messageView);
            }
            // Carries over the cancelable value stored before the first show().
            DialogBuilder.this.dialog.setCanceledOnTouchOutside(DialogBuilder.this.cancelable);
            if (DialogBuilder.this.dismissListener != null) {
                DialogBuilder.this.dialog.setOnDismissListener(DialogBuilder.this.dismissListener);
            }
        }

        public void setTitleRes(int resId) {
            this.titleView.setText(resId);
        }

        public void setTitleText(CharSequence text) {
            this.titleView.setText(text);
        }

        public void setMessageRes(int resId) {
            this.messageView.setText(resId);
        }

        public void setMessageText(CharSequence text) {
            this.messageView.setText(text);
        }

        /**
         * Replaces everything in message_content_view with focusView at full width. It then gives
         * focus to any AutoCompleteTextView among the children so it can take input straight away.
         */
        public void setCustomView(View focusView) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            focusView.setLayoutParams(params);

            LinearLayout contentLayout = (LinearLayout) this.window.findViewById(R.id.message_content_view);
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(focusView);
            }
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if ((contentLayout.getChildAt(i) instanceof AutoCompleteTextView)) {
                    AutoCompleteTextView contentDetail =
                            (AutoCompleteTextView) contentLayout.getChildAt(i);
                    contentDetail.setFocusable(true);
                    contentDetail.requestFocus();
                    contentDetail.setFocusableInTouchMode(true);
                }
            }
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }
}
