/*
 * Binds the layout melriro_sdk_activity_process_has_died_alert to four typed references: a
 * continue button, an alert image, a message and a title. inflate loads the layout and passes its
 * root to bind. bind resolves each child by ID in that order and constructs the binding only when
 * all four exist. On the first missing one it throws a NullPointerException carrying that view's
 * resource name. The fields are final, so a binding always points at the views it was built from.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class MelriroSdkActivityProcessHasDiedAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final GlassesOnTextViewRegular tvMessage;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkActivityProcessHasDiedAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull ImageView ivAlert,
      @NonNull GlassesOnTextViewRegular tvMessage, @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivAlert = ivAlert;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is never attached and takes no layout params from a container.
   */
  @NonNull
  public static MelriroSdkActivityProcessHasDiedAlertBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityProcessHasDiedAlertBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.melriro_sdk_activity_process_has_died_alert, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityProcessHasDiedAlertBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it names the missing view for the message below.
    int id;
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tv_message;
      GlassesOnTextViewRegular tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Checked last; if tv_message and tv_title are both absent, the break at tv_message fires
      // first, so only tv_message is reported.
      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout and throws ClassCastException for any other
      // root, even with all four children present.
      return new MelriroSdkActivityProcessHasDiedAlertBinding((ConstraintLayout) rootView,
          btnContinue, ivAlert, tvMessage, tvTitle);
    }
    // getResourceName gives the full resource name, so a missing btn_continue is reported as its
    // "package:id/btn_continue" name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
