/*
 * Gives typed access to the four text views of the dialog_welcome layout. bind searches the root's
 * children for each id in turn, cancel, content, sure, title, and on the first absent view jumps
 * past construction to report that id's resource name in a NullPointerException. inflate is a thin
 * path that expands the layout, optionally adds it to parent, and delegates to bind, so both entry
 * points share the same checks.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

public final class DialogWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvSure;

  @NonNull
  public final TextView mTvTitle;

  private DialogWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView mTvCancel,
      @NonNull TextView mTvContent, @NonNull TextView mTvSure, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mTvCancel = mTvCancel;
    this.mTvContent = mTvContent;
    this.mTvSure = mTvSure;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a container, so the root is neither attached nor
    // given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
    // The root is added after inflation instead of by the inflater so the value handed to bind is
    // the layout root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      id = R.id.mTvSure;
      TextView mTvSure = ViewBindings.findChildViewById(rootView, id);
      if (mTvSure == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to LinearLayout, which throws if the layout
      // root is of another type.
      return new DialogWelcomeBinding((LinearLayout) rootView, mTvCancel, mTvContent, mTvSure,
          mTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
