/*
 * Callback for a tap on a bottom skill cell, given the cell's position.
 */
package com.fentetix.coffee.adapter;

public interface BottomSkillListener {
    /**
     * 点击选择技能
     */
    void onItemClick(int position);
}
