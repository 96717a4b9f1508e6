/*
 * Binds the numeric keyboard layout to typed fields for its twelve child views: one image view and
 * eleven text views. `inflate` loads the layout and passes the root to `bind`. `bind` looks up
 * each required child by ID and builds the binding only when all of them are present. Callers then
 * read the public fields for the keys and use `getRoot` for the enclosing `LinearLayout`. The
 * binding holds no other state, and each field is assigned once.
 */
package com.belvenix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvenix.app.R;

public final class WidgetNumKeyboardBinding implements ViewBinding {

    /**
     * Like every view field here, this is assigned once in the private constructor and is
     * non-null, because `bind` only constructs the binding after each lookup has succeeded.
     */
    public final ImageView vIvX;
    /**
     * This holds the inflated root after `bind` has cast it to `LinearLayout`, and `getRoot`
     * returns it with that narrower type.
     */
    private final LinearLayout rootView;
    public final TextView vTv0;
    public final TextView vTv1;
    public final TextView vTv2;
    public final TextView vTv3;
    public final TextView vTv4;
    public final TextView vTv5;
    public final TextView vTv6;
    public final TextView vTv7;
    public final TextView vTv8;
    public final TextView vTv9;
    public final TextView vTvAC;

    /**
     * The constructor is private, so `bind` is the only way to build an instance, and it passes
     * the views only after checking each one for null.
     */
    private WidgetNumKeyboardBinding(LinearLayout rootView, ImageView ivX, TextView tv0, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9, TextView tvAC) {
        this.rootView = rootView;
        this.vIvX = ivX;
        this.vTv0 = tv0;
        this.vTv1 = tv1;
        this.vTv2 = tv2;
        this.vTv3 = tv3;
        this.vTv4 = tv4;
        this.vTv5 = tv5;
        this.vTv6 = tv6;
        this.vTv7 = tv7;
        this.vTv8 = tv8;
        this.vTv9 = tv9;
        this.vTvAC = tvAC;
    }

    @Override
    
    public LinearLayout getRoot() {
        return rootView;
    }

    
    /**
     * With a null parent, `LayoutInflater` ignores the layout parameters declared on the XML root,
     * so the caller must set them if the root is added somewhere later.
     */
    public static WidgetNumKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static WidgetNumKeyboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false and then added by hand, because
        // inflating with attach set to true would return the parent rather than the keyboard root
        // that `bind` needs.
        android.view.View root = inflater.inflate(R.layout.widget_num_keyboard, parent, false);
        // Passing true here with a null parent throws at `addView`, so attaching requires a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * The lookups are nested so that the first missing view stops the search, while `id` still
     * holds that view's ID for the error message. A root that is not a `LinearLayout` fails at the
     * cast with a `ClassCastException`.
     */
    public static WidgetNumKeyboardBinding bind(android.view.View rootView) {
        
        // `id` is reassigned before each lookup, so after a failed lookup it names the exact view
        // that was not found.
        int id;
        {
            id = R.id.vIvX;
            ImageView ivX = ViewBindings.findChildViewById(rootView, id);
            if (ivX != null) {
                id = R.id.vTv0;
                TextView tv0 = ViewBindings.findChildViewById(rootView, id);
                if (tv0 != null) {
                    id = R.id.vTv1;
                    TextView tv1 = ViewBindings.findChildViewById(rootView, id);
                    if (tv1 != null) {
                        id = R.id.vTv2;
                        TextView tv2 = ViewBindings.findChildViewById(rootView, id);
                        if (tv2 != null) {
                            id = R.id.vTv3;
                            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
                            if (tv3 != null) {
                                id = R.id.vTv4;
                                TextView tv4 = ViewBindings.findChildViewById(rootView, id);
                                if (tv4 != null) {
                                    id = R.id.vTv5;
                                    TextView tv5 = ViewBindings.findChildViewById(rootView, id);
                                    if (tv5 != null) {
                                        id = R.id.vTv6;
                                        TextView tv6 = ViewBindings.findChildViewById(rootView, id);
                                        if (tv6 != null) {
                                            id = R.id.vTv7;
                                            TextView tv7 = ViewBindings.findChildViewById(rootView, id);
                                            if (tv7 != null) {
                                                id = R.id.vTv8;
                                                TextView tv8 = ViewBindings.findChildViewById(rootView, id);
                                                if (tv8 != null) {
                                                    id = R.id.vTv9;
                                                    TextView tv9 = ViewBindings.findChildViewById(rootView, id);
                                                    if (tv9 != null) {
                                                        id = R.id.vTvAC;
                                                        TextView tvAC = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvAC != null) {
                                                            return new WidgetNumKeyboardBinding((LinearLayout) rootView, ivX, tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvAC);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its resource name for the message. For example, if `vTv3`
        // is absent, `id` is still `R.id.vTv3`, and the message ends with that view's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
