/*
 * Binds the video player screen. inflate builds R.layout.video_player_view, and bind resolves ten
 * children by id, from the continue button and seek bar to the VideoView. They are stored in final
 * fields beside the ConstraintLayout root. One child is the root of an included layout and is
 * handed to MelriroSdkHalfCircleBgLayoutBinding.bind, so it is kept as a nested binding rather
 * than a view. Lookups run in a fixed order and stop at the first missing id, which becomes a
 * NullPointerException carrying that id's resource name.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class VideoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  @NonNull
  public final ConstraintLayout clButton;

  /**
   * Holds the binding built from the half_circle_bg_layout view, not the view itself.
   */
  @NonNull
  public final MelriroSdkHalfCircleBgLayoutBinding halfCircleBgLayout;

  @NonNull
  public final ImageView ivPausePlay;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final GlassesOnTextViewRegular tvProgressTimer;

  @NonNull
  public final GlassesOnTextViewRegular tvReplay;

  @NonNull
  public final GlassesOnTextViewRegular tvSkipTitle;

  @NonNull
  public final VideoView vvPage;

  private VideoPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull ConstraintLayout clButton,
      @NonNull MelriroSdkHalfCircleBgLayoutBinding halfCircleBgLayout,
      @NonNull ImageView ivPausePlay, @NonNull LinearLayout llSeekBar, @NonNull SeekBar sbProgress,
      @NonNull GlassesOnTextViewRegular tvProgressTimer, @NonNull GlassesOnTextViewRegular tvReplay,
      @NonNull GlassesOnTextViewRegular tvSkipTitle, @NonNull VideoView vvPage) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clButton = clButton;
    this.halfCircleBgLayout = halfCircleBgLayout;
    this.ivPausePlay = ivPausePlay;
    this.llSeekBar = llSeekBar;
    this.sbProgress = sbProgress;
    this.tvProgressTimer = tvProgressTimer;
    this.tvReplay = tvReplay;
    this.tvSkipTitle = tvSkipTitle;
    this.vvPage = vvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is this layout's ConstraintLayout rather
    // than the parent. Attaching happens separately through addView when requested.
    View root = inflater.inflate(R.layout.video_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerViewBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the break path always reports the id whose lookup just failed.
    // Views after it in the order are never searched.
    int id;
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.half_circle_bg_layout;
      // Looked up as a plain View because it is the root of an included layout. Only its presence
      // is checked at this point.
      View halfCircleBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (halfCircleBgLayout == null) {
        break missingId;
      }
      // Builds the nested binding from that sub-tree. An exception thrown inside that bind is not
      // a break, so it propagates out of this method instead of reaching the missing-id throw
      // below.
      MelriroSdkHalfCircleBgLayoutBinding binding_halfCircleBgLayout = MelriroSdkHalfCircleBgLayoutBinding.bind(halfCircleBgLayout);

      id = R.id.iv_pause_play;
      ImageView ivPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPausePlay == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar;
      LinearLayout llSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_timer;
      GlassesOnTextViewRegular tvProgressTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTimer == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      GlassesOnTextViewRegular tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tv_skip_title;
      GlassesOnTextViewRegular tvSkipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTitle == null) {
        break missingId;
      }

      id = R.id.vv_page;
      VideoView vvPage = ViewBindings.findChildViewById(rootView, id);
      if (vvPage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new VideoPlayerViewBinding((ConstraintLayout) rootView, btnContinue, clButton,
          binding_halfCircleBgLayout, ivPausePlay, llSeekBar, sbProgress, tvProgressTimer,
          tvReplay, tvSkipTitle, vvPage);
    }
    // getResourceName yields a package:type/entry string. For example, a missing vv_page gives a
    // name ending in id/vv_page, which names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
