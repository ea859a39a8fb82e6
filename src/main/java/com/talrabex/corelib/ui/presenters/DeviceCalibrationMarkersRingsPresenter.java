/*
 * Draws four calibration marker rings over the camera view and toggles a detection indication for
 * each. The constructor looks up the container and four marker layouts, wrapping each in a
 * MarkerView that holds its root, ring and indication views. List index i matches entry i of the
 * arrays passed in. showMarkersRings sizes, colors and positions every ring and resets all
 * indications to hidden. updateMarkersDetectionIndication then turns single indications on or off,
 * and hideMarkersRings hides the whole group.
 */
package com.talrabex.corelib.ui.presenters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.R;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceCalibrationMarkersRingsPresenter {


    private static final int MARKERS_COUNT = 4;
    private static final String TAG = DeviceCalibrationMarkersRingsPresenter.class.getSimpleName();
    private View markersRingsRoot;
    /**
     * Filled in id order 1 to 4 by findViews; it must hold MARKERS_COUNT entries because the loops
     * index it directly.
     */
    private List<MarkerView> markersViews = new ArrayList<>(MARKERS_COUNT);

    public DeviceCalibrationMarkersRingsPresenter(View rootView) {
        findViews(rootView);
    }

    private void findViews(View rootView) {
        markersRingsRoot = rootView.findViewById(R.id.camera_deviceCalibration_markersRings_root);
        markersViews.add(new MarkerView(rootView.findViewById(R.id.camera_deviceCalibration_markersRings_1)));
        markersViews.add(new MarkerView(rootView.findViewById(R.id.camera_deviceCalibration_markersRings_2)));
        markersViews.add(new MarkerView(rootView.findViewById(R.id.camera_deviceCalibration_markersRings_3)));
        markersViews.add(new MarkerView(rootView.findViewById(R.id.camera_deviceCalibration_markersRings_4)));
    }

    /**
     * markersInfo needs at least four entries or the loop throws ArrayIndexOutOfBoundsException;
     * the container is made visible only after every marker is placed.
     */
    public void showMarkersRings(Context context, MarkerRingInfo[] markersInfo, int markerDiameterPixels) {
        for (int i = 0; i < MARKERS_COUNT; ++i) {
            MarkerView markerView = markersViews.get(i);
            int color = markersInfo[i].getColorInt();
            showMarker(context, markerView, markerDiameterPixels, markersInfo[i].getCoordinates(), color);
            // Every indication is reset to hidden during the pass, so a fresh display starts with
            // no marker marked as detected.
            boolean[] markersDetectionIndication = {false, false, false, false};
            updateMarkersDetectionIndication(markersDetectionIndication);
        }
        markersRingsRoot.setVisibility(View.VISIBLE);
    }

    public void hideMarkersRings() {
        markersRingsRoot.setVisibility(View.GONE);
    }

    /**
     * Entry i shows or hides marker i's indication; the array must hold at least four values.
     */
    public void updateMarkersDetectionIndication(boolean[] marksDetectedMarkers) {
        for (int i = 0; i < MARKERS_COUNT; ++i) {
            showMarkerIndication(markersViews.get(i).indication, marksDetectedMarkers[i]);
        }
    }

    private void showMarker(Context context, MarkerView markerView, int markerDiameterPixels, Point markerCenter, int colorInt) {
        // Size and position come before color and visibility; the position step reads the ring's
        // newly set width and height.
        setMarkerSizeAndPosition(markerView, markerDiameterPixels, markerCenter);
        setMarkerColor(context, markerView.ring, colorInt);
        markerView.root.setVisibility(View.VISIBLE);
    }

    private void setMarkerColor(Context context, View ring, int colorInt) {
        try {
            Drawable background = ring.getBackground();
            // mutate gives this ring its own drawable state, so changing the stroke does not alter
            // other views that share the same background resource.
            background = background.mutate();
            ((GradientDrawable) background).setStroke(10, colorInt);
            ring.setBackground(background);
        } catch (Exception e) {
            Logger.e(TAG, "setMarkerColor error", e);
        }
    }

    private void setMarkerSizeAndPosition(MarkerView markerView, int markerDiameterPixels, Point markerCenter) {

        View ring = markerView.ring;
        {
            // The ring becomes a square of the given diameter.
            ViewGroup.LayoutParams lp = ring.getLayoutParams();
            lp.width = markerDiameterPixels;
            lp.height = markerDiameterPixels;
            ring.setLayoutParams(lp);
        }
        {
            View indication = markerView.indication;
            // The indication only takes the diameter as its width and keeps its own height.
            ViewGroup.LayoutParams lp = indication.getLayoutParams();
            lp.width = markerDiameterPixels;
            indication.setLayoutParams(lp);
        }
        // Must run after the ring's layout params are updated, because the position is computed
        // from them.
        Point markerRootPosition = getMarkerRootPosition(markerView, markerCenter);
        Logger.d(TAG, "setting marker root position to [" + markerRootPosition.x + ", " + markerRootPosition.y + "]");
        // setX and setY place the marker root's top-left corner, which puts the ring's center on
        // markerCenter.
        markerView.root.setX(markerRootPosition.x);
        markerView.root.setY(markerRootPosition.y);
    }


    private void showMarkerIndication(View markerDiff, boolean b) {
        if (b) {
            markerDiff.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indication's space in the layout, so the marker
            // does not reflow when detection toggles.
            markerDiff.setVisibility(View.INVISIBLE);
        }
    }


    private Point getMarkerRootPosition(MarkerView markerView, Point markerCenter) {
        ViewGroup.LayoutParams lp = markerView.ring.getLayoutParams();
        // Shifts the center back by half the ring size: center (500, 300) with a 100-pixel ring
        // gives top-left (450, 250); integer division drops the half pixel for odd sizes.
        int left = markerCenter.x - lp.width / 2;
        int top = markerCenter.y - lp.height / 2;
        return new Point(left, top);
    }

    /**
     * Groups one marker's views, found by the same child ids inside each marker root.
     */
    private class MarkerView {

        ViewGroup root;
        View ring;
        View indication;

        MarkerView(View rootView) {
            root = (ViewGroup) rootView;
            ring = rootView.findViewById(R.id.deviceCalibrationMarker_ring);
            indication = rootView.findViewById(R.id.deviceCalibrationMarker_indication);
        }
    }
}
