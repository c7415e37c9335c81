/*
 * Runs the app's startup once under Robolectric from a main method and prints the application
 * class, the SDK context that loadAll set, the launcher activity and its title, and the ad adapter
 * class. main runs the nested Launch test through JUnitCore, prints any failure traces, and exits
 * with 0 on success or 1 otherwise, so a script can check the outcome.
 */
package com.torsavo.motor4.g.baidu;

import android.app.Activity;

import com.baidu.platform.SdkCore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and prints what started: mvn -q test-compile exec:exec@run-app.
 * Not part of `mvn test` (its name and nesting keep surefire away).
 */
public final class AppLauncher {

    /**
     * Robolectric's runner creates the application, and runs its startup, before the test method
     * starts.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            System.out.println("[launcher] application = " + RuntimeEnvironment.getApplication().getClass().getName());
            // Read before any activity starts, so it shows what application startup alone set.
            System.out.println("[launcher] loadAll: SdkCore context = " + SdkCore.getInstance().context);
            Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            System.out.println("[launcher] activity = " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            System.out.println("[launcher] ad adapter = " + AppActivity.getAdAdapter().getClass().getName());
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("[launcher] " + (result.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
