/*
 * Data binding ID table holding only _all, set to zero.
 */
package com.belvenix.core;

public class BR {
  public static final int _all = 0;
}
