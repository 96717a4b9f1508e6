/*
 * Binds the test screen layout to typed fields. inflate creates the views from the layout
 * resource, and bind finds three Buttons and a FrameLayout by id and passes them with the
 * LinearLayout root to the private constructor. Any missing child makes bind throw a
 * NullPointerException naming its id.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mButton;

  @NonNull
  public final Button mButton2;

  @NonNull
  public final Button mButton3;

  @NonNull
  public final FrameLayout mFrameLayout;

  /**
   * Reached only from bind after all four lookups succeed, so no field is null.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button mButton,
      @NonNull Button mButton2, @NonNull Button mButton3, @NonNull FrameLayout mFrameLayout) {
    this.rootView = rootView;
    this.mButton = mButton;
    this.mButton2 = mButton2;
    this.mButton3 = mButton3;
    this.mFrameLayout = mFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root, so bind always gets the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id.
    int id;
    // Example: if mButton3 is missing, id holds R.id.mButton3 at the break, and the mFrameLayout
    // lookup never runs.
    missingId: {
      id = R.id.mButton;
      Button mButton = ViewBindings.findChildViewById(rootView, id);
      if (mButton == null) {
        break missingId;
      }

      id = R.id.mButton2;
      Button mButton2 = ViewBindings.findChildViewById(rootView, id);
      if (mButton2 == null) {
        break missingId;
      }

      id = R.id.mButton3;
      Button mButton3 = ViewBindings.findChildViewById(rootView, id);
      if (mButton3 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout;
      FrameLayout mFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout == null) {
        break missingId;
      }

      return new ActivityTestBinding((LinearLayout) rootView, mButton, mButton2, mButton3,
          mFrameLayout);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
