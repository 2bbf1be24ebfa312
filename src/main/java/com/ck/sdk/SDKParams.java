/*
 * getString gives null for a missing key; getInt reads a missing key as 0 and trims, so " 42"
 * gives 42.
 */
package com.ck.sdk;

import java.util.Properties;

/**
 * The key/value pairs of the SDK config file.
 */
public class SDKParams extends Properties {
    public String getString(String key) {
        return getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(getProperty(key, "0").trim());
    }
}
