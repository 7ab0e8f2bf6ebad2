/*
 * A list of material URL strings built from a JSON array.
 */
package com.vivo.ad.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public class AdMaterials {
    private List<String> materialList;

    public List<String> getMaterialList() {
        return materialList;
    }

    public static AdMaterials fromJson(JSONArray urls) {
        AdMaterials materials = new AdMaterials();
        materials.materialList = new ArrayList<>();
        // A null array gives an empty list, so getMaterialList is never null after fromJson;
        // entries that are not strings are converted to strings.
        for (int i = 0; urls != null && i < urls.length(); i++) {
            materials.materialList.add(urls.optString(i));
        }
        return materials;
    }
}
