/*
 * The constructor builds the content once: a rounded box holding a LoadingView above a message
 * line. setMessage updates the text and, if the box is not showing, posts this Runnable on the
 * decor view. run() then shows the box centered, unless it is already showing or the activity is
 * finishing. close() removes a pending post before dismissing on the UI thread, so a close that
 * arrives before the posted show means the box never appears.
 */
package com.ixsazo.view.loading;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Loading box in the middle of an activity. setMessage shows it (once the activity's window is
 * attached) and close() takes it away.
 */
public class LoadingDialog extends PopupWindow implements Runnable {

    private final Activity activity;
    private final TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // Uses 16 dp around the box, and half of that above the message.
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6FFFFFF);
        background.setCornerRadius(8 * density);
        background.setStroke((int) density, 0xFFDDDDDD);
        box.setBackground(background);
        box.addView(new LoadingView(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(13);
        messageView.setPadding(0, pad / 2, 0, 0);
        box.addView(messageView);
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable with color 0 is fully transparent, so only the box's own rounded
        // background shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text line, leaving just the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            View decor = activity.getWindow().getDecorView();
            // Removing any earlier post first means repeated calls before the show queue only one
            // run.
            decor.removeCallbacks(this);
            // posted: a view not yet attached to its window runs this once it is
            decor.post(this);
        }
    }

    @Override
    public void run() {
        // Checked again at run time, because the state may have changed since the post, so no
        // window is added to an activity that is on its way out.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void close() {
        // Cancels a show that is still waiting in the queue, so it cannot pop up after close.
        activity.getWindow().getDecorView().removeCallbacks(this);
        // request callbacks call this on OkHttp's thread; the window goes away on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
