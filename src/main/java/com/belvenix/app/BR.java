/*
 * Data binding property ids; the single entry, _all, equals zero.
 */
package com.belvenix.app;

public class BR {
  public static final int _all = 0;
}
