/*
 * Base for response parsers: parseResponse rejects a null body with ApiException 402123 and
 * otherwise hands the object to the subclass's parseData.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends BaseParser {
    public Object parseResponse(JSONObject json) throws ApiException, JSONException {
        if (json == null) {
            throw new ApiException(402123, "没有请求数据");
        } else {
            return parseData(json);
        }
    }

    protected abstract Object parseData(JSONObject data) throws JSONException;
}
