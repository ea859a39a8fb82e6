/*
 * Wraps the result-screen layout in a typed binding. The inflate overloads build the view tree
 * from R.layout.melriro_sdk_activity_result and hand its root to bind. bind finds each required
 * child by id and wraps the three included layouts in their own bindings, each built by that
 * binding's bind. It then passes all of them to the private constructor. Callers reach the views
 * through the public final fields and getRoot, so an instance stays tied to the one view tree it
 * was built from; a new tree needs a new binding.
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
import com.talrabex.commons.ui.views.GlassesOnTextViewLight;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class MelriroSdkActivityResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ConstraintLayout because bind casts the root to that
   * type; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivTopImage;

  /**
   * Binding for the included lenses-result layout, built by bind from the view found under
   * l_pd_lenses_result, so its fields point into this same tree.
   */
  @NonNull
  public final MelriroSdkPdLensesResultBinding lPdLensesResult;

  @NonNull
  public final MelriroSdkPdResultContainerBinding lPdResult;

  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  @NonNull
  public final GlassesOnTextViewLight tvDisclaimer;

  @NonNull
  public final GlassesOnTextViewBold tvMainTitle;

  @NonNull
  public final GlassesOnTextViewRegular tvSubTitle;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private MelriroSdkActivityResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner, @NonNull ImageView ivTopImage,
      @NonNull MelriroSdkPdLensesResultBinding lPdLensesResult,
      @NonNull MelriroSdkPdResultContainerBinding lPdResult,
      @NonNull MelriroSdkMenuLayoutBinding menu,
      @NonNull GlassesOnTextViewLight tvDisclaimer, @NonNull GlassesOnTextViewBold tvMainTitle,
      @NonNull GlassesOnTextViewRegular tvSubTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivTopImage = ivTopImage;
    this.lPdLensesResult = lPdLensesResult;
    this.lPdResult = lPdResult;
    this.menu = menu;
    this.tvDisclaimer = tvDisclaimer;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout's own root rather than parent;
    // a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_result, parent, false);
    // Attaching by hand keeps that return value; parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in a fixed order and stops at the first missing one, so only that
   * id is reported. The root itself must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static MelriroSdkActivityResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.l_pd_lenses_result;
      View lPdLensesResult = ViewBindings.findChildViewById(rootView, id);
      if (lPdLensesResult == null) {
        break missingId;
      }
      // The nested bind runs at once and throws for any view missing inside the include, before
      // the ids below are checked.
      MelriroSdkPdLensesResultBinding binding_lPdLensesResult = MelriroSdkPdLensesResultBinding.bind(lPdLensesResult);

      id = R.id.l_pd_result;
      View lPdResult = ViewBindings.findChildViewById(rootView, id);
      if (lPdResult == null) {
        break missingId;
      }
      MelriroSdkPdResultContainerBinding binding_lPdResult = MelriroSdkPdResultContainerBinding.bind(lPdResult);

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      id = R.id.tv_disclaimer;
      GlassesOnTextViewLight tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      GlassesOnTextViewBold tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      GlassesOnTextViewRegular tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new MelriroSdkActivityResultBinding((ConstraintLayout) rootView, ivBanner,
          ivTopImage, binding_lPdLensesResult, binding_lPdResult, binding_menu, tvDisclaimer,
          tvMainTitle, tvSubTitle);
    }
    // getResourceName gives the id's package:type/entry form, so a missing tv_sub_title yields a
    // message ending in ":id/tv_sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
