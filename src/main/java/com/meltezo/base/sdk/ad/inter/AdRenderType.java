/*
 * Source-retained annotation whose int constants name ad render styles; the codes are not
 * contiguous, with splash at 10.
 */
package com.meltezo.base.sdk.ad.inter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdRenderType {
    int NATIVE = 1;
    int DRAW = 2;//draw自渲染
    int TEMPLATE = 3;//模板自渲染
    int SPLASH = 10;//开屏广告
    int SCREEN = 4;
}
