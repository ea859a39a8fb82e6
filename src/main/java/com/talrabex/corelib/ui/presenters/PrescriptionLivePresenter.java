/*
 * Shows live prescription values and the phone distance on the camera screen from a
 * ShowPrescriptionOnVerifyAction. updatePrescriptionInfo fills the six left and right sphere,
 * cylinder and axis fields and the distance view. When the action counts as empty, it hides both
 * containers instead. hidePrescriptionInfo hides them directly, and the text views are looked up
 * inside their containers once, at construction.
 */
package com.talrabex.corelib.ui.presenters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrabex.corelib.R;
import com.talrabex.corelib.actions.models.ShowPrescriptionOnVerifyAction;

public class PrescriptionLivePresenter {
    private TextView cameraDistance;
    private TextView cameraDistanceExpected;

    private ViewGroup prescriptionInfoContainer;
    private TextView prescriptionLeftSphere;
    private TextView prescriptionLeftCyl;
    private TextView prescriptionLeftAxis;

    private TextView prescriptionRightSphere;
    private TextView prescriptionRightCyl;
    private TextView prescriptionRightAxis;

    private ViewGroup cameraDistanceView;

    public PrescriptionLivePresenter(View rootView) {
        findViews(rootView);
    }

    private void findViews(View rootView) {
        prescriptionInfoContainer = rootView.findViewById(R.id.camera_prescription_container);

        // The lens fields are searched within the prescription container, so they must be its
        // descendants in the layout.
        prescriptionLeftSphere = prescriptionInfoContainer.findViewById(R.id.prescription_left_sphere);
        prescriptionLeftCyl = prescriptionInfoContainer.findViewById(R.id.prescription_left_cyl);
        prescriptionLeftAxis = prescriptionInfoContainer.findViewById(R.id.prescription_left_axis);

        prescriptionRightSphere = prescriptionInfoContainer.findViewById(R.id.prescription_right_sphere);
        prescriptionRightCyl = prescriptionInfoContainer.findViewById(R.id.prescription_right_cyl);
        prescriptionRightAxis = prescriptionInfoContainer.findViewById(R.id.prescription_right_axis);

        cameraDistanceView = rootView.findViewById(R.id.distance_view);
        cameraDistance = cameraDistanceView.findViewById(R.id.camera_distance_actual);
        cameraDistanceExpected = cameraDistanceView.findViewById(R.id.camera_distance_expected);

    }

    public void updatePrescriptionInfo(Context context, ShowPrescriptionOnVerifyAction showPrescriptionOnVerifyAction) {
        if (isEmptyResponse(showPrescriptionOnVerifyAction)) {
            // prescription is null or empty
            hidePrescriptionInfo();
        } else {
            prescriptionLeftSphere.setText(showPrescriptionOnVerifyAction.l_sph);
            prescriptionLeftCyl.setText(showPrescriptionOnVerifyAction.l_cyl);
            prescriptionLeftAxis.setText(showPrescriptionOnVerifyAction.l_axis);
            prescriptionRightSphere.setText(showPrescriptionOnVerifyAction.r_sph);
            prescriptionRightCyl.setText(showPrescriptionOnVerifyAction.r_cyl);
            prescriptionRightAxis.setText(showPrescriptionOnVerifyAction.r_axis);
            prescriptionInfoContainer.setVisibility(View.VISIBLE);

            // The expected figure is fixed text; only the actual distance comes from the action.
            cameraDistanceExpected.setText("450");
            cameraDistance.setText(String.valueOf(showPrescriptionOnVerifyAction.phone_distance));
            // The distance text is green when is_distance_in_range is true and red otherwise; the
            // color resource is resolved through the context.
            int cameraDistanceTextColor = showPrescriptionOnVerifyAction.is_distance_in_range ? R.color.melriro_sdk_green : R.color.melriro_sdk_red;
            cameraDistance.setTextColor(ContextCompat.getColor(context, cameraDistanceTextColor));
            cameraDistanceView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePrescriptionInfo() {
        prescriptionInfoContainer.setVisibility(View.GONE);
        cameraDistanceView.setVisibility(View.GONE);
    }

    /**
     * Empty means null, or distance 0 with both sphere strings exactly "0". For example, distance
     * 0 with l_sph "0" and r_sph "-1.25" is not empty and is displayed. A null l_sph does not
     * equal "0", so it does not count as empty.
     */
    private boolean isEmptyResponse(ShowPrescriptionOnVerifyAction showPrescriptionOnVerifyAction) {
        if (showPrescriptionOnVerifyAction == null) {
            return true;
        }
        return showPrescriptionOnVerifyAction.phone_distance == 0 &&
                "0".equals(showPrescriptionOnVerifyAction.l_sph) &&
                "0".equals(showPrescriptionOnVerifyAction.r_sph);
    }
}
