// Stand-in for the game SDK host's key store, kept in memory for the process.
package com.bytedance.ttgame.tob.common.host.framework.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedDataUtils {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    /**
     * Stores the value under the key; a null value removes the key.
     */
    public static void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String get(String key) {
        return values.get(key);
    }

    public static void remove(String key) {
        values.remove(key);
    }
}
