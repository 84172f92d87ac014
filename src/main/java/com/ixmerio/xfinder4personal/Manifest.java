package com.ixmerio.xfinder4personal;

public final class Manifest {
  public static final class permission {
    /**
     * These names start with the application id com.ixmerio.xiaojuchelian, not with this Java
     * package.
     */
    public static final String C2D_MESSAGE="com.ixmerio.xiaojuchelian.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.ixmerio.xiaojuchelian.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.ixmerio.xiaojuchelian.permission.MIPUSH_RECEIVE";
  }
}
