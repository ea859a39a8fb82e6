/*
 * Shows a CheckMarkView as the fragment's whole view and forwards the view's completion callback
 * to a Runnable supplied by the caller. The Runnable is read only when the callback fires, so it
 * may be set before or after the view is created. If none is set, the callback does nothing.
 */
package com.talrabex.corelib.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.commons.ui.views.CheckMarkView;
import com.talrabex.corelib.R;

public class CheckMarkFragment extends Fragment {
    /**
     * Set by setRunnableToGifFinish; while null, finish has no effect.
     */
    private Runnable runnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CheckMarkView checkMarkView = new CheckMarkView(getActivity(), new Runnable() {
            @Override
            public void run() {
                CheckMarkFragment.this.finish();
            }
        }, true, R.color.melriro_sdk_white, ColorCustomizationHandler.INSTANCE.getBrandColor());
        return checkMarkView;
    }

    private void finish() {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setRunnableToGifFinish(Runnable runnable) {
        this.runnable = runnable;
    }
}
