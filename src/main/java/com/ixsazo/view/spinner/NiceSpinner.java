/*
 * The text shows the chosen item, and a ListPopupWindow anchored to the view lists the same list
 * through an ArrayAdapter. Taps show nothing until attachDataSource has been called with a
 * non-empty list. onItemClick copies the chosen item's text into the view, closes the list and
 * passes the click on. The arrow is painted in onDraw into right padding that the constructor
 * reserves for it.
 */
package com.ixsazo.view.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Text showing the chosen item with a small arrow; a tap drops down the whole list. The items are
 * shown with toString(), and the listener gets the position in the attached list.
 */
public class NiceSpinner extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final ListPopupWindow popup;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    /**
     * Kept so that a popup position can be mapped back to the item whose text is shown; the
     * adapter is built from this same list.
     */
    private List<?> items;
    /**
     * Holds only one listener; a later call replaces the earlier one.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        // Adds 20 dp of right padding so the text never runs under the arrow drawn 14 dp from the
        // right edge.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (20 * density), getPaddingBottom());
        arrowPaint.setColor(0xFF999999);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        // A modal list takes outside taps to close itself instead of passing them to the views
        // beneath.
        popup.setModal(true);
        popup.setOnItemClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Shows these items in the drop-down list and the first of them as the text.
     */
    public void attachDataSource(List<?> items) {
        this.items = items;
        popup.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, (List<Object>) items));
        // An empty list shows no text, so no item appears chosen.
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no list, or an empty one, taps are ignored.
        if (items != null && !items.isEmpty()) {
            popup.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, because the adapter was built from the same list.
        setText(String.valueOf(items.get(position)));
        popup.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // The arrow is centered 14 dp from the right edge and vertically centered. It is a
        // downward triangle 8 dp wide and 5 dp tall, for example 16 by 10 pixels at density 2.
        float x = getWidth() - 14 * density, y = getHeight() / 2f;
        arrow.reset();
        arrow.moveTo(x - 4 * density, y - 2 * density);
        arrow.lineTo(x + 4 * density, y - 2 * density);
        arrow.lineTo(x, y + 3 * density);
        arrow.close();
        canvas.drawPath(arrow, arrowPaint);
    }
}
