/*
 * Binds the main screen layout to typed fields. inflate builds the views from the layout resource,
 * and bind finds seven required children by id, a ClearEditText and six TextViews, then passes
 * them with the root to the private constructor. The root is cast to LinearLayout, so the layout's
 * top view must be one. A missing child makes bind throw a NullPointerException naming its id.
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

import talex.zsw.basecore.view.edittext.ClearEditText;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText mEditText;

  @NonNull
  public final TextView mTvGo;

  @NonNull
  public final TextView mTvLogin;

  @NonNull
  public final TextView mTvNavi;

  @NonNull
  public final TextView mTvTest1;

  @NonNull
  public final TextView mTvTest2;

  @NonNull
  public final TextView mTvWelcome;

  /**
   * Only bind calls this, once all seven children are found, so none of the fields is null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText mEditText,
      @NonNull TextView mTvGo, @NonNull TextView mTvLogin, @NonNull TextView mTvNavi,
      @NonNull TextView mTvTest1, @NonNull TextView mTvTest2, @NonNull TextView mTvWelcome) {
    this.rootView = rootView;
    this.mEditText = mEditText;
    this.mTvGo = mTvGo;
    this.mTvLogin = mTvLogin;
    this.mTvNavi = mTvNavi;
    this.mTvTest1 = mTvTest1;
    this.mTvTest2 = mTvTest2;
    this.mTvWelcome = mTvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the view unattached with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind gets the layout's own root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id.
    int id;
    // Example: if mTvNavi is missing, id holds R.id.mTvNavi at the break, and the mTvTest1,
    // mTvTest2 and mTvWelcome lookups are skipped.
    missingId: {
      id = R.id.mEditText;
      // A view with this id but of another class throws ClassCastException at this assignment
      // instead of the missing-id error.
      ClearEditText mEditText = ViewBindings.findChildViewById(rootView, id);
      if (mEditText == null) {
        break missingId;
      }

      id = R.id.mTvGo;
      TextView mTvGo = ViewBindings.findChildViewById(rootView, id);
      if (mTvGo == null) {
        break missingId;
      }

      id = R.id.mTvLogin;
      TextView mTvLogin = ViewBindings.findChildViewById(rootView, id);
      if (mTvLogin == null) {
        break missingId;
      }

      id = R.id.mTvNavi;
      TextView mTvNavi = ViewBindings.findChildViewById(rootView, id);
      if (mTvNavi == null) {
        break missingId;
      }

      id = R.id.mTvTest1;
      TextView mTvTest1 = ViewBindings.findChildViewById(rootView, id);
      if (mTvTest1 == null) {
        break missingId;
      }

      id = R.id.mTvTest2;
      TextView mTvTest2 = ViewBindings.findChildViewById(rootView, id);
      if (mTvTest2 == null) {
        break missingId;
      }

      id = R.id.mTvWelcome;
      TextView mTvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (mTvWelcome == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds.
      return new ActivityMainBinding((LinearLayout) rootView, mEditText, mTvGo, mTvLogin, mTvNavi,
          mTvTest1, mTvTest2, mTvWelcome);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
