// Stand-in for the LoadSir library (not served): switches a wrapped view between its content and status pages.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final View target;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<?>, View> pages = new HashMap<>();

    /**
     * The target stays visible after wrapping because this stub has no default callback, whereas
     * LoadSir shows the default callback set with setDefaultCallback on its builder as soon as a
     * view is registered.
     */
    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Take the target's place in its parent.
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        for (View page : pages.values()) page.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = pages.get(callbackClass);
        if (shown == null) {
            shown = createPage(callbackClass);
            pages.put(callbackClass, shown);
            loadLayout.addView(shown);
        }
        target.setVisibility(View.GONE);
        for (View page : pages.values()) page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View createPage(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == callbackClass) {
                View page = callback.inflatePage(loadLayout);
                page.setOnClickListener(v -> {
                    if (onReloadListener != null) onReloadListener.onReload(v);
                });
                return page;
            }
        }
        throw new IllegalArgumentException("No callback added for " + callbackClass.getName());
    }
}
