/*
 * parseResponse checks the answer's code before deferring to the superclass. parseData stores any
 * config it finds in ConfigManager, then builds one AdData per entry of the data array.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.net.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ad server's answer into its ads and keeps the SDK settings it carries; an answer whose
 * code is not 1 is an ApiException.
 */
public class AdResponseParser extends ResponseParser {

    @Override
    public Object parseResponse(JSONObject json) throws ApiException, JSONException {
        // Code 1 passes. Code 2 throws ApiException 40218 with the server's message and serverCode
        // 2. A null json skips the check entirely.
        if (json != null && JsonParserUtil.getInt("code", json) != 1) {
            throw new ApiException(40218, JsonParserUtil.getString("message", json), JsonParserUtil.getInt("code", json));
        }
        return super.parseResponse(json);
    }

    @Override
    protected Object parseData(JSONObject data) throws JSONException {
        // The config is stored before the ads are parsed, so it stays in place even if an ad entry
        // later throws JSONException.
        if (data.optJSONObject("config") != null) {
            ConfigManager.getInstance().setAdConfig(AdConfig.fromJson(data.optJSONObject("config")));
        }
        List<AdData> ads = new ArrayList<>();
        JSONArray array = data.optJSONArray("data");
        // A missing data array gives an empty list. A non-object entry makes getJSONObject throw,
        // which drops the whole list.
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(AdData.fromJson(array.getJSONObject(i)));
        }
        return ads;
    }
}
