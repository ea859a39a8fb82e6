/*
 * Builds an exit confirmation alert whose message and button labels come from text assets, with
 * built-in fallbacks when a text is missing. The positive and negative buttons forward to the
 * listener given through setListener. Both buttons are tinted with the brand color once the dialog
 * shows.
 */
package com.talrabex.corelib.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.corelib.assets.TextAssetsManager;

/**
 * A simple {@link DialogFragment} subclass.
 * Use {@link ExitScanDialogFragment#setListener(OnFragmentInteractionListener)}
 * to handle interaction events.
 */
public class ExitScanDialogFragment extends DialogFragment {
    /**
     * Null until setListener is called; until then, clicks do nothing beyond the dialog's own
     * dismissal.
     */
    private OnFragmentInteractionListener mListener;


    // Required empty public constructor
    public ExitScanDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String promptTranslation = TextAssetsManager.get(getContext()).getStringResource("popupClose_ok");
        // A null or empty translation falls back to a default; for example, a missing
        // popupClose_ok gives "yes".
        final String prompt = promptTranslation == null || promptTranslation.isEmpty() ? "yes" : promptTranslation;
        String cancelTranslation = TextAssetsManager.get(getContext()).getStringResource("popupClose_cancel");
        final String cancel = cancelTranslation == null || cancelTranslation.isEmpty() ? "no" : cancelTranslation;
        String labelTranslation = TextAssetsManager.get(getContext()).getStringResource("popupClose_body");
        String label = labelTranslation == null || labelTranslation.isEmpty() ? "exit?" : labelTranslation;


        builder.setMessage(label)
                .setPositiveButton(prompt, (dialog, id) -> {
                    if (mListener != null) {
                        mListener.onDialogExitScanButtonClicked();
                    }
                })
                .setNegativeButton(cancel, (dialog, id) -> {
                    if (mListener != null) {
                        mListener.onDialogCancelButtonClicked();
                    }
                });
        AlertDialog alertDialog = builder.create();
        Dialog dialogToReturn = alertDialog;
        // Buttons are tinted in the show listener because the alert's buttons are only reliably
        // available once it is shown; a brand color of 0 leaves them unchanged.
        dialogToReturn.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
                if (brandColor != 0) {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(brandColor);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(brandColor);
                }
            }
        });
        return alertDialog;
    }

    /**
     * The listener is only held in a field, so a fragment recreated by the system has none until
     * this is called again.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    public interface OnFragmentInteractionListener {
        void onDialogExitScanButtonClicked();

        void onDialogCancelButtonClicked();
    }
}
