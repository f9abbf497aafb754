/*
 * Plain stand-in for the device's OAID service. The device's OAID here is its
 * Settings.Secure.ANDROID_ID. With one, the supplier is posted to the listener on the main looper
 * and the asynchronous code is returned; without one, the listener is told at once that the device
 * is not supported. Calls are logged through android.util.Log under the tag "MdidSdkHelper".
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    private static final String TAG = "MdidSdkHelper";
    private static final int UNSUPPORTED_DEVICE = 1008612;
    private static final int RESULT_IN_CALLBACK = 1008614;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (oaid == null || oaid.isEmpty()) {
            listener.OnSupport(false, null);
            return UNSUPPORTED_DEVICE;
        }
        IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
                Log.i(TAG, "supplier shut down");
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, supplier));
        return RESULT_IN_CALLBACK;
    }
}
