/*
 * Binds the item_result_automation layout to seven required child views: a content container, two
 * icons and four text views for errors, session id, station-to-station time and title. inflate
 * loads the layout without attaching it and passes the root to bind. bind looks up each view by id
 * in a fixed order and builds the binding only when all are found. Holders of the binding read the
 * public final fields instead of calling findViewById again.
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

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class ItemResultAutomationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clResultContent;

  @NonNull
  public final ImageView ivCopySession;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final GlassesOnTextViewRegular tvErrors;

  @NonNull
  public final GlassesOnTextViewRegular tvSessionId;

  @NonNull
  public final GlassesOnTextViewRegular tvStationToStationSpent;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private ItemResultAutomationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clResultContent, @NonNull ImageView ivCopySession,
      @NonNull ImageView ivStatus, @NonNull GlassesOnTextViewRegular tvErrors,
      @NonNull GlassesOnTextViewRegular tvSessionId,
      @NonNull GlassesOnTextViewRegular tvStationToStationSpent,
      @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.clResultContent = clResultContent;
    this.ivCopySession = ivCopySession;
    this.ivStatus = ivStatus;
    this.tvErrors = tvErrors;
    this.tvSessionId = tvSessionId;
    this.tvStationToStationSpent = tvStationToStationSpent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultAutomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultAutomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters; attaching is done
    // separately so that root is always the inflated layout's top view, which bind expects.
    View root = inflater.inflate(R.layout.item_result_automation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultAutomationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in the order written, so when several views are missing the exception names
    // only the first: with both tv_errors and tv_title absent, the message reports tv_errors.
    missingId: {
      id = R.id.cl_result_content;
      ConstraintLayout clResultContent = ViewBindings.findChildViewById(rootView, id);
      if (clResultContent == null) {
        break missingId;
      }

      id = R.id.iv_copy_session;
      ImageView ivCopySession = ViewBindings.findChildViewById(rootView, id);
      if (ivCopySession == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_errors;
      GlassesOnTextViewRegular tvErrors = ViewBindings.findChildViewById(rootView, id);
      if (tvErrors == null) {
        break missingId;
      }

      id = R.id.tv_session_id;
      GlassesOnTextViewRegular tvSessionId = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionId == null) {
        break missingId;
      }

      id = R.id.tv_station_to_station_spent;
      GlassesOnTextViewRegular tvStationToStationSpent = ViewBindings.findChildViewById(rootView, id);
      if (tvStationToStationSpent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven references are non-null here, matching the @NonNull fields; the root cast
      // requires a ConstraintLayout at the top of the layout.
      return new ItemResultAutomationBinding((ConstraintLayout) rootView, clResultContent,
          ivCopySession, ivStatus, tvErrors, tvSessionId, tvStationToStationSpent, tvTitle);
    }
    // Runs only after a break; getResourceName throws if id has no resource name in this view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
