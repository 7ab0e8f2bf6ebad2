/*
 * Mutable record of one reward-query result; toJson turns it into the snake_case object that
 * BatchQueryTask puts into reward_info_list.
 */
package com.elravo.sdk.business.rewards;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励查询记录
 */
public class RewardQueryBean {
    public String slotKey;
    public String sid;
    public String sessionId;
    public long taskStartTime;
    public String pid;
    public int adnId;
    public long rewardTime;
    /**
     * Only records with this flag set are reported by BatchQueryTask.dispatchResult.
     */
    public boolean rewarded;
    public String appId;
    public double price;
    public int rewardType;
    public int requestType;
    public String incentiveTemplateId;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slot_key", slotKey);
            // An empty or null sid falls back to sessionId.
            jsonObject.put("sid", TextUtils.isEmpty(sid) ? sessionId : sid);
            // Times, adn id, rewarded and price are written as strings, while reward_type and
            // request_type stay numbers.
            jsonObject.put("task_start_time", String.valueOf(taskStartTime));
            jsonObject.put("pid", pid);
            jsonObject.put("adn_id", String.valueOf(adnId));
            jsonObject.put("reward_time", String.valueOf(rewardTime));
            jsonObject.put("rewarded", String.valueOf(rewarded));
            jsonObject.put("price", String.valueOf(price));
            jsonObject.put("app_id", appId);
            jsonObject.put("reward_type", rewardType);
            jsonObject.put("request_type", requestType);
            jsonObject.put("session_id", sessionId);
            // org.json's put removes the key when the value is null, so unset string fields are
            // left out of the object.
            jsonObject.put("incentive_template_id", incentiveTemplateId);
        } catch (JSONException e) {
            // A failing put keeps the keys written before it, and the object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Leaves out incentiveTemplateId and labels rewarded as isRewarded.
        return "RewardQueryBean{" +
                "slotKey='" + slotKey + '\'' +
                ", sid='" + sid + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", taskStartTime=" + taskStartTime +
                ", pid='" + pid + '\'' +
                ", adnId=" + adnId +
                ", rewardTime=" + rewardTime +
                ", isRewarded=" + rewarded +
                ", appId='" + appId + '\'' +
                ", price=" + price +
                ", rewardType=" + rewardType +
                ", requestType=" + requestType +
                '}';
    }
}
