/*
 * Groups image and icon url lists with an image size string for one ad, built by the of factory.
 */
package com.vivo.ad.model;

import java.util.List;

public class Material {
    private String iconUrl;
    private List<String> iconUrls;
    private String imageSize;
    private List<String> imageUrls;
    private String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getIconUrls() {
        return iconUrls;
    }

    public String getImageSize() {
        return imageSize;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the given lists as they are, without copying, so later changes to a passed list show
     * through the getters.
     */
    public static Material of(List<String> imageUrls, List<String> iconUrls, String imageSize) {
        Material material = new Material();
        material.imageUrls = imageUrls;
        material.iconUrls = iconUrls;
        material.imageSize = imageSize;
        return material;
    }
}
