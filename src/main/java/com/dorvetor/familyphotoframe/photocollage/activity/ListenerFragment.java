package com.dorvetor.familyphotoframe.photocollage.activity;

import androidx.fragment.app.Fragment;

/**
 * Subclasses must implement releaseResources, which runs right after the superclass onDestroyView. The stored
 * listener is not called here.
 */
public abstract class ListenerFragment extends Fragment {
    private TapListener listener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    public abstract void releaseResources();

    public final TapListener getListener() {
        return listener;
    }

    public final void setListener(TapListener listener) {
        this.listener = listener;
    }

    public interface TapListener {
        void onTap();
    }
}
