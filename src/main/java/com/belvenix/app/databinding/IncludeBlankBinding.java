/*
 * Wraps the include_blank layout, whose LinearLayout root has no child views bound, so bind only
 * validates and casts the root and inflate simply expands the layout and hands it over.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvenix.app.R;

public final class IncludeBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeBlankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBlankBinding bind(@NonNull View rootView) {
    // With no child lookups there is no search to fail, so the only check is an explicit null test
    // on the root itself, reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeBlankBinding((LinearLayout) rootView);
  }
}
