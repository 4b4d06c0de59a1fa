// Stand-in for the Audience Network ads SDK (com.facebook.ads): ads are not rebuilt here; every load answers no fill.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
