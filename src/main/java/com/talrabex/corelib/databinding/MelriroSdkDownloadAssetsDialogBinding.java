/*
 * Binds the download assets dialog layout, whose RelativeLayout root holds a LabeledProgressBar, a
 * text view and an image view. The inflate overloads inflate
 * R.layout.melriro_sdk_download_assets_dialog and pass the root to bind. bind exposes the root
 * under two fields and finds the three children by ID, failing on the first one that is missing.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;
import com.talrabex.corelib.ui.views.label_progress_bar.LabeledProgressBar;

public final class MelriroSdkDownloadAssetsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, not to a child: bind sets both from the view it is given.
   */
  @NonNull
  public final RelativeLayout downloadAssetsDialogRoot;

  @NonNull
  public final LabeledProgressBar pbLoading;

  @NonNull
  public final GlassesOnTextViewRegular tvBottomText;

  @NonNull
  public final ImageView tvCenterImg;

  private MelriroSdkDownloadAssetsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout downloadAssetsDialogRoot, @NonNull LabeledProgressBar pbLoading,
      @NonNull GlassesOnTextViewRegular tvBottomText, @NonNull ImageView tvCenterImg) {
    this.rootView = rootView;
    this.downloadAssetsDialogRoot = downloadAssetsDialogRoot;
    this.pbLoading = pbLoading;
    this.tvBottomText = tvBottomText;
    this.tvCenterImg = tvCenterImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkDownloadAssetsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkDownloadAssetsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.melriro_sdk_download_assets_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkDownloadAssetsDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      // Taken from rootView directly instead of by lookup, because ViewBindings.findChildViewById
      // searches only the root's descendants and would never match the root's own ID. This cast
      // also throws before any lookup if the root is not a RelativeLayout.
      RelativeLayout downloadAssetsDialogRoot = (RelativeLayout) rootView;

      id = R.id.pb_loading;
      // If pb_loading is missing, id stays at R.id.pb_loading and the message ends in
      // :id/pb_loading, whatever the other two IDs hold.
      LabeledProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      GlassesOnTextViewRegular tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_center_img;
      ImageView tvCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterImg == null) {
        break missingId;
      }

      return new MelriroSdkDownloadAssetsDialogBinding((RelativeLayout) rootView,
          downloadAssetsDialogRoot, pbLoading, tvBottomText, tvCenterImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
