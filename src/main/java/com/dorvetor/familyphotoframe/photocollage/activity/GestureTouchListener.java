/*
 * Turns raw touches on one view into changes to that view's translation, scale and rotation. Each
 * event is copied and mapped into the parent's coordinates. The copy goes to CustomScaleDetector
 * for two-finger scale and rotate, to a GestureDetector for tap and long press, and is then
 * handled here for one-finger dragging. lastX, lastY and dragging carry the drag from one event to
 * the next.
 */
package com.dorvetor.familyphotoframe.photocollage.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a movable item: one finger drags the view it is set on, two fingers scale
 * and rotate it (CustomScaleDetector), a tap reaches TouchCallback.onClick and a long press
 * TouchCallback.onLongClick. The callback is optional.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final CustomScaleDetector scaleDetector;
    private TouchCallback touchCallback;
    private float lastX;
    private float lastY;
    /**
     * True once there is a stored point to measure a one-finger move from; cleared by a second
     * finger, by up and by cancel.
     */
    private boolean dragging;

    /**
     * @param parentView  the view the item moves in; may be null (not needed: moves are measured in the parent's coordinates)
     * @param contentView the item's content view; its context drives tap and long-press detection
     */
    public GestureTouchListener(View parentView, View contentView) {
        this.gestureDetector = new GestureDetector(contentView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes GestureDetector keep following the gesture,
                // which it needs in order to report taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchCallback != null) {
                    touchCallback.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchCallback != null) {
                    touchCallback.onLongClick();
                }
            }
        });
        this.scaleDetector = new CustomScaleDetector(new ScaleRotateListener());
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent touchEvent) {
        // The view itself moves, turns and scales, so its own coordinates shift under the fingers:
        // the gesture is measured in the parent's coordinates instead.
        MotionEvent event = MotionEvent.obtain(touchEvent);
        // view.getMatrix() holds the view's translation, rotation and scale, and adding left and
        // top then gives parent coordinates. For example, with no rotation or scale, translationX
        // 50 and left 100, a touch at local x 10 becomes 160.
        event.transform(view.getMatrix());
        event.offsetLocation(view.getLeft(), view.getTop());
        // Both detectors see the mapped copy, so scale spans and rotation angles are also measured
        // in parent coordinates.
        scaleDetector.onTouchEvent(view, event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                // The touched item is raised above its siblings at the start of every touch.
                view.bringToFront();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers scale and rotate; dragging waits until one finger is left.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves drag, and only while the scale detector is idle. The
                // first such move after a second finger lifts only records the point, because
                // dragging is false then, so the item does not jump by the distance between the
                // fingers.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (dragging) {
                        view.setTranslationX(view.getTranslationX() + event.getX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // The copy made by obtain must be recycled here; the original event belongs to the caller
        // and is left untouched.
        event.recycle();
        // Always claims the event so the rest of the gesture keeps coming to this listener.
        return true;
    }

    /**
     * Scales by the span ratio and turns by the change of angle of the vector between the fingers.
     */
    private final class ScaleRotateListener extends CustomScaleDetector.SimpleScaleListener {
        private float prevAngle;

        @Override
        public boolean onScaleBegin(View view, CustomScaleDetector detector) {
            // Storing the starting angle makes the first onScale turn the view by the change only,
            // not by the fingers' absolute angle.
            prevAngle = angleOf(detector);
            return true;
        }

        @Override
        public boolean onScale(View view, CustomScaleDetector detector) {
            // The factor is multiplied into the current scale, so successive factors compound: 1.1
            // and then 1.1 leaves the view at 1.21 times its start.
            float factor = detector.getScaleFactor();
            view.setScaleX(view.getScaleX() * factor);
            view.setScaleY(view.getScaleY() * factor);
            float angle = angleOf(detector);
            // atan2 gives the angle of the finger-to-finger vector from -180 to 180 degrees, and
            // only the difference from prevAngle is added. A turn across the ±180 line adds a step
            // near 360, which looks the same on screen.
            view.setRotation(view.getRotation() + angle - prevAngle);
            prevAngle = angle;
            return true;
        }

        private float angleOf(CustomScaleDetector detector) {
            return (float) Math.toDegrees(Math.atan2(detector.getDelta().y, detector.getDelta().x));
        }
    }

    /**
     * Receives a tap (onClick) and a long press (onLongClick) on the item.
     */
    public interface TouchCallback {
        void onClick();

        void onLongClick();
    }
}
