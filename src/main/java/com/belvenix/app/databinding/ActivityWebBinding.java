/*
 * Binds the activity_web layout to typed fields: inflate expands the layout and hands its root to
 * bind, which looks up the web view and two text views among the root's children and builds an
 * immutable holder. The root FrameLayout doubles as mDrawerLayout, so both fields refer to one
 * object. Lookups run in a fixed order and stop at the first absent view.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;
import com.belvenix.app.view.LollipopFixedWebView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LollipopFixedWebView mBridgeWebView;

  @NonNull
  public final FrameLayout mDrawerLayout;

  @NonNull
  public final TextView mTvAction;

  @NonNull
  public final TextView mTvPermissionInfo;

  private ActivityWebBinding(@NonNull FrameLayout rootView,
      @NonNull LollipopFixedWebView mBridgeWebView, @NonNull FrameLayout mDrawerLayout,
      @NonNull TextView mTvAction, @NonNull TextView mTvPermissionInfo) {
    this.rootView = rootView;
    this.mBridgeWebView = mBridgeWebView;
    this.mDrawerLayout = mDrawerLayout;
    this.mTvAction = mTvAction;
    this.mTvPermissionInfo = mTvPermissionInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps inflate
    // returning the inflated root rather than parent; attaching is done separately below so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mBridgeWebView;
      LollipopFixedWebView mBridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (mBridgeWebView == null) {
        break missingId;
      }

      // No search here: findChildViewById only looks below the root, so this field is the root
      // itself cast to FrameLayout, and a root of another type fails with ClassCastException.
      FrameLayout mDrawerLayout = (FrameLayout) rootView;

      id = R.id.mTvAction;
      TextView mTvAction = ViewBindings.findChildViewById(rootView, id);
      if (mTvAction == null) {
        break missingId;
      }

      id = R.id.mTvPermissionInfo;
      TextView mTvPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvPermissionInfo == null) {
        break missingId;
      }

      return new ActivityWebBinding((FrameLayout) rootView, mBridgeWebView, mDrawerLayout, mTvAction,
          mTvPermissionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
