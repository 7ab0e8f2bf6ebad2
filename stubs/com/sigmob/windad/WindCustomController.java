// Stand-in for the Sigmob ad SDK privacy controller (com.sigmob.windad.WindCustomController).
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseAndroidId() { return false; }

    public String getDevImei() { return null; }

    public String getAndroidId() { return null; }

    public String getDevOaid() { return null; }
}
