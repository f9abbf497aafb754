/*
 * Gives Java code one static call that delivers a string message to a named method on a named
 * Unity game object.
 */
package com.talnenix.adobebridge.utils;

import com.unity3d.player.UnityPlayer;

public class AdobePluginUtils {

    /**
     * Hands the message to the method of the named game object in the running Unity scene.
     */
    public static void sendMessageToUnity(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
