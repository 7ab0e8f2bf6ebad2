package com.meltezo.base.sdk.ad.model;

import com.meltezo.base.sdk.util.GsonUtils;

import java.io.Serializable;

/**
 * Base of the data entities: toString gives the entity's JSON, which GsonUtils.toModel reads back.
 */
public class BaseEntity implements Serializable {

    /**
     * Built with Gson, so logging an entity prints every field as JSON.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
