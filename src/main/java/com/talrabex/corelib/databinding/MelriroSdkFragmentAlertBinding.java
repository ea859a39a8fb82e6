/*
 * Wraps the alert layout's root view and its six child views in one object, so callers reach them
 * as typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind, or a caller hands bind a root that is already inflated. bind finds every
 * child by ID and calls the private constructor only when all six are present. The object holds
 * nothing but these references.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

/**
 * View binding for the melriro_sdk_fragment_alert layout; every field is filled once in bind
 * and none may be null afterwards.
 */
public final class MelriroSdkFragmentAlertBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the ConstraintLayout that bind cast
   * it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  /**
   * Declared as a regular text view type rather than a button type, so only that type's methods
   * are reachable without a cast.
   */
  @NonNull
  public final GlassesOnTextViewRegular btnSecond;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final LinearLayout messageList;

  @NonNull
  public final GlassesOnTextViewRegular tvMessage;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkFragmentAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull GlassesOnTextViewRegular btnSecond,
      @NonNull ImageView ivAlert, @NonNull LinearLayout messageList,
      @NonNull GlassesOnTextViewRegular tvMessage, @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSecond = btnSecond;
    this.ivAlert = ivAlert;
    this.messageList = messageList;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkFragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkFragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching; attaching is done by hand just below. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.melriro_sdk_fragment_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkFragmentAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, and the first null breaks out with id still
    // naming that view; later lookups are skipped. For example, if btn_second is absent, id equals
    // R.id.btn_second at the break and the message ends with that ID's resource name.
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_second;
      GlassesOnTextViewRegular btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.message_list;
      LinearLayout messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.tv_message;
      GlassesOnTextViewRegular tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new MelriroSdkFragmentAlertBinding((ConstraintLayout) rootView, btnContinue,
          btnSecond, ivAlert, messageList, tvMessage, tvTitle);
    }
    // Reached only through a break, so id is the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
