// Stand-in for the cycle menu's (com.cleveroad.sy.cyclemenuwidget) item listener: itemPosition is the
// item's index in menu order.
package com.cleveroad.sy.cyclemenuwidget;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View view, int itemPosition);

    void onMenuItemLongClick(View view, int itemPosition);
}
