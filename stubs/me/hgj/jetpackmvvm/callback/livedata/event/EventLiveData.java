/*
 * Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm.callback.livedata.event, not served here): a
 * LiveData of events: an observer only gets the values set after it began observing.
 */
package me.hgj.jetpackmvvm.callback.livedata.event;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends MutableLiveData<T> {

    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /** Observes for as long as the fragment's view lives. */
    public void observeInFragment(Fragment fragment, Observer<T> observer) {
        final int start = version;
        observe(fragment.getViewLifecycleOwner(), new Observer<T>() {
            private int seen = start;

            @Override
            public void onChanged(T value) {
                if (version > seen) {
                    seen = version;
                    observer.onChanged(value);
                }
            }
        });
    }
}
