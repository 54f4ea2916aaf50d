package com.cydetix.tou1717;

/** AndroidManifest.xml file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Custom permission name declared in the manifest for JPush messages.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cydetix.tou1717.permission.JPUSH_MESSAGE";
  }
}
