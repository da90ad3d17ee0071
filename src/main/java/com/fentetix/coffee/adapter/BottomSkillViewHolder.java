/*
 * Finds a skill cell's three views and reports taps on the whole cell to the adapter's listener,
 * with the last bound position.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

class BottomSkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * 技能图
     */
    ImageView skillImage;

    /**
     * 文本名称
     */
    TextView nameText;
    /**
     * 选中后，图标
     */
    ImageView iconImage;
    /**
     * holder位置
     */
    int position;

    /**
     * Kept so the listener can be read at tap time.
     */
    final BottomSkillAdapter adapter;

    public BottomSkillViewHolder(BottomSkillAdapter adapter1, View view) {
        super(view);
        adapter = adapter1;

        nameText = (TextView) view.findViewById(R.id.name);
        skillImage = (ImageView) view.findViewById(R.id.skill_image);
        iconImage = (ImageView) view.findViewById(R.id.get_icon);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at tap time, so setListener works before or after holders
        // exist; with no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
