/*
 * Holds one public compile-time integer constant, _all, whose value is zero.
 */
package com.galvimex.tdf;

public class BR {
  public static final int _all = 0;
}
