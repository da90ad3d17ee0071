/*
 * Single-method callback interface whose implementers run their action in execute().
 */
package com.fentetix.coffee.activity;

public interface ActionCallback {

    void execute();
}
