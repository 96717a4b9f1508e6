// Stand-in for the UnPeek-LiveData library (not served): a MutableLiveData that does not replay to new observers.
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /** Counts the values set so far (setValue runs on the main thread, postValue ends in setValue). */
    private int version = 0;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int startVersion = version;
        // Only values set after this subscription reach the observer.
        super.observe(owner, value -> {
            if (version > startVersion) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
