/*
 * Binds the reminder dialog layout to typed fields. inflate builds the view tree from
 * R.layout.melriro_sdk_set_a_reminder_dialog and passes it to bind. bind looks up the radio group
 * and the title by id and fails at once if either is absent. The resulting object keeps the root
 * LinearLayout for getRoot and exposes the two child views to callers.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.corelib.R;

public final class MelriroSdkSetAReminderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgReminderTime;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkSetAReminderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rgReminderTime, @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.rgReminderTime = rgReminderTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkSetAReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkSetAReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's own root view rather than
    // the parent that an attaching inflate returns. The addView below does the attaching instead.
    View root = inflater.inflate(R.layout.melriro_sdk_set_a_reminder_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkSetAReminderDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id at the first missing
    // view. For example, a missing title leaves id as R.id.tv_title, and the throw below reports
    // that name.
    missingId: {
      id = R.id.rgReminderTime;
      RadioGroup rgReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (rgReminderTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MelriroSdkSetAReminderDialogBinding((LinearLayout) rootView, rgReminderTime,
          tvTitle);
    }
    // getResourceName turns the stored id into a package:type/entry string, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
