package com.tv.control.universal.remote.model;

/**
 * One-method callback; onConfigLoaded takes no input and returns nothing.
 */
public interface Callback {
  public void onConfigLoaded();
}
