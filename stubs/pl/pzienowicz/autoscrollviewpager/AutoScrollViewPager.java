// Stand-in for AutoScrollViewPager (pl.pzienowicz): a ViewPager that, once started, moves to the next
// page every few seconds (after the last page it goes back to the first) until stopped, with its page
// slide slowed by the scroll duration factor.
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };
    private ScaledScroller scroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /** Each page slide takes this many times ViewPager's own duration. */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void startAutoScroll() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL_MILLIS);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    // ViewPager keeps the Scroller that times its slides in a private field and offers no setter.
    // If the field cannot be reached, slides keep ViewPager's own duration.
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScaledScroller(getContext());
            field.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            scroller = null;
        }
    }

    private static final class ScaledScroller extends Scroller {
        double factor = 1.0;

        ScaledScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
