/*
 * A single-method interface that supplies a String on demand, so a lambda can implement it.
 */
package com.fentetix.coffee.helper;

public interface StringSupplier {

	String get();

}
