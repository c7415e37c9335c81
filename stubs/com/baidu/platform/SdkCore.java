// Stand-in for the sign-in platform's SDK (not the real SDK): its core, holding the app's context.
package com.baidu.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();
    /** The app's context, set when the app starts. */
    public Context context;
    public final Launcher launcher = new Launcher();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Starts the platform's screens. */
    public static class Launcher {
        public void start(Context context, Intent intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
