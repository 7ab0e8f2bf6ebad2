/*
 * Both factories wrap a Callable in this package's LottieTask; the callable runs Lottie's
 * synchronous parser and converts its result so callers only see the wrapper composition.
 */
package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

/**
 * Has Lottie parse JSON, plain or zipped, on its loader thread; the task reports on the main thread.
 */
public class LottieCompositionFactory {

    public static LottieTask<LottieComposition> fromJsonInputStream(final InputStream stream, final String cacheKey) {
        return new LottieTask<>(new Callable<LottieResult<LottieComposition>>() {
            @Override
            public LottieResult<LottieComposition> call() {
                // The stream and cacheKey are captured by the callable and read only when the task
                // runs it, so the stream must stay open until then.
                return wrap(com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
            }
        });
    }

    public static LottieTask<LottieComposition> fromZipStream(final ZipInputStream stream, final String cacheKey) {
        return new LottieTask<>(new Callable<LottieResult<LottieComposition>>() {
            @Override
            public LottieResult<LottieComposition> call() {
                return wrap(com.airbnb.lottie.LottieCompositionFactory.fromZipStreamSync(stream, cacheKey));
            }
        });
    }

    private static LottieResult<LottieComposition> wrap(LottieResult<com.airbnb.lottie.LottieComposition> result) {
        // A missing value means parsing failed; the exception is carried over so failure listeners
        // receive it, and no wrapper is built around a null composition.
        if (result.getValue() == null) {
            return new LottieResult<>(result.getException());
        }
        return new LottieResult<>(new LottieComposition(result.getValue()));
    }
}
