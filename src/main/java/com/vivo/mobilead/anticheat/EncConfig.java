/*
 * Process-wide singleton that caches the encryption values (uuid, params, result code, last
 * attempt time) and their settings (enabled flag, refresh period, get control), both in memory and
 * in a shared-preferences file through BaseSharePreference. Most getters return the cached field
 * when it is set. Otherwise they read the preference and cache it, or return a fixed default when
 * there are no preferences. Setters update the field and write through when preferences exist,
 * skipping empty strings. startAntiCheat and startAntiCheatIfExpired each create a new
 * AntiCheatClient to refresh the values, gated on the declared anti-cheat permission and, for the
 * second, on isExpired().
 */
package com.vivo.mobilead.anticheat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ic.spmanager.BaseSharePreference;
import com.vivo.mobilead.manager.VivoAdHelper;

public class EncConfig extends BaseSharePreference {

    private static volatile EncConfig instance = null;

    private String encUuid;

    private String encParam;

    // -1: not yet loaded; getRefreshTime() then reads the preference (default 60 * 5)
    private long refreshTime = -1;

    /**
     * -1 means not loaded; getEncGetCtrl() then reads the preference, with default 1.
     */
    private int encGetCtrl = -1;

    /**
     * null means not loaded; isEncEnabled() reads the preference with default true. It returns
     * null when there are no preferences and no setter call.
     */
    private Boolean enableEncData = null;

    /**
     * Milliseconds since the epoch of the last attempt; 0 means not loaded.
     */
    private long encTime;

    private String encCode;

    /**
     * Checked once at construction; both start methods do nothing without it.
     */
    private boolean hasAntiCheatPermission = false;

    private EncConfig() {

        // Uses the SDK's stored context; without one, init() is skipped.
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            init(context, "VivoOpenAdOs", true);
        }

        // A null context makes the lookup throw inside hasPermission, which then reports false.
        hasAntiCheatPermission = hasPermission(context, "com.vivo.safecenter.permissions.aidl_anti_cheat");

    }

    /**
     * Scans the app's own manifest-requested permissions, not runtime grants, for an exact match.
     * Any lookup error counts as absent.
     */
    private boolean hasPermission(Context context , String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (null != packageInfo.requestedPermissions) {
                String[] tagList = packageInfo.requestedPermissions;
                for (String tag : tagList) {
                    if (tag.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static EncConfig getInstance() {
        if (instance == null) {
            synchronized (EncConfig.class) {
                if (instance == null) {
                    instance = new EncConfig();
                }
            }
        }
        return instance;
    }


    /**
     * The value is in seconds.
     */
    private long getRefreshTime() {
        // A stored 0 or negative value is not cached, so every call re-reads the preference.
        if (refreshTime > 0) {
            return refreshTime;
        }
        if (getSharedPreferences() != null) {
            this.refreshTime = getLong("refresh_time", 60 * 5);
            return refreshTime;
        } else {
            return 60 * 5;
        }
    }

    public void startAntiCheat() {
        if (!hasAntiCheatPermission) {
            return;
        }
        new AntiCheatClient(VivoAdHelper.from().getContext()).bind();

    }

    /**
     * Only 1 enables; any other value, such as 0 or 2, disables.
     */
    public void setEnableEncData(int enableEncData) {
        this.enableEncData = enableEncData == 1;
        if (getSharedPreferences() == null) {
            return;
        }
        putBoolean("enable_enc_data", this.enableEncData);
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
        if (getSharedPreferences() == null) {
            return;
        }
        putLong("refresh_time", this.refreshTime);
    }

    /**
     * An empty code updates the field but is not written. The stored value survives, and because
     * the field is empty getEncCode() reads it back on the next call.
     */
    public void setEncCode(String encCode) {
        this.encCode = encCode;
        if (getSharedPreferences() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.encCode)) {
            return;
        }
        putString("enc_code", this.encCode);
    }

    public void startAntiCheatIfExpired() {
        if (!hasAntiCheatPermission) {
            return;
        }
        // Binds only when the last stamped attempt is at least one refresh period old.
        if (isExpired()) {
            new AntiCheatClient(VivoAdHelper.from().getContext()).bind();
        }
    }

    public void setEncGetCtrl(int encGetCtrl) {
        this.encGetCtrl = encGetCtrl;
        if (getSharedPreferences() == null) {
            return;
        }
        putInt("enc_get_ctrl", this.encGetCtrl);
    }


    /**
     * Same rule as setEncCode: an empty value is not persisted, and the getter falls back to the
     * stored one.
     */
    public void setEncParam(String encParam) {
        this.encParam = encParam;
        if (getSharedPreferences() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.encParam)) {
            return;
        }
        putString("enc_param", this.encParam);
    }

    public void setEncUuid(String encUuid) {
        this.encUuid = encUuid;
        if (getSharedPreferences() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.encUuid)) {
            return;
        }
        putString("enc_uuid", this.encUuid);
    }

    public String getEncCode() {
        if (!TextUtils.isEmpty(encCode)) {
            return encCode;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        // Default "101" is the same code AntiCheatClient stores when binding fails.
        this.encCode = getString("enc_code", "101");
        return encCode;
    }

    public Boolean isEncEnabled() {
        if (enableEncData == null && getSharedPreferences() != null) {
            this.enableEncData = getBoolean("enable_enc_data", true);
            return enableEncData;
        }
        return enableEncData;
    }

    public int getEncGetCtrl() {
        if (encGetCtrl != -1) {
            return encGetCtrl;
        }
        if (getSharedPreferences() == null) {
            // Default 1 when there are no preferences. It is not cached, so a later call still
            // tries the preference.
            return 1;
        }
        this.encGetCtrl = getInt("enc_get_ctrl", 1);
        return encGetCtrl;
    }

    public String getEncParam() {
        if (!TextUtils.isEmpty(encParam)) {
            return encParam;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        this.encParam = getString("enc_param", "");
        return encParam;
    }

    public long getEncTime() {
        if (encTime > 0) {
            return encTime;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        encTime = getLong("enc_time", 0);
        return encTime;
    }

    public String getEncUuid() {
        if (!TextUtils.isEmpty(encUuid)) {
            return encUuid;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        this.encUuid = getString("enc_uuid", "");
        return encUuid;
    }


    /**
     * refreshTime is in seconds and encTime in milliseconds. Example: with the default 300 s and a
     * stamp at 1,000,000 ms, this returns true from 1,300,000 ms on. With no stamp (0) it is true
     * at once.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - getEncTime() >= getRefreshTime() * 1000;
    }


    /**
     * Called on success and on failure, so a failed attempt also delays the next one by a full
     * refresh period.
     */
    public void saveEncTime() {
        this.encTime = System.currentTimeMillis();
        if (getSharedPreferences() == null) {
            return;
        }
        putLong("enc_time", encTime);
    }

}
