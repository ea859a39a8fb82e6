/*
 * Wraps the video tutorial layout, which holds an included menu and a VideoPlayerView. inflate
 * builds R.layout.melriro_sdk_activity_tutorial_video and passes its root to bind. bind checks
 * both ids, binds the menu include, and fills the two public final fields used by callers.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;
import com.talrabex.corelib.video_player.VideoPlayerView;

public final class MelriroSdkActivityTutorialVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  @NonNull
  public final VideoPlayerView vpPlayer;

  /**
   * Private so that the only route to an instance is bind, after both views were found.
   */
  private MelriroSdkActivityTutorialVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MelriroSdkMenuLayoutBinding menu, @NonNull VideoPlayerView vpPlayer) {
    this.rootView = rootView;
    this.menu = menu;
    this.vpPlayer = vpPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityTutorialVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityTutorialVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent because attachToRoot is false; parent, when
    // given, still sets layout params.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_tutorial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityTutorialVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // The menu binding is built before vp_player is checked, so a fault inside the menu include
      // surfaces first.
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      id = R.id.vp_player;
      VideoPlayerView vpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayer == null) {
        break missingId;
      }

      return new MelriroSdkActivityTutorialVideoBinding((ConstraintLayout) rootView, binding_menu,
          vpPlayer);
    }
    // id still holds the value that failed the lookup, e.g. R.id.vp_player, whose name ends up in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
