/*
 * Wraps one ADN JSON entry and adds facts set from outside it. The ADN id, placement and request
 * level are read from the JSON on each call, while the slot and node facts are plain fields filled
 * in by setters after construction.
 */
package com.elravo.sdk.business.config.server;

import org.json.JSONObject;

/**
 * One ADN entry of a slot's mediations ("adns" of a node), with the slot and node facts copied
 * onto it.
 */
public class ServerAdnConfig {
    private final JSONObject json;
    private int slotLevel;
    private String slotType;
    private String slotAppId;
    private String slotPid;
    private int adnNodeType;
    private String levelId;
    private int levelNodeType;
    private int nodePosition;
    private int priority;
    private String slotKey;
    private int hcPriceRate = 100;

    public ServerAdnConfig(JSONObject adnJson) {
        // A null entry becomes an empty object, so the getters still work and give their defaults:
        // ADN id -1, an empty placement and request level 0.
        this.json = adnJson == null ? new JSONObject() : adnJson;
    }

    public int getAdnId() {
        // Gives -1 when the key is missing or not a number, which isValid rejects because it needs
        // an id above 0.
        return json.optInt("adn_id", -1);
    }

    public String getPlacementId() {
        return json.optString("placement_id");
    }

    /** 0 = any request, 1 = middle value and up, 2 = high value only. */
    public int getRequestLevel() {
        return json.optInt("request_level", 0);
    }

    /** Usable when it names an ADN and a placement. */
    public boolean isValid() {
        // For example, {adn_id: 5, placement_id: ""} is invalid, and so is a valid placement with
        // adn_id 0 or with adn_id missing (-1).
        return getAdnId() > 0 && !getPlacementId().isEmpty();
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public void setSlotLevel(int slotLevel) {
        this.slotLevel = slotLevel;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getSlotAppId() {
        return slotAppId;
    }

    public String getSlotPid() {
        return slotPid;
    }

    public void setSlotAppId(String slotAppId) {
        this.slotAppId = slotAppId;
    }

    public void setSlotPid(String slotPid) {
        this.slotPid = slotPid;
    }

    public void setAdnNodeType(int adnNodeType) {
        this.adnNodeType = adnNodeType;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelNodeType(int levelNodeType) {
        this.levelNodeType = levelNodeType;
    }

    public void setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHcPriceRate(int hcPriceRate) {
        this.hcPriceRate = hcPriceRate;
    }

    @Override
    public String toString() {
        // Shows only the slot key, level id, node position and raw JSON; the other copied facts
        // are left out.
        return "ServerAdnConfig{slot=" + slotKey + ", level=" + levelId + ", node=" + nodePosition + ", " + json + "}";
    }
}
