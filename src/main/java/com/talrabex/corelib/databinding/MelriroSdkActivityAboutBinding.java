/*
 * Binds the about-screen layout to typed references. inflate loads the layout resource and hands
 * its root to bind. bind looks up each of the 18 required child views by ID, and the private
 * constructor stores them in public final fields that callers read directly. Every reference is
 * resolved once, at bind time, so the fields never change afterwards and no later view search is
 * needed. If any child is absent, bind stops at the first one in its fixed lookup order and
 * throws, so a half-filled instance is never returned.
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

public final class MelriroSdkActivityAboutBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot, so callers cannot replace it; bind fills it
   * with the very view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPoweredBy;

  @NonNull
  public final ImageView ivCeMd;

  @NonNull
  public final ImageView ivEcRep;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivManufacture;

  @NonNull
  public final GlassesOnTextViewRegular tvAboutDesc;

  @NonNull
  public final GlassesOnTextViewBold tvAuthorized;

  @NonNull
  public final GlassesOnTextViewRegular tvAuthorizedText;

  @NonNull
  public final GlassesOnTextViewBold tvManufacturer;

  @NonNull
  public final GlassesOnTextViewRegular tvManufacturerName;

  @NonNull
  public final GlassesOnTextViewRegular tvManufacturerPlace;

  @NonNull
  public final GlassesOnTextViewRegular tvPatentText;

  @NonNull
  public final GlassesOnTextViewBold tvPatentTitle;

  @NonNull
  public final GlassesOnTextViewRegular tvPoweredBy;

  @NonNull
  public final GlassesOnTextViewRegular tvPrivacy;

  @NonNull
  public final GlassesOnTextViewRegular tvTerms;

  @NonNull
  public final GlassesOnTextViewBold tvUdiDi;

  @NonNull
  public final GlassesOnTextViewRegular tvVersion;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded; each argument is stored as given.
   */
  private MelriroSdkActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPoweredBy, @NonNull ImageView ivCeMd,
      @NonNull ImageView ivEcRep, @NonNull ImageView ivLogo, @NonNull ImageView ivManufacture,
      @NonNull GlassesOnTextViewRegular tvAboutDesc, @NonNull GlassesOnTextViewBold tvAuthorized,
      @NonNull GlassesOnTextViewRegular tvAuthorizedText,
      @NonNull GlassesOnTextViewBold tvManufacturer,
      @NonNull GlassesOnTextViewRegular tvManufacturerName,
      @NonNull GlassesOnTextViewRegular tvManufacturerPlace,
      @NonNull GlassesOnTextViewRegular tvPatentText, @NonNull GlassesOnTextViewBold tvPatentTitle,
      @NonNull GlassesOnTextViewRegular tvPoweredBy, @NonNull GlassesOnTextViewRegular tvPrivacy,
      @NonNull GlassesOnTextViewRegular tvTerms, @NonNull GlassesOnTextViewBold tvUdiDi,
      @NonNull GlassesOnTextViewRegular tvVersion) {
    this.rootView = rootView;
    this.clPoweredBy = clPoweredBy;
    this.ivCeMd = ivCeMd;
    this.ivEcRep = ivEcRep;
    this.ivLogo = ivLogo;
    this.ivManufacture = ivManufacture;
    this.tvAboutDesc = tvAboutDesc;
    this.tvAuthorized = tvAuthorized;
    this.tvAuthorizedText = tvAuthorizedText;
    this.tvManufacturer = tvManufacturer;
    this.tvManufacturerName = tvManufacturerName;
    this.tvManufacturerPlace = tvManufacturerPlace;
    this.tvPatentText = tvPatentText;
    this.tvPatentTitle = tvPatentTitle;
    this.tvPoweredBy = tvPoweredBy;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvUdiDi = tvUdiDi;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root has no parent and gets no layout
   * params from one.
   */
  @NonNull
  public static MelriroSdkActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it, so a null parent throws NullPointerException there.
   */
  @NonNull
  public static MelriroSdkActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater then returns the inflated root itself
    // rather than the parent, while a non-null parent still supplies its layout params; the attach
    // is done by hand just below.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups search only beneath root, so attaching first does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id first, then searches rootView's descendants with
    // ViewBindings.findChildViewById and breaks out on null. The typed assignment casts the
    // result, so a view with the right ID but the wrong class throws ClassCastException instead of
    // taking the missing-ID path.
    missingId: {
      id = R.id.cl_powered_by;
      ConstraintLayout clPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (clPoweredBy == null) {
        break missingId;
      }

      id = R.id.iv_ce_md;
      ImageView ivCeMd = ViewBindings.findChildViewById(rootView, id);
      if (ivCeMd == null) {
        break missingId;
      }

      id = R.id.iv_ec_rep;
      ImageView ivEcRep = ViewBindings.findChildViewById(rootView, id);
      if (ivEcRep == null) {
        break missingId;
      }

      // Example of the first-miss rule: if the three views above were found but iv_logo is not, id
      // stays R.id.iv_logo, the break skips the fourteen lookups below, and the message names
      // iv_logo.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_manufacture;
      ImageView ivManufacture = ViewBindings.findChildViewById(rootView, id);
      if (ivManufacture == null) {
        break missingId;
      }

      id = R.id.tv_about_desc;
      GlassesOnTextViewRegular tvAboutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutDesc == null) {
        break missingId;
      }

      id = R.id.tv_authorized;
      GlassesOnTextViewBold tvAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorized == null) {
        break missingId;
      }

      id = R.id.tv_authorized_text;
      GlassesOnTextViewRegular tvAuthorizedText = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizedText == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer;
      GlassesOnTextViewBold tvManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_name;
      GlassesOnTextViewRegular tvManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerName == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_place;
      GlassesOnTextViewRegular tvManufacturerPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerPlace == null) {
        break missingId;
      }

      id = R.id.tv_patent_text;
      GlassesOnTextViewRegular tvPatentText = ViewBindings.findChildViewById(rootView, id);
      if (tvPatentText == null) {
        break missingId;
      }

      id = R.id.tv_patent_title;
      GlassesOnTextViewBold tvPatentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatentTitle == null) {
        break missingId;
      }

      id = R.id.tv_powered_by;
      GlassesOnTextViewRegular tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      GlassesOnTextViewRegular tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      GlassesOnTextViewRegular tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_udi_di;
      GlassesOnTextViewBold tvUdiDi = ViewBindings.findChildViewById(rootView, id);
      if (tvUdiDi == null) {
        break missingId;
      }

      // Last check; reaching the return below means all 18 lookups succeeded.
      id = R.id.tv_version;
      GlassesOnTextViewRegular tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though all children were found.
      return new MelriroSdkActivityAboutBinding((ConstraintLayout) rootView, clPoweredBy,
          ivCeMd, ivEcRep, ivLogo, ivManufacture, tvAboutDesc, tvAuthorized, tvAuthorizedText,
          tvManufacturer, tvManufacturerName, tvManufacturerPlace, tvPatentText, tvPatentTitle,
          tvPoweredBy, tvPrivacy, tvTerms, tvUdiDi, tvVersion);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // "package:type/entry" name so the message says which view is absent, and it throws
    // Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
