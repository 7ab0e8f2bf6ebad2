/*
 * Every added success or failure listener is recorded locally as well as registered with Lottie's
 * task, and removeAllListeners unregisters each recorded one before emptying the lists; all three
 * methods synchronize on the task.
 */
package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Lottie's task, remembering its listeners so a view can detach from a task it no longer shows.
 */
public class LottieTask<T> extends com.airbnb.lottie.LottieTask<T> {
    private final List<com.airbnb.lottie.LottieListener<T>> listeners = new ArrayList<>();
    private final List<com.airbnb.lottie.LottieListener<Throwable>> failureListeners = new ArrayList<>();

    LottieTask(Callable<LottieResult<T>> callable) {
        super(callable);
    }

    @Override
    public synchronized com.airbnb.lottie.LottieTask<T> addListener(com.airbnb.lottie.LottieListener<T> listener) {
        listeners.add(listener);
        return super.addListener(listener);
    }

    @Override
    public synchronized com.airbnb.lottie.LottieTask<T> addFailureListener(
            com.airbnb.lottie.LottieListener<Throwable> listener) {
        failureListeners.add(listener);
        return super.addFailureListener(listener);
    }

    /**
     * Package-private for LottieAnimationView.cancelLoaderTask; clearing the lists afterwards
     * makes a second call do nothing.
     */
    synchronized void removeAllListeners() {
        for (com.airbnb.lottie.LottieListener<T> listener : listeners) {
            removeListener(listener);
        }
        for (com.airbnb.lottie.LottieListener<Throwable> listener : failureListeners) {
            removeFailureListener(listener);
        }
        listeners.clear();
        failureListeners.clear();
    }
}
