/*
 * Holds typed references to the activity_welcome layout: inflate expands the layout and passes its
 * root to bind, which finds an image view, a relative layout and a text view among the root's
 * children in that order. The first one absent stops the search and raises NullPointerException;
 * otherwise the root, cast to FrameLayout, and the three views are stored in final fields.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mIvShan;

  @NonNull
  public final RelativeLayout mRLShan;

  @NonNull
  public final TextView mTvSkip;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView mIvShan,
      @NonNull RelativeLayout mRLShan, @NonNull TextView mTvSkip) {
    this.rootView = rootView;
    this.mIvShan = mIvShan;
    this.mRLShan = mRLShan;
    this.mTvSkip = mTvSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout's root instead of parent, so
    // attachment happens below by hand.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mIvShan;
      ImageView mIvShan = ViewBindings.findChildViewById(rootView, id);
      if (mIvShan == null) {
        break missingId;
      }

      id = R.id.mRLShan;
      RelativeLayout mRLShan = ViewBindings.findChildViewById(rootView, id);
      if (mRLShan == null) {
        break missingId;
      }

      id = R.id.mTvSkip;
      TextView mTvSkip = ViewBindings.findChildViewById(rootView, id);
      if (mTvSkip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityWelcomeBinding((FrameLayout) rootView, mIvShan, mRLShan, mTvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
