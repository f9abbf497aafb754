/*
 * Tests the OAID helper against the device-id service. initSDK starts it, and getOAID hands the
 * device's id to a listener once the main looper delivers the service's supplier callback, so each
 * test drains the looper before checking. Ids are written to Settings.Secure.ANDROID_ID beforehand
 * because that is where the service reads them.
 */
package com.talnenix.oaidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so every test gets its own helper.
     */
    private final MiitHelper helper = new MiitHelper();

    private void deviceId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void listenerGetsDeviceOaid() {
        deviceId("a1b2c3d4e5f60718");
        List<String> oaids = new ArrayList<>();

        helper.initSDK(context);
        helper.getOAID(context, oaids::add);
        // The supplier is posted rather than delivered at once, so nothing is heard until the
        // looper idles. The helper is also expected to shut the supplier down after reading it,
        // which is the first line under the service's tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("a1b2c3d4e5f60718"), oaids);
        assertEquals("supplier shut down", ShadowLog.getLogsForTag("MdidSdkHelper").get(0).msg);
    }

    @Test
    public void deviceWithoutIdNeverCallsListener() {
        // With no id the service reports the device as unsupported at once, and the helper is then
        // expected to call no listener at all.
        deviceId(null);
        List<String> oaids = new ArrayList<>();

        helper.initSDK(context);
        helper.getOAID(context, oaids::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(oaids.isEmpty());
    }

    @Test
    public void failedSdkStartTellsListener() {
        List<String> oaids = new ArrayList<>();

        // A null context is expected to make the SDK start fail, and the listener then receives
        // null instead of staying silent.
        helper.getOAID(null, oaids::add);

        assertEquals(Collections.singletonList(null), oaids);
    }

    @Test
    public void onlyNewestListenerHearsResult() {
        deviceId("a1b2c3d4e5f60718");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();

        helper.initSDK(context);
        helper.getOAID(context, first::add);
        // The second request replaces the first listener before the looper runs, so both pending
        // results, two in all, go to the newest listener and the first hears nothing.
        helper.getOAID(context, second::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isEmpty());
        assertEquals(2, second.size());
    }
}
