/*
 * Holds a hollow area's position, its initial and current size, an optional Path and center Point,
 * and an index. The constructor copies the initial size into width and height; setters may change
 * those later while initWidth and initHeight stay fixed. toString, equals and hashCode use only
 * the position, initial size, path and center point, so width, height and index never affect
 * equality. Because hollowX and hollowY have setters, changing them can change the hash of an
 * instance already stored in a hash-based collection.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.graphics.Path;
import android.graphics.Point;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class HollowModel {
   private float hollowX;
   private float hollowY;
   private float initWidth;
   private float initHeight;
   private final Path path;
   private final Point centerPoint;
   private float width;
   private float height;
   private int index;

   public final float getHollowX() {
      return this.hollowX;
   }

   public final void setHollowX(float hollowX) {
      this.hollowX = hollowX;
   }

   public final float getHollowY() {
      return this.hollowY;
   }

   public final void setHollowY(float hollowY) {
      this.hollowY = hollowY;
   }

   public final Path getPath() {
      return this.path;
   }

   public final Point getCenterPoint() {
      return this.centerPoint;
   }

   public final float getWidth() {
      return this.width;
   }

   public final void setWidth(float width) {
      this.width = width;
   }

   public final float getHeight() {
      return this.height;
   }

   public final void setHeight(float height) {
      this.height = height;
   }

   public final int getIndex() {
      return this.index;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public HollowModel(float hollowX, float hollowY, float initWidth, float initHeight, Path path, Point centerPoint) {
      super();
      this.hollowX = hollowX;
      this.hollowY = hollowY;
      this.initWidth = initWidth;
      this.initHeight = initHeight;
      this.path = path;
      this.centerPoint = centerPoint;
      this.width = this.initWidth;
      this.height = this.initHeight;
      // Starts at -1 until setIndex is called.
      this.index = -1;
   }

   // Default-argument constructor: flag 16 leaves the path null, flag 32 leaves the center point null.
   public HollowModel(float hollowX, float hollowY, float initWidth, float initHeight, Path path, Point centerPoint,
                      int defaults, DefaultConstructorMarker marker) {
      // A set bit in defaults replaces the passed argument with null. For example, defaults 48
      // nulls both path and centerPoint, 16 nulls only the path, and all other bits are ignored.
      this(hollowX, hollowY, initWidth, initHeight, (defaults & 16) != 0 ? null : path,
            (defaults & 32) != 0 ? null : centerPoint);
   }

   @Override
   public String toString() {
      return "HollowModel(hollowX=" + this.hollowX + ", hollowY=" + this.hollowY + ", initWidth=" + this.initWidth + ", initHeight=" + this.initHeight + ", path=" + this.path + ", centerPoint=" + this.centerPoint + ")";
   }

   @Override
   public int hashCode() {
      // Combines the six fields with the multiply-by-31 scheme, using float bit patterns and 0 for
      // a null path or point. These are the same fields that equals compares.
      int result = Float.floatToIntBits(this.hollowX);
      result = result * 31 + Float.floatToIntBits(this.hollowY);
      result = result * 31 + Float.floatToIntBits(this.initWidth);
      result = (result * 31 + Float.floatToIntBits(this.initHeight)) * 31;
      Path path = this.path;
      result = (result + (path != null ? path.hashCode() : 0)) * 31;
      Point point = this.centerPoint;
      return result + (point != null ? point.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof HollowModel) {
            HollowModel model = (HollowModel) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // matches floatToIntBits in hashCode, so equal objects get equal hashes.
            if (Float.compare(this.hollowX, model.hollowX) == 0 && Float.compare(this.hollowY, model.hollowY) == 0 && Float.compare(this.initWidth, model.initWidth) == 0 && Float.compare(this.initHeight, model.initHeight) == 0 && Objects.equals(this.path, model.path) && Objects.equals(this.centerPoint, model.centerPoint)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
