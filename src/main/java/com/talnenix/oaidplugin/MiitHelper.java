/*
 * Fetches the device's OAID through the miitmdid SDK and reports it to a single-method listener.
 * getOAID stores the listener and starts the SDK with this object as its callback. The result
 * arrives in OnSupport, which passes the ID on and shuts the supplier down. Only the latest
 * listener is kept, so overlapping requests all report to the one set last.
 */
package com.talnenix.oaidplugin;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "MiitHelper";

    /**
     * Set by getOAID and read later in OnSupport; null until the first request.
     */
    private OaidResultListener mListener;

    public void initSDK(Context context) {
        JLibrary.InitEntry(context);
    }

    public void getOAID(Context cxt, OaidResultListener listener) {

        try {
            mListener = listener;
            // Passes this object as the identifier callback. The returned code is only logged, and
            // none of the listed codes calls the listener, so on those paths the caller hears back
            // only if OnSupport is invoked.
            int errCode = MdidSdkHelper.InitSdk(cxt, true, this);
            Log.e(TAG, "return value: " + String.valueOf(errCode));
            if (errCode == 1008612) {
                Log.e(TAG, "不支持的设备: " + String.valueOf(errCode));
            } else if (errCode == 1008613) {
                Log.e(TAG, "加载配置文件出错: " + String.valueOf(errCode));
            } else if (errCode == 1008611) {
                Log.e(TAG, "不支持的设备厂商: " + String.valueOf(errCode));
            } else if (errCode == 1008614) {
                Log.e(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程: " + String.valueOf(errCode));
            } else if (errCode == 1008615) {
                Log.e(TAG, "反射调用出错: " + String.valueOf(errCode));
            }
        } catch (Throwable t) {
            // Only a thrown error yields an explicit null result to the listener.
            Log.e(TAG, "MiitHelper oaid获取失败=======", t);
            if (mListener != null) {
                mListener.onOAIDResult(null);
            }
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        try {
            // A null supplier is logged and returns without calling the listener, unlike the
            // exception path in getOAID.
            if (_supplier == null) {
                Log.e(TAG, "oaid获取失败");
                return;
            } else {
                String oaid = _supplier.getOAID();
                if (mListener != null) {
                    mListener.onOAIDResult(oaid);
                }
                Log.e(TAG, "oaid获取到了:" + oaid);
                // The supplier is shut down only after the ID has been read and delivered; if the
                // listener throws, the catch skips this call.
                _supplier.shutDown();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static interface OaidResultListener {
        void onOAIDResult(String oaid);
    }


}
