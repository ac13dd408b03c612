package com.fennomex.app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EventBus {

    private final Map<String, NonStickyLiveData<Object>> holders = new HashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return InstanceHolder.instance;
    }

    public MutableLiveData<Object> getChannel(String channel) {
        return getTypedChannel(channel, Object.class);
    }

    /**
     * Channels are created on first lookup and kept for the life of the singleton, so the same
     * name always yields the same instance.
     */
    public <T> MutableLiveData<T> getTypedChannel(String channel, Class<T> type) {
        if (!holders.containsKey(channel)) {
            holders.put(channel, new NonStickyLiveData<Object>());
        }
        // type only drives inference and nothing checks it at runtime, so one name used with two
        // types shares one object.
        return (MutableLiveData<T>) holders.get(channel);
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the singleton lazily
     * and exactly once.
     */
    private static class InstanceHolder {
        private static final EventBus instance = new EventBus();
    }


    // A newly registered observer gets its last version set to the current one,
    // so it does not receive a value that was set before it subscribed.
    private static class NonStickyLiveData<T> extends MutableLiveData<T> {
        private Map<Observer, Observer> observerMap = new HashMap<>();

        /**
         * Every lookup here is by exact private member name. If one is not found, the exception
         * reaches observe(), where it is printed, and the observer stays registered with its version
         * unchanged.
         */
        private void restoreVersion(Observer<? super T> observer) throws
                IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
            // get the observer collection inside LiveData
            Field observersField = LiveData.class.getDeclaredField("mObservers");
            observersField.setAccessible(true);
            Object mObservers = observersField.get(this);
            // get the Entry<Observer,Wrapper> from mObservers;
            Method get = mObservers.getClass().getDeclaredMethod("get", Object.class);
            get.setAccessible(true);
            // The lookup returns an entry, or null when the observer is not registered.
            Object objectWrapperEntry = get.invoke(mObservers, observer);
            Object objectWrapper = null;
            if (objectWrapperEntry instanceof Map.Entry) {
                objectWrapper = ((Map.Entry) objectWrapperEntry).getValue();
            }
            // Fails fast when no wrapper was found, so the version is never written to a null
            // object.
            Objects.requireNonNull(objectWrapper, "Wrapper can not be bull!");
            // get the last version of objectWrapper;
            Field mLastVersion = objectWrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
            mLastVersion.setAccessible(true);
            // get livedata inner version;
            Field mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);
            // set mLastVersion to the current version
            mLastVersion.set(objectWrapper, mVersion.get(this));

        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // Registration must come first, because the wrapper entry that restoreVersion reads
            // exists only afterwards.
            super.observe(owner, observer);
            try {
                restoreVersion(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            // Removes the mapped counterpart when one is stored, otherwise the observer as given.
            super.removeObserver(observerMap.containsKey(observer) ? observerMap.remove(observer) : observer);
        }
    }
}
