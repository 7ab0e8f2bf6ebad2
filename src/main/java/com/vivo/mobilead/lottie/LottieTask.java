package com.vivo.mobilead.lottie;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of loading a composition; listeners added after it finished are told at once.
 */
public class LottieTask<T> {
    private T result;
    private Throwable exception;
    private boolean done;
    private final List<LottieListener<T>> successListeners = new ArrayList<>();
    private final List<LottieListener<Throwable>> failureListeners = new ArrayList<>();

    public synchronized LottieTask<T> addListener(LottieListener<T> listener) {
        if (done && exception == null) {
            listener.onResult(result);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (done && exception != null) {
            listener.onResult(exception);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public synchronized LottieTask<T> removeListener(LottieListener<T> listener) {
        successListeners.remove(listener);
        return this;
    }

    synchronized void setResult(T result, Throwable exception) {
        this.result = result;
        this.exception = exception;
        this.done = true;
        if (exception == null) {
            for (LottieListener<T> listener : new ArrayList<>(successListeners)) {
                listener.onResult(result);
            }
        } else {
            for (LottieListener<Throwable> listener : new ArrayList<>(failureListeners)) {
                listener.onResult(exception);
            }
        }
    }
}
