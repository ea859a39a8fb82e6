/*
 * Binds the interim-result layout, whose required children are two included layouts:
 * lPdLensesResult and the menu. bind resolves each include's root by ID and wraps it with that
 * layout's own binding, result first, then menu. The private constructor receives the two nested
 * bindings and the ConstraintLayout root. A missing include root makes bind throw with the ID that
 * failed.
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

public final class MelriroSdkActivityInterimResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding, not the include's root view; its child views are read through it.
   */
  @NonNull
  public final MelriroSdkPdLensesResultBinding lPdLensesResult;

  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  private MelriroSdkActivityInterimResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MelriroSdkPdLensesResultBinding lPdLensesResult,
      @NonNull MelriroSdkMenuLayoutBinding menu) {
    this.rootView = rootView;
    this.lPdLensesResult = lPdLensesResult;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityInterimResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityInterimResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the call returns the inflated root even when a parent is given;
    // attachment is handled by addView below.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_interim_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityInterimResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.l_pd_lenses_result;
      View lPdLensesResult = ViewBindings.findChildViewById(rootView, id);
      if (lPdLensesResult == null) {
        break missingId;
      }
      // Built right after the lookup, so an exception from this nested bind surfaces before menu
      // is looked up.
      MelriroSdkPdLensesResultBinding binding_lPdLensesResult = MelriroSdkPdLensesResultBinding.bind(lPdLensesResult);

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      return new MelriroSdkActivityInterimResultBinding((ConstraintLayout) rootView,
          binding_lPdLensesResult, binding_menu);
    }
    // Reached only through a break in this method, with id at R.id.l_pd_lenses_result or
    // R.id.menu, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
