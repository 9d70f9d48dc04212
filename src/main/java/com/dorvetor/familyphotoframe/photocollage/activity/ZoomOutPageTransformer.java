/*
 * Shrinks ViewPager pages toward their centre as they move away from the middle. Each page is
 * offset by minus its position times its width, which cancels the pager's own sideways shift so
 * the page stays in place while it shrinks. At position -0.25 a page is scaled to 0.75 and moved a
 * quarter width right. Outside [-1, 1) only the translation is reset.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {
   @Override
   public void transformPage(View page, float position) {
      int width = page.getWidth();
      int height = page.getHeight();
      if (position >= -1 && position < 0) { // [-1, 0)
         float scaleFactor = 1 + position; // [0, 1)
         // Integer division puts the pivot on the lower middle pixel for odd sizes: a width of
         // 1081 gives 540.
         page.setPivotX(width / 2);
         page.setPivotY(height / 2);
         page.setScaleY(scaleFactor);
         page.setScaleX(scaleFactor);
         page.setTranslationX(-position * width); // (0, width]
      } else if (position >= 0 && position < 1) { // [0, 1)
         float scaleFactor = 1 - position; // (0, 1]
         page.setPivotX(width / 2);
         page.setPivotY(height / 2);
         page.setScaleY(scaleFactor);
         page.setScaleX(scaleFactor);
         page.setTranslationX(-width * position); // (-width, 0]
      } else {
         page.setTranslationX(0);
      }
   }
}
