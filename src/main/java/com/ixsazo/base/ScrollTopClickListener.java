/*
 * Click handler for a fragment's scroll-to-top button: it resets the fragment's tracked scroll
 * offset to zero, jumps the list to position 0 and hides the button.
 */
package com.ixsazo.base;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final BaseRecyclerFragment fragment;

    ScrollTopClickListener(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.scrollOffset = 0;
        this.fragment.recyclerView.scrollToPosition(0);
        this.fragment.scrollTopButton.setVisibility(View.GONE);
    }
}
