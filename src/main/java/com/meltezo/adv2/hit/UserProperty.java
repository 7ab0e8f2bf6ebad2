/*
 * Holds seven string identifiers of a user and device, fixed by the constructor and read back
 * through plain getters; ApiMidServiceV2.refresh reads the user id, product, oaid and Android id
 * from it.
 */
package com.meltezo.adv2.hit;

/**
 * The user and device an ad request is made for.
 */
public class UserProperty {
    private final String product;
    private final String userid;
    private final String device_id;
    private final String activeChannel;
    private final String oaid;
    private final String androidId;
    private final String imei;

    /**
     * Values are stored as given, with no null or format checks, so any getter may return null.
     */
    public UserProperty(String product, String userid, String device_id, String activeChannel, String oaid, String androidId, String imei) {
        this.product = product;
        this.userid = userid;
        this.device_id = device_id;
        this.activeChannel = activeChannel;
        this.oaid = oaid;
        this.androidId = androidId;
        this.imei = imei;
    }

    public String getProduct() { return product; }

    public String getUserid() { return userid; }

    public String getDevice_id() { return device_id; }

    public String getActiveChannel() { return activeChannel; }

    public String getOaid() { return oaid; }

    public String getAndroidId() { return androidId; }

    public String getImei() { return imei; }
}
