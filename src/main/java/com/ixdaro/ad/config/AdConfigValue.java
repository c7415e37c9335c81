/*
 * Plain holder for the app id and the three ad unit keys, filled field by field; toString prints
 * all four.
 */
package com.ixdaro.ad.config;

public class AdConfigValue {
    public String appId;
    public String bannerKey;
    public String interKey;
    public String videoKey;

    @Override
    public String toString() {
        return "AdConfigValue{appId=" + appId + ", bannerKey=" + bannerKey
                + ", interKey=" + interKey + ", videoKey=" + videoKey + "}";
    }
}
