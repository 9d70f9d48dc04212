/*
 * Turns a stream of touch events on a view into a two-finger scale gesture and reports it to an
 * OnScaleListener through begin, scale and end callbacks. onTouchEvent is the single entry point.
 * It tracks two pointer ids and keeps copies of a baseline event and the latest event, then calls
 * updateStateByEvent to derive the span vectors, focus point and pressures from them. The getters
 * read those fields during a callback, and the span and scale factor are computed lazily and
 * cached until the next update. Only an ACTION_DOWN clears the invalid-stream flag; until one
 * arrives, every event is ignored.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.PointF;

public final class CustomScaleDetector {
   private static final String TAG;
   private static final float SCALE_THRESHOLD;
   /**
    * Receives the gesture callbacks; onScaleBegin's result decides whether the gesture counts as
    * in progress, and onScale's result decides whether the baseline event moves forward.
    */
   private final OnScaleListener listener;
   /**
    * Vector from the active pointer to the second pointer in the latest event; it is zeroed at
    * each update and stays zero when the pointers can't be found. getDelta hands out this same
    * object, so a caller that keeps it sees it change.
    */
   private final PointF delta = new PointF();
   /**
    * Ids of the two pointers whose distance is measured; -1 when no pointer is tracked.
    */
   private int activePointerId;
   private int secondPointerId;
   /**
    * Decides which tracked pointer survives when a new finger restarts the gesture: true keeps the
    * active pointer, false keeps the second one.
    */
   private boolean isFirstPointerPrimary;
   /**
    * Baseline event the previous span is measured from; it moves forward only when a scale step is
    * accepted or the gesture restarts, and it must be non-null whenever updateStateByEvent runs.
    */
   private MotionEvent prevEvent;
   private MotionEvent currEvent;
   /**
    * Set when a tracked pointer is missing from either event; onTouchEvent then returns false for
    * everything until the next ACTION_DOWN.
    */
   private boolean invalidStream;
   private boolean inProgress;
   /**
    * scaleFactor, currSpan and prevSpan use -1 to mean not yet computed; a real span or ratio of
    * spans is never negative, so the marker can't clash with a result.
    */
   private float scaleFactor;
   private float focusX;
   private float focusY;
   private float currPressure;
   private float prevPressure;
   private float prevSpanX;
   private float prevSpanY;
   private float prevSpan;
   private float currSpanX;
   private float currSpanY;
   private float currSpan;

   /**
    * Returns the first pointer index that is neither index nor the index of the given pointer id,
    * or -1 if there is none; passing -1 as index excludes only that pointer. With three pointers,
    * the given pointer at index 1 and index 0, it returns 2.
    */
   private final int findNewPointerIndex(MotionEvent ev, int activePointerId, int index) {
      int pointerCount = ev.getPointerCount();
      int activePointerIndex = ev.findPointerIndex(activePointerId);

      for(int i = 0; i < pointerCount; ++i) {
         if (i != index && i != activePointerIndex) {
            return i;
         }
      }

      return -1;
   }

   private final float getCurrSpan() {
      if (this.currSpan == -1.0F) {
         float sx = this.currSpanX;
         float sy = this.currSpanY;
         this.currSpan = (float)Math.sqrt((double)(sx * sx + sy * sy));
      }

      return this.currSpan;
   }

   private final float getPrevSpan() {
      if (this.prevSpan == -1.0F) {
         float sx = this.prevSpanX;
         float sy = this.prevSpanY;
         this.prevSpan = (float)Math.sqrt((double)(sx * sx + sy * sy));
      }

      return this.prevSpan;
   }

   /**
    * Recycles both held event copies back to the MotionEvent pool and forgets the pointers, so the
    * next gesture starts from nothing; isFirstPointerPrimary is left as it was.
    */
   private final void reset() {
      if (this.prevEvent != null) {
         this.prevEvent.recycle();
         this.prevEvent = null;
      }

      if (this.currEvent != null) {
         this.currEvent.recycle();
         this.currEvent = null;
      }

      this.inProgress = false;
      this.activePointerId = -1;
      this.secondPointerId = -1;
      this.invalidStream = false;
   }

   /**
    * Copies the new event as the current one, clears the cached span and scale values, and
    * measures both pointer vectors against the stored baseline. For example, an active pointer at
    * (100, 200) and a second at (300, 200) give a span vector of (200, 0) and a focus of (200,
    * 200).
    */
   private final void updateStateByEvent(View view, MotionEvent curr) {
      if (this.currEvent != null) {
         this.currEvent.recycle();
      }

      this.currEvent = MotionEvent.obtain(curr);
      this.currSpan = -1.0F;
      this.prevSpan = -1.0F;
      this.scaleFactor = -1.0F;
      this.delta.set(0.0F, 0.0F);
      MotionEvent prev = this.prevEvent;
      int index0 = prev.findPointerIndex(this.activePointerId);
      int index1 = prev.findPointerIndex(this.secondPointerId);
      int currIndex0 = curr.findPointerIndex(this.activePointerId);
      int currIndex1 = curr.findPointerIndex(this.secondPointerId);
      // All four indices must exist, because the baseline and the current event are compared
      // pointer by pointer.
      if (index0 >= 0 && index1 >= 0 && currIndex0 >= 0 && currIndex1 >= 0) {
         float px0 = prev.getX(index0);
         float py0 = prev.getY(index0);
         float px1 = prev.getX(index1);
         float py1 = prev.getY(index1);
         float cx0 = curr.getX(currIndex0);
         float cy0 = curr.getY(currIndex0);
         float cx1 = curr.getX(currIndex1);
         float cy1 = curr.getY(currIndex1);
         float cvx = cx1 - cx0;
         float cvy = cy1 - cy0;
         this.delta.set(cvx, cvy);
         this.prevSpanX = px1 - px0;
         this.prevSpanY = py1 - py0;
         this.currSpanX = cvx;
         this.currSpanY = cvy;
         this.focusX = cx0 + cvx * 0.5F;
         this.focusY = cy0 + cvy * 0.5F;
         long timeDelta = curr.getEventTime() - prev.getEventTime();
         // Pressures are summed over the two pointers; onTouchEvent compares the two sums.
         this.currPressure = curr.getPressure(currIndex0) + curr.getPressure(currIndex1);
         this.prevPressure = prev.getPressure(index0) + prev.getPressure(index1);
      } else {
         this.invalidStream = true;
         Log.e(TAG, "Invalid MotionEvent stream detected.", new Throwable());
         // A running gesture is ended here so the listener still gets its end callback.
         if (this.inProgress) {
            this.listener.onScaleEnd(view, this);
         }

      }
   }

   public final PointF getDelta() {
      return this.delta;
   }

   public final float getFocusX() {
      return this.focusX;
   }

   public final float getFocusY() {
      return this.focusY;
   }

   public final float getScaleFactor() {
      if (this.scaleFactor == -1.0F) {
         // Ratio of current to baseline span: 150 px now over 100 px at the baseline gives 1.5,
         // cached until the next update.
         this.scaleFactor = this.getCurrSpan() / this.getPrevSpan();
      }

      return this.scaleFactor;
   }

   public final boolean isInProgress() {
      return this.inProgress;
   }

   /**
    * Returns true for every event it processes and false while the stream is marked invalid.
    */
   public final boolean onTouchEvent(View view, MotionEvent event) {
      int action = event.getActionMasked();
      if (action == MotionEvent.ACTION_DOWN) {
         // A first finger always starts over, clearing even an invalid stream.
         this.reset();
      }

      boolean handled = false;
      if (!this.invalidStream) {
         if (!this.inProgress) {
            if (action == MotionEvent.ACTION_DOWN) {
               this.activePointerId = event.getPointerId(0);
               this.isFirstPointerPrimary = true;
            } else if (action == MotionEvent.ACTION_UP) {
               this.reset();
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
               // ACTION_POINTER_DOWN: a second finger starts the scale gesture
               if (this.prevEvent != null) {
                  this.prevEvent.recycle();
               }

               this.prevEvent = MotionEvent.obtain(event);
               // The pointer that just went down becomes the second pointer; if the stored active
               // pointer is missing or is that same pointer, the first other pointer in the event
               // takes its place.
               int index1 = event.getActionIndex();
               int index0 = event.findPointerIndex(this.activePointerId);
               this.secondPointerId = event.getPointerId(index1);
               if (index0 < 0 || index0 == index1) {
                  this.activePointerId = event.getPointerId(this.findNewPointerIndex(event, this.secondPointerId, -1));
               }

               this.isFirstPointerPrimary = false;
               this.updateStateByEvent(view, event);
               // Whatever onScaleBegin returns decides whether later moves are treated as scaling.
               this.inProgress = this.listener.onScaleBegin(view, this);
            }
         } else if (action == MotionEvent.ACTION_UP) {
            this.reset();
         } else if (action == MotionEvent.ACTION_MOVE) {
            this.updateStateByEvent(view, event);
            // The baseline moves to this event only when the summed pressure stays above 0.67 of
            // the baseline's and the listener accepts the step. A sum of 0.6 against 1.0 gives
            // 0.6, so the old baseline stays and the next factor is measured from it again.
            if (this.currPressure / this.prevPressure > SCALE_THRESHOLD && this.listener.onScale(view, this)) {
               this.prevEvent.recycle();
               this.prevEvent = MotionEvent.obtain(event);
            }
         } else if (action == MotionEvent.ACTION_CANCEL) {
            this.listener.onScaleEnd(view, this);
            this.reset();
         } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // ACTION_POINTER_DOWN: restart the gesture with the new pointer
            this.listener.onScaleEnd(view, this);
            // A further finger ends the current gesture and starts a new one between the kept
            // pointer and the new pointer; since baseline and current event are then the same, the
            // scale factor restarts at 1.
            int oldActiveId = this.activePointerId;
            int oldSecondId = this.secondPointerId;
            this.reset();
            this.prevEvent = MotionEvent.obtain(event);
            this.activePointerId = this.isFirstPointerPrimary ? oldActiveId : oldSecondId;
            this.secondPointerId = event.getPointerId(event.getActionIndex());
            this.isFirstPointerPrimary = false;
            if (event.findPointerIndex(this.activePointerId) < 0 || this.activePointerId == this.secondPointerId) {
               this.activePointerId = event.getPointerId(this.findNewPointerIndex(event, this.secondPointerId, -1));
            }

            this.updateStateByEvent(view, event);
            this.inProgress = this.listener.onScaleBegin(view, this);
         } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int pc = event.getPointerCount();
            int index = event.getActionIndex();
            int id = event.getPointerId(index);
            boolean endScale = false;
            // With more than two fingers down, lifting a tracked finger swaps in another finger
            // and restarts the gesture; with two or fewer the gesture ends.
            if (pc > 2) {
               int activeId = this.activePointerId;
               if (id == activeId) {
                  int newIndex = this.findNewPointerIndex(event, this.secondPointerId, index);
                  if (newIndex < 0) {
                     endScale = true;
                  } else {
                     this.listener.onScaleEnd(view, this);
                     this.activePointerId = event.getPointerId(newIndex);
                     this.isFirstPointerPrimary = true;
                     this.prevEvent.recycle();
                     this.prevEvent = MotionEvent.obtain(event);
                     this.updateStateByEvent(view, event);
                     this.inProgress = this.listener.onScaleBegin(view, this);
                  }
               } else if (id == this.secondPointerId) {
                  int newIndex = this.findNewPointerIndex(event, activeId, index);
                  if (newIndex < 0) {
                     endScale = true;
                  } else {
                     this.listener.onScaleEnd(view, this);
                     this.secondPointerId = event.getPointerId(newIndex);
                     this.isFirstPointerPrimary = false;
                     this.prevEvent.recycle();
                     this.prevEvent = MotionEvent.obtain(event);
                     this.updateStateByEvent(view, event);
                     this.inProgress = this.listener.onScaleBegin(view, this);
                  }
               }

               // Whichever finger lifted, the baseline moves to this event before the next move is
               // measured.
               this.prevEvent.recycle();
               this.prevEvent = MotionEvent.obtain(event);
               this.updateStateByEvent(view, event);
            } else {
               endScale = true;
            }

            // The lifting pointer is still part of this event, so the spans can be measured once
            // more. The focus is then set to the remaining finger, and that finger becomes the
            // active pointer so a new finger can start another gesture.
            if (endScale) {
               this.updateStateByEvent(view, event);
               int remainingId = this.activePointerId;
               if (id == remainingId) {
                  remainingId = this.secondPointerId;
               }

               int remainingIndex = event.findPointerIndex(remainingId);
               this.focusX = event.getX(remainingIndex);
               this.focusY = event.getY(remainingIndex);
               this.listener.onScaleEnd(view, this);
               this.reset();
               this.activePointerId = remainingId;
               this.isFirstPointerPrimary = true;
            }
         }

         handled = true;
      }

      return handled;
   }

   static {
      TAG = "ScaleGestureDetector";
      SCALE_THRESHOLD = 0.67F;
   }

   public CustomScaleDetector(OnScaleListener mListener) {
      this.listener = mListener;
   }

   public interface OnScaleListener {
      boolean onScaleBegin(View view, CustomScaleDetector detector);

      boolean onScale(View view, CustomScaleDetector detector);

      void onScaleEnd(View view, CustomScaleDetector detector);
   }

   /**
    * Supplies an empty onScaleEnd so subclasses only need to write onScaleBegin and onScale.
    */
   public abstract static class SimpleScaleListener implements OnScaleListener {
      @Override
      public void onScaleEnd(View view, CustomScaleDetector detector) {
      }
   }
}
