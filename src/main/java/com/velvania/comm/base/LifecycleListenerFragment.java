/*
 * Forwards its own lifecycle events to one optional LifecycleCallback, so code can follow a host's
 * lifecycle by adding this fragment. Each hook runs after the base call and does nothing when no
 * callback is set.
 */
package com.velvania.comm.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class LifecycleListenerFragment extends Fragment {

    public LifecycleCallback callback;

    /**
     * Subclasses must implement onViewDestroyed and onPaused; resume, start and stop default to
     * doing nothing.
     */
    public static abstract class LifecycleCallback {

        public abstract void onViewDestroyed();

        public abstract void onPaused();

        public void onResumed() {
        }

        public void onStarted() {
        }

        public void onStopped() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) {
            callback.onPaused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onResumed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            callback.onStopped();
        }
    }

    @Override
    public void onDestroy() {
        // onViewDestroyed is delivered from onDestroy, after the base teardown.
        super.onDestroy();
        if (callback != null) {
            callback.onViewDestroyed();
        }
    }

    /**
     * Replaces any earlier callback, and passing null stops forwarding.
     */
    public void setCallback(LifecycleCallback callback) {
        this.callback = callback;
    }
}
