/*
 * Holds the app's package name as a shared string constant.
 */
package com.obrebex.guxiaofan.counselor;

public interface Constants {
  static final String PACKAGE_NAME = "com.obrebex.guxiaofan.counselor";
}
