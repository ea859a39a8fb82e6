/*
 * Shows a thumbs-up/thumbs-down rating popup and routes the choice. onCreateDialog builds an
 * AlertDialog from the rate_popup layout, starts the animated images, wires both thumbs to onClick
 * and logs that the popup opened. A click dismisses the popup and logs the choice. Thumbs up then
 * starts the native review flow through RateUsHelper, while thumbs down opens
 * RateUsPopupThanksDialog.
 */
package com.melriro.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.glasseson.visionDirect.R;
import com.melriro.managers.RateUsHelper;
import com.melriro.managers.analytics.BIEventsManager;
import com.melriro.managers.analytics.EventSource;

import java.util.HashMap;
import java.util.Map;

public class RateUsThumbsPopupDialog extends BasePopupDialog implements View.OnClickListener {

    public static final String TAG = RateUsThumbsPopupDialog.class.getSimpleName();

    /**
     * Kept so that onClick can dismiss the same dialog that onCreateDialog returned.
     */
    private AlertDialog alertDialog;

    /**
     * Creates the dialog with no arguments bundle, so nothing needs restoring on recreation.
     */
    public static RateUsThumbsPopupDialog newInstance() {
        RateUsThumbsPopupDialog f = new RateUsThumbsPopupDialog();
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rate_popup, container, false);
        // These window settings apply only when the dialog and its window already exist. The
        // transparent background lets the layout's own shape show, and a touch outside closes the
        // popup.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            getDialog().setCanceledOnTouchOutside(true);
        }

        return v;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.rate_popup, null);
        builder.setView(view);

        alertDialog = builder.create();

        // Start Animation
        ImageView ivStarts = view.findViewById(R.id.ivStarts);
        // Starts the drawable's animation immediately, before the dialog is displayed.
        playAnimation(ivStarts);

        // Like Button
        ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ivLike.setOnClickListener(this);
        playAnimation(ivLike);

        // UnLike Button
        ImageView ivUnLike = (ImageView) view.findViewById(R.id.ivUnLike);
        ivUnLike.setOnClickListener(this);
        playAnimation(ivUnLike);

        // Sent each time onCreateDialog runs, so a recreated fragment logs another opening.
        BIEventsManager.getInstance().sendEvent(getActivity(), "Rate Us popup opened", EventSource.HOST);

        return alertDialog;

    }

    @Override
    public void onClick(View view) {
        // Dismisses before routing, so a click from any other view just closes the popup.
        alertDialog.dismiss();
        switch (view.getId()) {
            case R.id.ivLike:
                showRatePopupThanks(true);
                break;
            case R.id.ivUnLike:
                showRatePopupThanks(false);
                break;
        }
    }

    // --------------- logic ---------------

    private void showRatePopupThanks(boolean thumbsUp) {
        // Any failure is logged and swallowed, and the popup is already closed by this point.
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user_rate", thumbsUp ? "thumbs_up" : "thumbs_down");

            // Both choices use the same event name, and only the user_rate parameter tells them
            // apart.
            BIEventsManager.getInstance().sendEvent(getActivity(), "Thumbs up rate", EventSource.HOST, params);
            if (thumbsUp) {
                RateUsHelper.showNativeReviewFlow(getActivity());
            } else {
                // This branch runs only for thumbs down, so the thanks dialog always receives
                // false.
                RateUsPopupThanksDialog.newInstance(thumbsUp).show(getActivity().getSupportFragmentManager(), RateUsPopupThanksDialog.TAG);
            }
        } catch (Throwable e) {
            Log.e(TAG, "showRatePopupThanks failure", e);
        }
    }

    // --------------- animations ---------------

    private void playAnimation(ImageView iv) {
        // Only drawables that implement Animatable, such as animated vectors, are started. A null
        // view or a static drawable is skipped.
        if (iv != null && iv.getDrawable() instanceof Animatable) {

            Animatable animatable = (Animatable) iv.getDrawable();
            if (animatable != null) {
                animatable.start();
            }

        }
    }

}
