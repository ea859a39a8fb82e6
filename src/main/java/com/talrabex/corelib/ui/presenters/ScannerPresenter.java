/*
 * Controls the camera scanner frame and its moving line. setScannerRectSize sizes the frame from
 * dp values, and setScannerLineColor colors the line. startScannerLine shows the line with a slide
 * animation, and stopScannerLine stops and hides it.
 */
package com.talrabex.corelib.ui.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrabex.corelib.R;

public class ScannerPresenter {
    private ViewGroup cameraScannerRect;
    private ImageView cameraScannerLine;


    public ScannerPresenter(View rootView) {
        findViews(rootView);
    }

    private void findViews(View rootView){
        cameraScannerRect = rootView.findViewById(R.id.camera_scanner_rect);
        cameraScannerLine = rootView.findViewById(R.id.scanner_line);
    }

    public void setScannerRectSize(Context context, int scannerRectWidth, int scannerRectHeight) {
        // parsing camera scanner rect size - supporting MATCH_PARENT for 'height'
        if(scannerRectWidth == 0 || scannerRectHeight == 0){
            // A zero width or height leaves the current layout size untouched.
            return;
        }

        int width;
        int height;
        // A MATCH_PARENT height makes both dimensions fill the parent, whatever width was passed.
        if(scannerRectHeight == ViewGroup.LayoutParams.MATCH_PARENT){
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            Resources r = context.getResources();
            // Other values are taken as dp and converted to pixels with the screen density, so 200
            // dp at density 2.0 becomes 400 pixels.
            width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scannerRectWidth, r.getDisplayMetrics()));
            height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scannerRectHeight, r.getDisplayMetrics()));
        }
        ViewGroup.LayoutParams lp = cameraScannerRect.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cameraScannerRect.setLayoutParams(lp);
    }

    public void setScannerLineColor(int color){
        cameraScannerLine.setBackgroundColor(color);
    }

    public void startScannerLine(Context context){
        // load the slide animation of the scanner line
        Animation slideAnim = AnimationUtils.loadAnimation(context, R.anim.melriro_sdk_slide_up);
        cameraScannerLine.setVisibility(View.VISIBLE);
        cameraScannerLine.startAnimation(slideAnim);
    }

    public void stopScannerLine(){
        // Clearing the animation before hiding stops the running slide, so a later start begins
        // from the animation's start.
        cameraScannerLine.clearAnimation();
        cameraScannerLine.setVisibility(View.GONE);
    }

}
