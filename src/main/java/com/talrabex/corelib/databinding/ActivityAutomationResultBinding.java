/*
 * Binds the automation result layout to typed references. inflate loads the layout and passes its
 * root to bind, which looks up four required child views by id and stores them with the root.
 * Callers then use the public fields to reach the two icons, the result list and the title without
 * repeated lookups. The root must be a ConstraintLayout, since bind casts it.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.corelib.R;

public final class ActivityAutomationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRestart;

  @NonNull
  public final ImageView ivShareFile;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final GlassesOnTextViewBold tvMainTitle;

  private ActivityAutomationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRestart, @NonNull ImageView ivShareFile,
      @NonNull RecyclerView rvResult, @NonNull GlassesOnTextViewBold tvMainTitle) {
    this.rootView = rootView;
    this.ivRestart = ivRestart;
    this.ivShareFile = ivShareFile;
    this.rvResult = rvResult;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always gets the layout's own root; when attachToParent
    // is true the view is added to parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_automation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomationResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // missing, so the code after the block can name it.
    missingId: {
      id = R.id.iv_restart;
      ImageView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.iv_share_file;
      ImageView ivShareFile = ViewBindings.findChildViewById(rootView, id);
      if (ivShareFile == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      GlassesOnTextViewBold tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      return new ActivityAutomationResultBinding((ConstraintLayout) rootView, ivRestart,
          ivShareFile, rvResult, tvMainTitle);
    }
    // Turns the numeric id into its resource name; for example, a missing title gives a name
    // ending in tv_main_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
