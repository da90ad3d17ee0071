/*
 * Pairs a device model with an SDK version. Both are set only in the constructor, since the class
 * has no setters.
 */
package com.fentetix.coffee.activity;

class BlockedDevice {
    private String model;
    private int sdkVersion;

    BlockedDevice(String model, int sdkVersion) {
        this.model = model;
        this.sdkVersion = sdkVersion;
    }

    public String getModel() {
        return model;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }
}
