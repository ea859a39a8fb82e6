/*
 * Binds the QR header layout: eight required children, including a GifImageView and custom regular
 * and bold text views, become public final fields. Either inflate overload inflates
 * R.layout.melriro_sdk_camera_qr_header and passes the root to bind. bind checks each ID in order
 * and stops at the first missing one with a NullPointerException that names it. Otherwise it
 * returns a binding around the root ConstraintLayout.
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

import pl.droidsonroids.gif.GifImageView;

public final class MelriroSdkCameraQrHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComputerLink;

  /**
   * Typed as GifImageView, so the view with the content_pic ID must be that class or a subclass;
   * bind casts the generic lookup result on assignment.
   */
  @NonNull
  public final GifImageView contentPic;

  @NonNull
  public final ImageView ivShare;

  /**
   * The three regular and two bold text fields use custom view types, and each lookup in bind must
   * find a view of the class declared here.
   */
  @NonNull
  public final GlassesOnTextViewRegular tvBodyPartOne;

  @NonNull
  public final GlassesOnTextViewRegular tvBodyPartTwo;

  @NonNull
  public final GlassesOnTextViewRegular tvComputerLink;

  @NonNull
  public final GlassesOnTextViewBold tvQrLink;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  /**
   * Reached only from bind, once all eight lookups have returned non-null views.
   */
  private MelriroSdkCameraQrHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComputerLink, @NonNull GifImageView contentPic,
      @NonNull ImageView ivShare, @NonNull GlassesOnTextViewRegular tvBodyPartOne,
      @NonNull GlassesOnTextViewRegular tvBodyPartTwo,
      @NonNull GlassesOnTextViewRegular tvComputerLink, @NonNull GlassesOnTextViewBold tvQrLink,
      @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.clComputerLink = clComputerLink;
    this.contentPic = contentPic;
    this.ivShare = ivShare;
    this.tvBodyPartOne = tvBodyPartOne;
    this.tvBodyPartTwo = tvBodyPartTwo;
    this.tvComputerLink = tvComputerLink;
    this.tvQrLink = tvQrLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraQrHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraQrHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately, so bind gets the root
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_qr_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if tv_qr_link is missing while the six IDs before it are found, id is left at
   * R.id.tv_qr_link and the exception message ends in :id/tv_qr_link.
   */
  @NonNull
  public static MelriroSdkCameraQrHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.cl_computer_link;
      ConstraintLayout clComputerLink = ViewBindings.findChildViewById(rootView, id);
      if (clComputerLink == null) {
        break missingId;
      }

      id = R.id.content_pic;
      GifImageView contentPic = ViewBindings.findChildViewById(rootView, id);
      if (contentPic == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_body_part_one;
      GlassesOnTextViewRegular tvBodyPartOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyPartOne == null) {
        break missingId;
      }

      id = R.id.tv_body_part_two;
      GlassesOnTextViewRegular tvBodyPartTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyPartTwo == null) {
        break missingId;
      }

      id = R.id.tv_computer_link;
      GlassesOnTextViewRegular tvComputerLink = ViewBindings.findChildViewById(rootView, id);
      if (tvComputerLink == null) {
        break missingId;
      }

      id = R.id.tv_qr_link;
      GlassesOnTextViewBold tvQrLink = ViewBindings.findChildViewById(rootView, id);
      if (tvQrLink == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a wrong root type shows up only after all
      // eight children were found.
      return new MelriroSdkCameraQrHeaderBinding((ConstraintLayout) rootView, clComputerLink,
          contentPic, ivShare, tvBodyPartOne, tvBodyPartTwo, tvComputerLink, tvQrLink, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
