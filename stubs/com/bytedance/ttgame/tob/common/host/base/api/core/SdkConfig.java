// Stand-in for the game SDK host's configuration: here only the client keys the host gives it.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONObject;

public class SdkConfig {
    private final JSONObject clientKey;

    public SdkConfig(JSONObject clientKey) {
        this.clientKey = clientKey;
    }

    public JSONObject getClientKey() {
        return clientKey;
    }
}
