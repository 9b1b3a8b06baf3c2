/*
 * Lifecycle states an ad placement can hold, each paired with a string equal to its constant name
 * and returned by getInsterstitialState.
 */
package com.tv.control.universal.remote.model;

public enum AdState {

    INIT("INIT"),
    LOADED("LOADED"),
    FAILED("FAILED"),
    OPENED("OPENED"),
    CLOSED("CLOSED"),
    SHOWED("SHOWED"),;

    private final String insterstitialState;

    AdState(String insterstitialState) {
        this.insterstitialState = insterstitialState;
    }

    public String getInsterstitialState() {
        return insterstitialState;
    }
}
