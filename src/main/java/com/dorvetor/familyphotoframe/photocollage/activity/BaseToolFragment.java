package com.dorvetor.familyphotoframe.photocollage.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.dorvetor.familyphotoframe.photocollage.R;

public abstract class BaseToolFragment extends Fragment {
    @Override
    public void f0(Bundle bundle) {
        m1(true);
        super.f0(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The tool menu items are added before the base class handles the menu.
        menuInflater.inflate(R.menu.menu_tool, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void m0() {
        super.m0();
        // Subclasses reload their content each time m0 runs, after the base work has finished.
        refreshContent();
    }

    @Override
    public void x0(Menu menu) {
        super.x0(menu);
    }

    /**
     * Called from m0 after super.m0().
     */
    public abstract void refreshContent();
}
