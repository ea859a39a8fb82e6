/*
 * Positions two camera overlays, a rectangle matching a focus area and a marker at a focus point;
 * each is shown at the given coordinates and hidden with GONE.
 */
package com.talrabex.corelib.ui.presenters;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.talrabex.corelib.R;

public class FocusIndicatorPresenter {
    private View serverFocusPointIndicator;
    private View focusIndicatorRect;
    public FocusIndicatorPresenter(View rootView) {
        findViews (rootView);
    }

    private void findViews(View rootView) {
        serverFocusPointIndicator = rootView.findViewById(R.id.serverFocusPointIndicator);
        focusIndicatorRect = rootView.findViewById(R.id.camera_focus_indicator_rect);
    }

    public void showFocusAreaIndicator(Rect focusArea) {
        focusIndicatorRect.setVisibility(View.VISIBLE);
        // The rect's left and top become the view's position and its width and height the view's
        // size, so Rect(100, 200, 300, 350) places it at (100, 200) with size 200 by 150.
        focusIndicatorRect.setX(focusArea.left);
        focusIndicatorRect.setY(focusArea.top);
        ViewGroup.LayoutParams lp = focusIndicatorRect.getLayoutParams();
        lp.width = focusArea.width();
        lp.height = focusArea.height();
        focusIndicatorRect.invalidate();
    }

    public void hideFocusAreaIndicator() {
        focusIndicatorRect.setVisibility(View.GONE);
    }

    public void showServerFocusPointIndicator(Point focusPoint) {
        serverFocusPointIndicator.setVisibility(View.VISIBLE);
        // The point sets the indicator's top-left corner, not its center.
        serverFocusPointIndicator.setX(focusPoint.x);
        serverFocusPointIndicator.setY(focusPoint.y);
        serverFocusPointIndicator.invalidate();
    }

    public void hideServerFocusPointIndicator() {
        serverFocusPointIndicator.setVisibility(View.GONE);
    }
}
