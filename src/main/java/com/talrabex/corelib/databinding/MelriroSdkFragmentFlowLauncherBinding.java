/*
 * Binds the flow launcher layout: a root ConstraintLayout with a button, several containers,
 * loading widgets, text views and five included layouts. Four of the includes share one stage
 * binding type and one uses the loading view binding. Each include is first found as a plain View
 * and then bound by its own class. inflate builds the tree and forwards it to bind, which resolves
 * seventeen children in a fixed order. bind returns the object only when every lookup succeeds;
 * otherwise it throws with the name of the first missing ID.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewItalic;
import com.talrabex.commons.ui.views.GlassesOnTextViewLight;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

/**
 * View binding for the melriro_sdk_fragment_flow_launcher layout; the four stage fields all
 * reuse the same stage binding type, and loadingView is a nested binding too.
 */
public final class MelriroSdkFragmentFlowLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  /**
   * These ConstraintLayout fields are cast on assignment in bind, so a view of another class under
   * any of their IDs throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clUseInstruction;

  @NonNull
  public final ConstraintLayout csFlowStages;

  @NonNull
  public final ImageView ivSpeaker;

  /**
   * Each stage field is a separate binding over a different included root. The same child names
   * are reached per stage, as in lPairing.tvTitle versus lScaling.tvTitle.
   */
  @NonNull
  public final MelriroSdkFragmentFlowLauncherStageBinding lPairing;

  @NonNull
  public final MelriroSdkFragmentFlowLauncherStageBinding lScaling;

  @NonNull
  public final MelriroSdkFragmentFlowLauncherStageBinding lScanning;

  @NonNull
  public final MelriroSdkFragmentFlowLauncherStageBinding lScanningLight;

  /**
   * Holds the included loading view's binding; its views are reached through that binding.
   */
  @NonNull
  public final MelriroSdkLoadingViewBinding loadingView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final GlassesOnTextViewLight tvDisclaimer;

  @NonNull
  public final GlassesOnTextViewItalic tvLoading;

  @NonNull
  public final GlassesOnTextViewBold tvMainTitle;

  @NonNull
  public final GlassesOnTextViewRegular tvUseInstruction;

  private MelriroSdkFragmentFlowLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull ConstraintLayout clBottomContainer,
      @NonNull ConstraintLayout clButtonContainer, @NonNull ConstraintLayout clLoading,
      @NonNull ConstraintLayout clUseInstruction, @NonNull ConstraintLayout csFlowStages,
      @NonNull ImageView ivSpeaker,
      @NonNull MelriroSdkFragmentFlowLauncherStageBinding lPairing,
      @NonNull MelriroSdkFragmentFlowLauncherStageBinding lScaling,
      @NonNull MelriroSdkFragmentFlowLauncherStageBinding lScanning,
      @NonNull MelriroSdkFragmentFlowLauncherStageBinding lScanningLight,
      @NonNull MelriroSdkLoadingViewBinding loadingView, @NonNull ProgressBar pbLoading,
      @NonNull GlassesOnTextViewLight tvDisclaimer, @NonNull GlassesOnTextViewItalic tvLoading,
      @NonNull GlassesOnTextViewBold tvMainTitle,
      @NonNull GlassesOnTextViewRegular tvUseInstruction) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clBottomContainer = clBottomContainer;
    this.clButtonContainer = clButtonContainer;
    this.clLoading = clLoading;
    this.clUseInstruction = clUseInstruction;
    this.csFlowStages = csFlowStages;
    this.ivSpeaker = ivSpeaker;
    this.lPairing = lPairing;
    this.lScaling = lScaling;
    this.lScanning = lScanning;
    this.lScanningLight = lScanningLight;
    this.loadingView = loadingView;
    this.pbLoading = pbLoading;
    this.tvDisclaimer = tvDisclaimer;
    this.tvLoading = tvLoading;
    this.tvMainTitle = tvMainTitle;
    this.tvUseInstruction = tvUseInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachment is done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.melriro_sdk_fragment_flow_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are resolved in the order written below. The first null breaks out with id set to
    // that child's ID, and no later lookups run.
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cl_bottom_container;
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.cl_button_container;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cl_use_instruction;
      ConstraintLayout clUseInstruction = ViewBindings.findChildViewById(rootView, id);
      if (clUseInstruction == null) {
        break missingId;
      }

      id = R.id.cs_flow_stages;
      ConstraintLayout csFlowStages = ViewBindings.findChildViewById(rootView, id);
      if (csFlowStages == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.l_pairing;
      // Fetched as a plain View. The stage binding's bind then searches beneath it and casts it to
      // ConstraintLayout, so each included stage root must be a ConstraintLayout.
      View lPairing = ViewBindings.findChildViewById(rootView, id);
      if (lPairing == null) {
        break missingId;
      }
      // Each stage is bound right after its lookup, so a stage missing iv_icon, tv_subtitle or
      // tv_title throws from the stage's bind before the later outer lookups run. For example, if
      // l_scaling lacks tv_subtitle, the message names tv_subtitle, not l_scaling.
      MelriroSdkFragmentFlowLauncherStageBinding binding_lPairing = MelriroSdkFragmentFlowLauncherStageBinding.bind(lPairing);

      id = R.id.l_scaling;
      View lScaling = ViewBindings.findChildViewById(rootView, id);
      if (lScaling == null) {
        break missingId;
      }
      MelriroSdkFragmentFlowLauncherStageBinding binding_lScaling = MelriroSdkFragmentFlowLauncherStageBinding.bind(lScaling);

      id = R.id.l_scanning;
      View lScanning = ViewBindings.findChildViewById(rootView, id);
      if (lScanning == null) {
        break missingId;
      }
      MelriroSdkFragmentFlowLauncherStageBinding binding_lScanning = MelriroSdkFragmentFlowLauncherStageBinding.bind(lScanning);

      id = R.id.l_scanning_light;
      View lScanningLight = ViewBindings.findChildViewById(rootView, id);
      if (lScanningLight == null) {
        break missingId;
      }
      MelriroSdkFragmentFlowLauncherStageBinding binding_lScanningLight = MelriroSdkFragmentFlowLauncherStageBinding.bind(lScanningLight);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Bound the same way as the stages, before pb_loading and the text views are checked, so any
      // exception it raises comes first.
      MelriroSdkLoadingViewBinding binding_loadingView = MelriroSdkLoadingViewBinding.bind(loadingView);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      GlassesOnTextViewLight tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      GlassesOnTextViewItalic tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      GlassesOnTextViewBold tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_instruction;
      GlassesOnTextViewRegular tvUseInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvUseInstruction == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type,
      // such as the five ConstraintLayout containers and the four stage bindings, so a swap would
      // still compile but wire fields to the wrong views.
      return new MelriroSdkFragmentFlowLauncherBinding((ConstraintLayout) rootView, btnContinue,
          clBottomContainer, clButtonContainer, clLoading, clUseInstruction, csFlowStages,
          ivSpeaker, binding_lPairing, binding_lScaling, binding_lScanning, binding_lScanningLight,
          binding_loadingView, pbLoading, tvDisclaimer, tvLoading, tvMainTitle, tvUseInstruction);
    }
    // id holds the outer ID that failed. Failures inside a nested stage bind throw from that
    // method instead and never reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
