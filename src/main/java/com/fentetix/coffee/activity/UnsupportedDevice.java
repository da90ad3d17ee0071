/*
 * Pairs a device model name with an SDK level. Both are set once in the constructor and only read
 * through the two getters.
 */
package com.fentetix.coffee.activity;

class UnsupportedDevice {
    private String model;
    private int sdkInt;

    UnsupportedDevice(String model, int sdkInt) {
        this.model = model;
        this.sdkInt = sdkInt;
    }

    public String getModel() {
        return model;
    }

    public int getSdkInt() {
        return sdkInt;
    }
}
