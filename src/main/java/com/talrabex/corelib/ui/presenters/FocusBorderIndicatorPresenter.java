/*
 * Shows the camera-border focus state. showFocusBorderIndicator displays the red border with
 * "Focusing..." in the focusing color, markFocusLocked switches a visible border and text to green
 * and "Focus locked", and hideFocusBorderIndicator hides both. The two colors are set at
 * construction, and the views are looked up once from the root.
 */
package com.talrabex.corelib.ui.presenters;

import android.view.View;
import android.widget.TextView;

import com.talrabex.corelib.R;

public class FocusBorderIndicatorPresenter {
    private View cameraBorderFocusIndicator;
    private TextView cameraBorderFocusIndicatorText;
    private int colorFocusing;
    private int colorFocusLocked;

    public FocusBorderIndicatorPresenter(View rootView, int colorFocusing, int colorFocusLocked) {
        this.colorFocusing = colorFocusing;
        this.colorFocusLocked = colorFocusLocked;
        findViews(rootView);
    }

    private void findViews(View rootView) {
        cameraBorderFocusIndicator = rootView.findViewById(R.id.camera_border_focus_indicator);
        cameraBorderFocusIndicatorText = rootView.findViewById(R.id.camera_border_focus_indicator_text);
    }


    public void showFocusBorderIndicator() {
        cameraBorderFocusIndicator.setVisibility(View.VISIBLE);
        cameraBorderFocusIndicator.setBackgroundResource(R.drawable.melriro_sdk_camera_border_red);

        cameraBorderFocusIndicatorText.setVisibility(View.VISIBLE);
        cameraBorderFocusIndicatorText.setText("Focusing...");
        cameraBorderFocusIndicatorText.setTextColor(colorFocusing);
    }

    public void hideFocusBorderIndicator() {
        cameraBorderFocusIndicator.setVisibility(View.GONE);
        cameraBorderFocusIndicatorText.setVisibility(View.GONE);
    }


    public void markFocusLocked() {
        // Each view is updated only if it is currently visible, so calling this after
        // hideFocusBorderIndicator leaves the indicator hidden.
        if (cameraBorderFocusIndicator.getVisibility() == View.VISIBLE) {
            cameraBorderFocusIndicator.setVisibility(View.VISIBLE);
            cameraBorderFocusIndicator.setBackgroundResource(R.drawable.melriro_sdk_camera_border_green);
            cameraBorderFocusIndicator.invalidate();
        }
        if (cameraBorderFocusIndicatorText.getVisibility() == View.VISIBLE) {
            cameraBorderFocusIndicatorText.setVisibility(View.VISIBLE);
            cameraBorderFocusIndicatorText.setTextColor(colorFocusLocked);
            cameraBorderFocusIndicatorText.setText("Focus locked");
            cameraBorderFocusIndicatorText.invalidate();
        }
    }
}
