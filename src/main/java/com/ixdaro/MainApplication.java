/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context, such
 * as AppActivity.loadAll, can reach it.
 */
package com.ixdaro;

import android.app.Application;

/**
 * Base application: keeps the running application for the setup that follows it.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
