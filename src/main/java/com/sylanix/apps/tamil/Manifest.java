/*
 * Exposes one permission-name string constant inside a nested permission class.
 */
package com.sylanix.apps.tamil;

public final class Manifest {

/**
 * Permission declarations.
 */
public static final class permission {
  public static final String C2D_MESSAGE = "com.sylanix.apps.tamil.muv.permission.C2D_MESSAGE";
}
}
