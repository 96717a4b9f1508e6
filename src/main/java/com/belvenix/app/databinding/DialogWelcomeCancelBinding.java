/*
 * Maps the dialog_welcome_cancel layout onto four final TextView fields plus its LinearLayout
 * root. Control flows from either inflate overload into bind, which checks the views in the order
 * agreement, content, exit, title. A failed lookup breaks out of the labeled block at once, so
 * views after the first missing one are never checked and the constructor is skipped.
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

public final class DialogWelcomeCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mTvAgreement;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvExit;

  @NonNull
  public final TextView mTvTitle;

  private DialogWelcomeCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mTvAgreement, @NonNull TextView mTvContent, @NonNull TextView mTvExit,
      @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mTvAgreement = mTvAgreement;
    this.mTvContent = mTvContent;
    this.mTvExit = mTvExit;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so only the three-argument form can
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params for the root; the false flag keeps attachment
    // out of the inflater so bind sees the inflated root.
    View root = inflater.inflate(R.layout.dialog_welcome_cancel, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeCancelBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mTvAgreement;
      TextView mTvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (mTvAgreement == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      id = R.id.mTvExit;
      TextView mTvExit = ViewBindings.findChildViewById(rootView, id);
      if (mTvExit == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // Construction happens only after all four lookups passed, so no field is ever null.
      return new DialogWelcomeCancelBinding((LinearLayout) rootView, mTvAgreement, mTvContent,
          mTvExit, mTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
