package com.vivo.mobilead.lottie;

/**
 * A composition parsed by Lottie, as handed to LottieAnimationView.setComposition.
 */
public class LottieComposition {
    final com.airbnb.lottie.LottieComposition composition;

    /**
     * Package-private, so only this package's factory wraps Lottie results.
     */
    LottieComposition(com.airbnb.lottie.LottieComposition composition) {
        this.composition = composition;
    }
}
