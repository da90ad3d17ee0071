/*
 * With a single abstract method, it can be implemented by an anonymous class or a lambda.
 */
package com.fentetix.coffee.activity;

/**
 * Single callback for refresh requests. Implementers reload their content in onRefresh.
 */
public interface ToolbarListener {
	public void onRefresh();
}
