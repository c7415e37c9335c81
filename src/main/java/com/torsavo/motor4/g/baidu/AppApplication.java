/*
 * Runs the base application startup and then AppActivity.loadAll when the application is created.
 */
package com.torsavo.motor4.g.baidu;

import androidx.annotation.Keep;

import com.ixdaro.MainApplication;

@Keep
public class AppApplication extends MainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppActivity.loadAll();
    }
}
