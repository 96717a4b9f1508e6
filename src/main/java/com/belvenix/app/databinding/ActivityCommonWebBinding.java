/*
 * Binds the web screen layout to typed fields. inflate builds the view tree from the layout
 * resource, and bind finds six required children by id and hands them with the root to the private
 * constructor. The root is cast to LinearLayout, so the layout's top view must be one. If a child
 * is absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

import talex.zsw.basecore.view.textview.RichText;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final RelativeLayout mLLTop;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final RichText mRichText;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final WebView mWebView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null.
   */
  private ActivityCommonWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView mIvBack,
      @NonNull RelativeLayout mLLTop, @NonNull ProgressBar mProgressBar,
      @NonNull RichText mRichText, @NonNull TextView mTvTitle, @NonNull WebView mWebView) {
    this.rootView = rootView;
    this.mIvBack = mIvBack;
    this.mLLTop = mLLTop;
    this.mProgressBar = mProgressBar;
    this.mRichText = mRichText;
    this.mTvTitle = mTvTitle;
    this.mWebView = mWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root as the layout's own
    // view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id.
    int id;
    // Example: if mProgressBar is absent, id still holds R.id.mProgressBar at the break, and the
    // mRichText, mTvTitle and mWebView lookups never run.
    missingId: {
      id = R.id.mIvBack;
      ImageView mIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mIvBack == null) {
        break missingId;
      }

      id = R.id.mLLTop;
      RelativeLayout mLLTop = ViewBindings.findChildViewById(rootView, id);
      if (mLLTop == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRichText;
      RichText mRichText = ViewBindings.findChildViewById(rootView, id);
      if (mRichText == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      // The cast runs only once all six children exist.
      return new ActivityCommonWebBinding((LinearLayout) rootView, mIvBack, mLLTop, mProgressBar,
          mRichText, mTvTitle, mWebView);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
