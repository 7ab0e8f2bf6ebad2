/*
 * Holds an ad's icon and image URL lists, which are exposed only through getters.
 */
package com.vivo.ad.data;

import java.util.List;

public class MaterialInfo {
    private List<String> iconUrls;
    private List<String> imageUrls;

    public List<String> getIconUrls() {
        return iconUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
