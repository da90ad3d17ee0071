/*
 * Receives the chosen industry and position codes and names, and whether the position is last.
 */
package com.fentetix.coffee.widget;

public interface ProfessionSelectListener {
	void onProfessionSelected(String mainProfessionCode, String subProfessionCode, String mainProfessionName, String subProfessionName, boolean isLast);
}
