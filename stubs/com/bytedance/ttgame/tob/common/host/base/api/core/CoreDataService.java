// Stand-in for the game SDK host's core data service: holds the share switch and the client keys
// the host gives it.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONObject;

public class CoreDataService implements ICoreDataService {
    private final boolean shareSwitch;
    private final SdkConfig config;

    public CoreDataService(boolean shareSwitch, JSONObject clientKey) {
        this.shareSwitch = shareSwitch;
        this.config = new SdkConfig(clientKey);
    }

    @Override
    public boolean getShareSwitch() {
        return shareSwitch;
    }

    @Override
    public SdkConfig getConfig() {
        return config;
    }
}
