// Stand-in for the cycle menu widget (com.cleveroad.sy.cyclemenuwidget): a round toggle button in a
// corner that opens a grid of the menu resource's items (icon over title, four to a row, so that a
// whole menu fits above an open panel on a phone) and closes it again; a tap on an item reports its
// index in menu order, a long press does the same to the long-click callback.
package com.cleveroad.sy.cyclemenuwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class CycleMenuWidget extends LinearLayout {

    /** The corner the toggle sits in; the items open away from it. */
    public enum CORNER {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    private final GridLayout itemsView;
    private final TextView toggleView;
    // Every screen of the app keeps its menu at the bottom left.
    private CORNER corner = CORNER.LEFT_BOTTOM;
    private OnMenuItemClickListener listener;

    public CycleMenuWidget(Context context) {
        this(context, null);
    }

    public CycleMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemsView = new GridLayout(context);
        itemsView.setColumnCount(4);
        // Light behind the dark titles, so that they read over any picture.
        itemsView.setBackgroundColor(0xE6FFFFFF);
        itemsView.setVisibility(GONE);
        // As wide as its items, not only as wide as the toggle.
        itemsView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int size = dp(48);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.DKGRAY);
        toggleView = new TextView(context);
        toggleView.setBackground(circle);
        toggleView.setGravity(Gravity.CENTER);
        toggleView.setTextColor(Color.WHITE);
        toggleView.setTextSize(24);
        toggleView.setText("+");
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen()) {
                    close(true);
                } else {
                    open();
                }
            }
        });
        toggleView.setLayoutParams(new LayoutParams(size, size));
        arrange();
    }

    /** Shows one item per entry of the menu resource, in menu order, in place of any earlier ones. */
    public void setMenuRes(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        itemsView.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            itemsView.addView(createItemView(menu.getItem(i), i));
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setCorner(CORNER corner) {
        this.corner = corner;
        arrange();
    }

    private boolean isOpen() {
        return itemsView.getVisibility() == VISIBLE;
    }

    private void open() {
        itemsView.setVisibility(VISIBLE);
        toggleView.setText("\u00d7");
    }

    /** Hides the items; there is no animation to run, so animate changes nothing. */
    public void close(boolean animate) {
        itemsView.setVisibility(GONE);
        toggleView.setText("+");
    }

    private View createItemView(MenuItem item, final int position) {
        TextView view = new TextView(getContext());
        view.setText(item.getTitle());
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        view.setPadding(dp(4), dp(4), dp(4), dp(4));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClick(v, position);
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onMenuItemLongClick(v, position);
                }
                return true;
            }
        });
        return view;
    }

    // The toggle goes at the corner's edge (bottom or top), the items on the far side of it, and
    // both keep to the corner's side (left or right).
    private void arrange() {
        removeAllViews();
        boolean bottom = corner == CORNER.LEFT_BOTTOM || corner == CORNER.RIGHT_BOTTOM;
        boolean left = corner == CORNER.LEFT_BOTTOM || corner == CORNER.LEFT_TOP;
        int side = left ? Gravity.START : Gravity.END;
        setGravity(side | (bottom ? Gravity.BOTTOM : Gravity.TOP));
        if (bottom) {
            addView(itemsView);
            addView(toggleView);
        } else {
            addView(toggleView);
            addView(itemsView);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
