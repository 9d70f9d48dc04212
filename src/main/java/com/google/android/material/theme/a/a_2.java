package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Reads the view's own theme so it can be layered on top of the materialThemeOverlay wrapper.
 */
public class a_2 {
  // Returns android:theme, falling back to app:theme when android:theme is not set.
  private static int a(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, a);
    // Indices follow the order of array a; 0 means the attribute is not set.
    int themeId = array.getResourceId(0, 0);
    int appThemeId = array.getResourceId(1, 0);
    array.recycle();
    if (themeId == 0)
      themeId = appThemeId; 
    return themeId;
  }
  
  // Returns the materialThemeOverlay style resolved from the attributes and default styles.
  private static int b(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
    int overlayId = array.getResourceId(0, 0);
    array.recycle();
    return overlayId;
  }
  
  // Wraps the context with the theme overlay unless there is none or it is already applied.
  public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int overlayId = b(context, attrs, defStyleAttr, defStyleRes);
    boolean isWrapper = context instanceof ContextThemeWrapper;
    int alreadyApplied;
    // Skips wrapping when the context's getThemeResId() already matches overlayId, so repeated calls don't
    // nest a second wrapper with the same overlay.
    if (isWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId) {
      alreadyApplied = 1;
    } else {
      alreadyApplied = 0;
    } 
    Context result = context;
    if (overlayId != 0) {
      if (alreadyApplied == 0) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayId);
        int themeId = a(context, attrs);
        result = wrapper;
        if (themeId != 0) {
          // force=true lets the view's own theme override values set by the overlay.
          wrapper.getTheme().applyStyle(themeId, true);
        } 
      } 
    } 
    return result;
  }
  
  private static final int[] b = new int[] { R.attr.materialThemeOverlay };
  
  // android.R.attr.theme and app:theme
  private static final int[] a = new int[] { 16842752, R.attr.theme };
}
