/*
 * Wraps the include_hweight layout, a lone TextView root with nothing beneath it to look up, so
 * binding is just a null check and a cast.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvenix.app.R;

public final class IncludeHweightBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private IncludeHweightBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHweightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHweightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept apart from inflation so bind receives the TextView, since an inflater
    // asked to attach returns the parent instead.
    View root = inflater.inflate(R.layout.include_hweight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHweightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a TextView.
    return new IncludeHweightBinding((TextView) rootView);
  }
}
