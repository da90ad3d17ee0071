/*
 * Declares a package-private class with no members.
 */
package com.fentetix.coffee.adapter;

class PlaceholderHolder {
}
