/*
 * Binds the login screen layout to typed fields. inflate creates the view tree from the layout
 * resource, and bind looks up twenty-three children by id in a fixed order and passes them with
 * the root to the private constructor. Among them are six numbered TextView fields and six
 * numbered View fields. The root is cast to FrameLayout, so the layout's top view must be one. A
 * missing child stops the lookups and raises a NullPointerException naming its id, so callers get
 * either a complete binding or none.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;
import com.belvenix.app.view.NumKeyboardView;

/**
 * Each public field is final and set once by the constructor, so a binding holds the same views
 * for its whole life.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText mEtPhone;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final ImageView mIvSelect;

  @NonNull
  public final LinearLayout mLLAgree;

  @NonNull
  public final LinearLayout mLLCode;

  @NonNull
  public final LinearLayout mLLPhone;

  @NonNull
  public final NumKeyboardView mNumKeyboardView;

  @NonNull
  public final TextView mTvAgreement;

  /**
   * mTvCode1 through mTvCode6 are six separate TextView fields rather than an array, so code
   * touching all six must name each one.
   */
  @NonNull
  public final TextView mTvCode1;

  @NonNull
  public final TextView mTvCode2;

  @NonNull
  public final TextView mTvCode3;

  @NonNull
  public final TextView mTvCode4;

  @NonNull
  public final TextView mTvCode5;

  @NonNull
  public final TextView mTvCode6;

  /**
   * mTvLine1 through mTvLine6 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View mTvLine1;

  @NonNull
  public final View mTvLine2;

  @NonNull
  public final View mTvLine3;

  @NonNull
  public final View mTvLine4;

  @NonNull
  public final View mTvLine5;

  @NonNull
  public final View mTvLine6;

  @NonNull
  public final TextView mTvPolicy;

  @NonNull
  public final TextView mTvSendPhone;

  @NonNull
  public final TextView mTvSure;

  /**
   * Arguments must follow the order in which bind passes them; the twelve numbered views share
   * types, so a swap compiles and silently puts a view in the wrong field.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull EditText mEtPhone,
      @NonNull ImageView mIvBack, @NonNull ImageView mIvSelect, @NonNull LinearLayout mLLAgree,
      @NonNull LinearLayout mLLCode, @NonNull LinearLayout mLLPhone,
      @NonNull NumKeyboardView mNumKeyboardView, @NonNull TextView mTvAgreement,
      @NonNull TextView mTvCode1, @NonNull TextView mTvCode2, @NonNull TextView mTvCode3,
      @NonNull TextView mTvCode4, @NonNull TextView mTvCode5, @NonNull TextView mTvCode6,
      @NonNull View mTvLine1, @NonNull View mTvLine2, @NonNull View mTvLine3, @NonNull View mTvLine4,
      @NonNull View mTvLine5, @NonNull View mTvLine6, @NonNull TextView mTvPolicy,
      @NonNull TextView mTvSendPhone, @NonNull TextView mTvSure) {
    this.rootView = rootView;
    this.mEtPhone = mEtPhone;
    this.mIvBack = mIvBack;
    this.mIvSelect = mIvSelect;
    this.mLLAgree = mLLAgree;
    this.mLLCode = mLLCode;
    this.mLLPhone = mLLPhone;
    this.mNumKeyboardView = mNumKeyboardView;
    this.mTvAgreement = mTvAgreement;
    this.mTvCode1 = mTvCode1;
    this.mTvCode2 = mTvCode2;
    this.mTvCode3 = mTvCode3;
    this.mTvCode4 = mTvCode4;
    this.mTvCode5 = mTvCode5;
    this.mTvCode6 = mTvCode6;
    this.mTvLine1 = mTvLine1;
    this.mTvLine2 = mTvLine2;
    this.mTvLine3 = mTvLine3;
    this.mTvLine4 = mTvLine4;
    this.mTvLine5 = mTvLine5;
    this.mTvLine6 = mTvLine6;
    this.mTvPolicy = mTvPolicy;
    this.mTvSendPhone = mTvSendPhone;
    this.mTvSure = mTvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, the same view that inflate created.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without parent layout parameters and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id.
    int id;
    // Example: if mLLCode is missing, id holds R.id.mLLCode at the break, the eighteen later
    // lookups are skipped, and the message names that id.
    missingId: {
      id = R.id.mEtPhone;
      EditText mEtPhone = ViewBindings.findChildViewById(rootView, id);
      if (mEtPhone == null) {
        break missingId;
      }

      id = R.id.mIvBack;
      ImageView mIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mIvBack == null) {
        break missingId;
      }

      id = R.id.mIvSelect;
      ImageView mIvSelect = ViewBindings.findChildViewById(rootView, id);
      if (mIvSelect == null) {
        break missingId;
      }

      id = R.id.mLLAgree;
      LinearLayout mLLAgree = ViewBindings.findChildViewById(rootView, id);
      if (mLLAgree == null) {
        break missingId;
      }

      id = R.id.mLLCode;
      LinearLayout mLLCode = ViewBindings.findChildViewById(rootView, id);
      if (mLLCode == null) {
        break missingId;
      }

      id = R.id.mLLPhone;
      LinearLayout mLLPhone = ViewBindings.findChildViewById(rootView, id);
      if (mLLPhone == null) {
        break missingId;
      }

      id = R.id.mNumKeyboardView;
      // A view with this id but of another class throws ClassCastException at this assignment, not
      // the missing-id error.
      NumKeyboardView mNumKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (mNumKeyboardView == null) {
        break missingId;
      }

      id = R.id.mTvAgreement;
      TextView mTvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (mTvAgreement == null) {
        break missingId;
      }

      // The layout ids carry an underscore that the field names drop: R.id.mTvCode_1 fills
      // mTvCode1, and likewise up to 6.
      id = R.id.mTvCode_1;
      TextView mTvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode1 == null) {
        break missingId;
      }

      id = R.id.mTvCode_2;
      TextView mTvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode2 == null) {
        break missingId;
      }

      id = R.id.mTvCode_3;
      TextView mTvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode3 == null) {
        break missingId;
      }

      id = R.id.mTvCode_4;
      TextView mTvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode4 == null) {
        break missingId;
      }

      id = R.id.mTvCode_5;
      TextView mTvCode5 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode5 == null) {
        break missingId;
      }

      id = R.id.mTvCode_6;
      TextView mTvCode6 = ViewBindings.findChildViewById(rootView, id);
      if (mTvCode6 == null) {
        break missingId;
      }

      // Because these six lookups are typed View, they accept a view of any class with the
      // matching id.
      id = R.id.mTvLine_1;
      View mTvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine1 == null) {
        break missingId;
      }

      id = R.id.mTvLine_2;
      View mTvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine2 == null) {
        break missingId;
      }

      id = R.id.mTvLine_3;
      View mTvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine3 == null) {
        break missingId;
      }

      id = R.id.mTvLine_4;
      View mTvLine4 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine4 == null) {
        break missingId;
      }

      id = R.id.mTvLine_5;
      View mTvLine5 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine5 == null) {
        break missingId;
      }

      // Once mTvLine_6 is found, only the three text views below remain to be checked.
      id = R.id.mTvLine_6;
      View mTvLine6 = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine6 == null) {
        break missingId;
      }

      id = R.id.mTvPolicy;
      TextView mTvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (mTvPolicy == null) {
        break missingId;
      }

      id = R.id.mTvSendPhone;
      TextView mTvSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (mTvSendPhone == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-three children were found.
      id = R.id.mTvSure;
      TextView mTvSure = ViewBindings.findChildViewById(rootView, id);
      if (mTvSure == null) {
        break missingId;
      }

      // The root cast comes only after all lookups, so a root of another type throws
      // ClassCastException here rather than the missing-id error.
      return new ActivityLoginBinding((FrameLayout) rootView, mEtPhone, mIvBack, mIvSelect,
          mLLAgree, mLLCode, mLLPhone, mNumKeyboardView, mTvAgreement, mTvCode1, mTvCode2, mTvCode3,
          mTvCode4, mTvCode5, mTvCode6, mTvLine1, mTvLine2, mTvLine3, mTvLine4, mTvLine5, mTvLine6,
          mTvPolicy, mTvSendPhone, mTvSure);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
