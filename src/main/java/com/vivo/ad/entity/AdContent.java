/*
 * Holder for an ad's cover image, read through a single getter.
 */
package com.vivo.ad.entity;

import com.vivo.ad.entity.AdImage;

public class AdContent {
    private AdImage coverImage;

    public AdImage getCoverImage() {
        return coverImage;
    }
}
