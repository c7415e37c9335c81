/*
 * Robolectric checks of the packaged app's wiring: the application class and its startup setup,
 * the launch activity and its ad adapter, the file provider's reach, the notification receiver,
 * the web view activity, and the custom permission in the manifest. Each test works on the real
 * manifest and resources through Robolectric's application.
 */
package com.torsavo.motor4.g.baidu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.baidu.platform.SdkCore;
import com.ixdaro.ad.adapter.BaiduAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Startup must already have put this same application into the SDK before any activity exists.
     * Building the activity from the manifest's launch intent shows that the adapter comes from
     * that activity's onCreate, and a video that is ready after an idle shows that initAd got a
     * usable config.
     */
    @Test
    public void startRunsSetupThenOpensLauncherWithItsAdAdapter() throws Exception {
        assertTrue(app instanceof AppApplication);
        assertSame(app, SdkCore.getInstance().context);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        assertTrue(AppActivity.getAdAdapter() instanceof BaiduAdapter);
        AppActivity.getAdAdapter().isVideoReady();
        shadowOf(getMainLooper()).idle();
        assertTrue("initialised: a video loads", AppActivity.getAdAdapter().isVideoReady());
    }

    /**
     * The provider turns files under the app's files directory into content URIs whose reads
     * return the file's bytes, and getUriForFile throws IllegalArgumentException for a temp file
     * outside the shared paths.
     */
    @Test
    public void fileProviderSharesAppFilesAndRefusesOthers() throws Exception {
        String authority = "com.torsavo.motor4.g.baidu.fileprovider";
        File file = new File(app.getFilesDir(), "save.txt");
        Files.write(file.toPath(), "lap 1:02".getBytes());
        Uri uri = FileProvider.getUriForFile(app, authority, file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("lap 1:02", new String(in.readAllBytes()));
        }
        File outside = File.createTempFile("outside", ".txt");
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, authority, outside));
    }

    /**
     * The broadcast is delivered on the main looper, hence the idle. The posted notification must
     * carry the title and text extras and open AppActivity when tapped.
     */
    @Test
    public void broadcastPostsNotification() {
        app.sendBroadcast(new Intent(app, AppNotification.class)
                .putExtra("title", "Fuel full").putExtra("text", "Back to the track"));
        shadowOf(getMainLooper()).idle();
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Fuel full", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Back to the track", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The activity's first content child must be a WebView that loaded the url extra.
     */
    @Test
    public void webViewOpensGivenAddress() {
        AppWebView activity = Robolectric.buildActivity(AppWebView.class,
                new Intent(app, AppWebView.class).putExtra("url", "https://example.com/news")).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("https://example.com/news", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * The custom permission must be both declared, so getPermissionInfo finds it, and requested by
     * this package.
     */
    @Test
    public void manifestDeclaresAndUsesPushPermission() throws Exception {
        PackageManager pm = app.getPackageManager();
        assertEquals(Manifest.permission.baidu, pm.getPermissionInfo(Manifest.permission.baidu, 0).name);
        String[] used = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.baidu));
    }
}
