/*
 * The three image-load states that ImageLoadStateRunnable switches on.
 */
package com.fentetix.coffee.activity;

enum LoadState {
    SUC, FAILURE, LOADING
}
