package com.velvania.comm.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class LifecycleListenerFragment extends Fragment {

    public LifecycleCallback callback;

    public static abstract class LifecycleCallback {

        public abstract void onViewDestroyed();

        public abstract void onStarted();

        public void onResumed() {
        }

        public void onPaused() {
        }

        public void onStopped() {
        }
    }

    @Override
    public void k1(Bundle savedInstanceState) {
        super.k1(savedInstanceState);
    }

    @Override
    public void A1() {
        super.A1();
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void F1() {
        super.F1();
        if (callback != null) {
            callback.onResumed();
        }
    }

    @Override
    public void H1() {
        super.H1();
        if (callback != null) {
            callback.onPaused();
        }
    }

    @Override
    public void I1() {
        super.I1();
        if (callback != null) {
            callback.onStopped();
        }
    }

    @Override
    public void p1() {
        super.p1();
        if (callback != null) {
            callback.onViewDestroyed();
        }
    }

    public void setCallback(LifecycleCallback callback) {
        this.callback = callback;
    }
}
