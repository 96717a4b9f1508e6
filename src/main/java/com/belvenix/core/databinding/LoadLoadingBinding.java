/*
 * Typed access to the load_loading layout, whose FrameLayout root holds the progress bar
 * state_loading_progress. inflate creates the tree, and bind finds that bar, throwing
 * NullPointerException with its resource name if it is missing.
 */
package com.belvenix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.core.R;

public final class LoadLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar stateLoadingProgress;

  private LoadLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar stateLoadingProgress) {
    this.rootView = rootView;
    this.stateLoadingProgress = stateLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received.
    return rootView;
  }

  @NonNull
  public static LoadLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_loading, parent, false);
    // attachToParent true needs a non-null parent, as the root is handed to its addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.state_loading_progress;
      ProgressBar stateLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (stateLoadingProgress == null) {
        break missingId;
      }

      // Only the progress bar is looked up; the root is cast, so it must be a FrameLayout.
      return new LoadLoadingBinding((FrameLayout) rootView, stateLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
