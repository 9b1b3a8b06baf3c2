package com.tv.control.universal.remote.model;

/**
 * Ad placement class
 */
public class AdPlacement {

    private int id;
    private String placementId;
    private String networkType;
    /**
     * Every new placement starts in INIT.
     */
    private AdState state = AdState.INIT;

    /**
     * Return placement id
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Return placement id
     *
     * @return placement id
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Return network type
     *
     * @return network type
     */
    public String getNetworkType() {
        return networkType;
    }

    /**
     * Return current state
     *
     * @return ad state
     */
    public AdState getState() {
        return state;
    }

    /**
     * Set current state
     *
     * @param state
     */
    public void setState(AdState state) {
        this.state = state;
    }

    /**
     * Equality is by numeric id only; placementId, networkType and state are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument throws NullPointerException, and any other type throws
        // ClassCastException.
        AdPlacement query = (AdPlacement)obj;
        return id == query.getId();
    }

    @Override
    public String toString() {
        String result = "-------------------\n";
        result += " id: " + this.id + "\n";
        result += " placementId: " + this.placementId + "\n";
        result += " networkType: " + this.networkType + "\n";
        // state must not be null here, or toString throws NullPointerException.
        result += " state: " + this.state.toString() + "\n";
        return result;
    }
}
