/*
 * Stand-in for the ad SDK's init listener; nothing in the project calls one, so it has no members.
 */
package com.talnenix.coresdk.listener;

public interface InitAdapterListener {
}
