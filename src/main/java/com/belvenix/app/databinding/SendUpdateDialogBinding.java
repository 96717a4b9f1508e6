/*
 * Holds typed references into the send_update_dialog layout: a progress container, a progress bar,
 * progress text, an info text, and two text views named left and right. Both inflate overloads go
 * through bind, which searches the root's children for six ids in field order and, at the first
 * missing one, throws NullPointerException carrying its resource name. Views nested deeper than
 * the root's direct children are still found, because each child's findViewById searches its own
 * subtree.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

public final class SendUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mLLProgress;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final TextView mTVProgress;

  @NonNull
  public final TextView mTvInfo;

  @NonNull
  public final TextView mTvLeft;

  @NonNull
  public final TextView mTvRight;

  private SendUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mLLProgress, @NonNull ProgressBar mProgressBar,
      @NonNull TextView mTVProgress, @NonNull TextView mTvInfo, @NonNull TextView mTvLeft,
      @NonNull TextView mTvRight) {
    this.rootView = rootView;
    this.mLLProgress = mLLProgress;
    this.mProgressBar = mProgressBar;
    this.mTVProgress = mTVProgress;
    this.mTvInfo = mTvInfo;
    this.mTvLeft = mTvLeft;
    this.mTvRight = mTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the dialog's root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the value returned is the LinearLayout root
    // rather than parent.
    View root = inflater.inflate(R.layout.send_update_dialog, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendUpdateDialogBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mLLProgress;
      LinearLayout mLLProgress = ViewBindings.findChildViewById(rootView, id);
      if (mLLProgress == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mTVProgress;
      TextView mTVProgress = ViewBindings.findChildViewById(rootView, id);
      if (mTVProgress == null) {
        break missingId;
      }

      id = R.id.mTvInfo;
      TextView mTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvInfo == null) {
        break missingId;
      }

      id = R.id.mTvLeft;
      TextView mTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (mTvLeft == null) {
        break missingId;
      }

      id = R.id.mTvRight;
      TextView mTvRight = ViewBindings.findChildViewById(rootView, id);
      if (mTvRight == null) {
        break missingId;
      }

      // All six lookups succeeded by this point, so every public field is non-null; the root must
      // be a LinearLayout or the cast throws ClassCastException.
      return new SendUpdateDialogBinding((LinearLayout) rootView, mLLProgress, mProgressBar,
          mTVProgress, mTvInfo, mTvLeft, mTvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
