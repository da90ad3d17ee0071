/*
 * Callback for a long press on a top skill cell, given the cell's position.
 */
package com.fentetix.coffee.adapter;

public interface TopSkillLongClickListener {
    /**
     * 技能长按
     */
    void onItemLongClick(int position);
}
