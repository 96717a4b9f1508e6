/*
 * Typed access to the load_empty layout, whose LinearLayout root doubles as stateEmptyLinear and
 * holds the loading_empty_img image. bind requires that image and throws NullPointerException
 * naming it when absent; inflate creates the tree first.
 */
package com.belvenix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.core.R;

public final class LoadEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView loadingEmptyImg;

  @NonNull
  public final LinearLayout stateEmptyLinear;

  private LoadEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView loadingEmptyImg, @NonNull LinearLayout stateEmptyLinear) {
    this.rootView = rootView;
    this.loadingEmptyImg = loadingEmptyImg;
    this.stateEmptyLinear = stateEmptyLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since it receives the root through
    // addView.
    View root = inflater.inflate(R.layout.load_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.loading_empty_img;
      AppCompatImageView loadingEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingEmptyImg == null) {
        break missingId;
      }

      // No lookup: the root view is reused, so any root that is not a LinearLayout fails at this
      // cast.
      LinearLayout stateEmptyLinear = (LinearLayout) rootView;

      return new LoadEmptyBinding((LinearLayout) rootView, loadingEmptyImg, stateEmptyLinear);
    }
    // id still holds R.id.loading_empty_img here, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
