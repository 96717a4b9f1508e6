// Stand-in for the LoadSir library (not served): a status page (empty, error, loading) given by its layout.
package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** The layout id of this status page. */
    protected abstract int onCreateView();

    /** Inflates this page into parent's context (not attached); used by LoadService. */
    public View inflatePage(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
