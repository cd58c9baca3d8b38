/*
 * Highlights the clicked spec tag in red, greys out every other tag, and records the clicked tag's
 * spec and stock in the owning popup.
 */
package com.ixdarix.view;

import android.view.View;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.entity.GoodsInfo3;

 class SpecClickListener implements View.OnClickListener {
    final GoodsSpecPopup popup;

    SpecClickListener(GoodsSpecPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        for (TextView textView : popup.specViews) {
            if (textView.getId() == v.getId()) {
                textView.setBackgroundColor(popup.activity.getResources().getColor(R.color.red));
                textView.setTextColor(popup.activity.getResources().getColor(R.color.white));
                popup.selectedSpec= (GoodsInfo3) textView.getTag();
                // A stock of -1 is shown as 9999. Any other value is shown as it is, for example
                // 12 shows as 库存12件.
                popup.stockText.setText("库存"+(popup.selectedSpec.getStock()==-1?"9999":popup.selectedSpec.getStock())+"件");
            } else {
                textView.setBackgroundColor(popup.activity.getResources().getColor(R.color.gray2));
                textView.setTextColor(popup.activity.getResources().getColor(R.color.white));
            }
        }
    }
}
