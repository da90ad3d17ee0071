/*
 * Callback for a tap on a top skill cell, given the cell's position.
 */
package com.fentetix.coffee.adapter;

public interface TopSkillListener {
    /**
     * 技能点击
     */
    void onItemClick(int position);
}
