/*
 * Builds a one-button alert whose message comes from a boolean stored in the fragment arguments.
 * Create it with newInstance: onCreateDialog reads the boolean with requireArguments, which throws
 * when no arguments were set.
 */
package com.melriro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.glasseson.visionDirect.R;

/**
 * Thanks the user after a rating answer in the thumbs popup; the answer picks the text.
 */
public class RateUsPopupThanksDialog extends BasePopupDialog {

    public static final String TAG = RateUsPopupThanksDialog.class.getSimpleName();

    private static final String ARG_THUMBS_UP = "thumbs_up";

    public static RateUsPopupThanksDialog newInstance(boolean thumbsUp) {
        RateUsPopupThanksDialog f = new RateUsPopupThanksDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_THUMBS_UP, thumbsUp);
        // Arguments survive fragment recreation, so the chosen text is kept after a configuration
        // change.
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean thumbsUp = requireArguments().getBoolean(ARG_THUMBS_UP);
        // The OK button has a null listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rate_us_thanks_title)
                .setMessage(thumbsUp ? R.string.rate_us_thanks_thumbs_up : R.string.rate_us_thanks_thumbs_down)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
