package com.tv.control.universal.remote.model;

/**
 * One-method callback; run2 takes no input and returns nothing.
 */
public interface Callback {
  public void run2(); // Задача
}
