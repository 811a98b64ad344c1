package com.syvotia.base.livedatabus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Live data for events: an observer gets only the values set after it subscribed, not the last
 * value from before.
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * Counts setValue calls, so a new observer can tell an old value from a new one.
     */
    private int version = 0;

    /**
     * The wrapper of each observer, so removeObserver finds what was registered.
     */
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // Removal of a wrapper itself, as when the owner is destroyed.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> wrapper = new EventObserver<>(observer, version);
        wrappers.put(observer, wrapper);
        return wrapper;
    }

    private class EventObserver<V> implements Observer<V> {
        private final Observer<? super V> observer;
        private final int startVersion;

        EventObserver(Observer<? super V> observer, int startVersion) {
            this.observer = observer;
            this.startVersion = startVersion;
        }

        @Override
        public void onChanged(V value) {
            if (version > startVersion) {
                observer.onChanged(value);
            }
        }
    }
}
