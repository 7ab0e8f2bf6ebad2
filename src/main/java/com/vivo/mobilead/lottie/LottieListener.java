package com.vivo.mobilead.lottie;

/**
 * Receives the result (or failure) of a LottieTask.
 */
public interface LottieListener<T> extends com.airbnb.lottie.LottieListener<T> {
}
