/*
 * Gathers media and image urls from ads into a urls array inside each ad's extra JSON, skipping
 * duplicates. One shared instance tracks the ad currently on show: handleShowAd must run before
 * collectUrl adds anything, and clear ends that state only for the same adapter. collectNativeAdn
 * writes urls straight from the ad data, without the show state or the config switch that
 * collectUrl requires.
 */
package com.elravo.sdk.util;

import android.util.Log;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.common.Image;
import com.elravo.logger.NHLogger;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.adapter.AdnAdapterBase;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为趣盟媒体内部hack用
 *
 * 作用：收集广告的url，写入广告extras的urls字段
 *
 */
public class QumengMediaURL {

    private static final String URLS = "urls";
    private static final String TAG = "QumengMediaURL";

    /**
     * Non-null only between handleShowAd and the matching clear; collectUrl treats it as the sign
     * that a show is in progress.
     */
    private List<String> mUrlList;
    private AdnAdapter mShowingAd;

    /**
     * Returns the single instance created when InstanceHolder is initialised.
     */
    public static final QumengMediaURL getInstance() {
        return InstanceHolder.getInstance2();
    }

    public static abstract class InstanceHolder {
        public static final QumengMediaURL instance = new QumengMediaURL();
        public static QumengMediaURL getInstance2() {
            return instance;
        }
    }

    private QumengMediaURL() {
    }

    //事件接口
    public void handleShowAd(AdnAdapter adapter) {
        Log.i(TAG, "onAdShow:" + adapter.getName());
        // A new show replaces the previous ad and list without clearing the old one.
        mShowingAd = adapter;
        mUrlList = new ArrayList<>();
    }

    public void clear(AdnAdapter adapter) {
        // Compares by identity, so clearing a different adapter leaves the current show untouched.
        if (mShowingAd == adapter) {
            Log.i(TAG, "onAdDestroy:" + adapter.getName());
            mShowingAd = null;
            if (mUrlList != null) {
                mUrlList.clear();
                mUrlList = null;
            }
        }
    }

    /**
     * 收集广告的媒体/图片url到extras
     */
    public void collectNativeAdn(AdnAdapterBase adapterBase) {
        if (adapterBase != null) {

            // Native ads contribute only their asset url; other ads contribute the url of every
            // non-null image.
            if (adapterBase.isNative()) {
                insertUrl(adapterBase, adapterBase.getAdData().getAssetUrl());
            } else {
                //收集所有图片url
                List<Image> imageList = adapterBase.getAdData().getImageList();
                if (!CollectionUtil.isEmpty(imageList)) {
                    for (Image image : imageList) {
                        if (image != null) {
                            insertUrl(adapterBase, (String) ReflectInvoker.invokeVirtual(image, new Object[0], "com.elravo.common.Image", "getUrl", "()Ljava/lang/String;"));
                        }
                    }
                }
            }
        }
    }

    //收集展示中广告的URL
    public void collectUrl(String url) {
        if (mShowingAd == null || mUrlList == null || StringUtil.isEmpty(url)) {
            return;
        }

        // The slot config adn_show_data_monitor_27 defaults to 1, so collection stays on unless it
        // is set to another value.
        if (enableHack(mShowingAd.getSlotContext())) {
            insertUrl(mShowingAd, url);
        }
    }

    public boolean enableHack(SlotContext context) {
        return context.getEngine().getConfigs().getIntConfig(context.getSlotKey(), "adn_show_data_monitor_27", 1) == 1;
    }

    private void insertUrl(AdnAdapter adapter, String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // If the ad has no extra JSON, a new object is stored under param 1183 before urls are
        // added to it.
        JSONObject extras = adapter.getAdData().getExtraJson();
        if (extras == null) {
            extras = new JSONObject();
            adapter.getAdData().putParam(1183, extras);
        }
        JSONArray urls = extras.optJSONArray(URLS);
        if (urls == null) {
            urls = new JSONArray();
            try {
                extras.put(URLS, urls);
            } catch (JSONException e) {
                NHLogger.sendException(e);
            }
        }

        //去重
        for (int i = 0; i < urls.length(); i++) {
            Object uri = urls.opt(i);
            if (uri instanceof String && StringUtil.isEqual((String) uri, url)) {
                return;
            }
        }
        // The scan above compares only string entries, so each url is appended once per ad.
        urls.put(url);
    }
}
