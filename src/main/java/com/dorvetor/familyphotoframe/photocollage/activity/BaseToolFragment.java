package com.dorvetor.familyphotoframe.photocollage.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.dorvetor.familyphotoframe.photocollage.R;

public abstract class BaseToolFragment extends Fragment {
    @Override
    public void onCreate(Bundle bundle) {
        setHasOptionsMenu(true);
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The tool menu items are added before the base class handles the menu.
        menuInflater.inflate(R.menu.menu_tool, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses may reload their content each time onDestroyView runs, after the base work has finished.
        refreshContent();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called from onDestroyView after super.onDestroyView(). Does nothing unless a subclass overrides it.
     */
    public void refreshContent() {
    }
}
