/*
 * Holds the fully qualified name of a custom broadcast permission as a constant.
 */
package com.sollarex.demo;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String KW_SDK_BROADCAST="com.jp.drawdefence.cn.mi.permission.KW_SDK_BROADCAST";
  }
}
