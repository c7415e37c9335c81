// Stand-in for the sign-in platform's SDK (not the real SDK): its screen setting.
package com.baidu.platform.config;

public class ViewConfig {
    /** Whether the platform's views run in landscape. */
    public static boolean isLandscape;
}
