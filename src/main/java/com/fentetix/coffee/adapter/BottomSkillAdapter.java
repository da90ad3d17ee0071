/*
 * Binds LabelItem entries to skill cells in a RecyclerView, styling each cell by whether its
 * status equals 1. Taps go through BottomSkillViewHolder to a BottomSkillListener. The Context
 * used for colours is captured when a holder is created, which RecyclerView does before that
 * holder is bound.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;

import java.util.List;

public class BottomSkillAdapter extends RecyclerView.Adapter {

    private List<LabelItem> items;

    /**
     * Scratch reference to the item being bound; it only means something during bindSkillItem.
     */
    private LabelItem currentItem;

    BottomSkillListener listener;

    private Context context;

    public BottomSkillAdapter(List<LabelItem> objects) {
        this.items = objects;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSkillViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSkillItem((BottomSkillViewHolder) viewHolder, i);
    }

    public void setListener(BottomSkillListener listener) {
        this.listener = listener;
    }

    public void bindSkillItem(BottomSkillViewHolder holder, int position) {
        currentItem = items.get(position);
        holder.position = position;
        holder.skillImage.setImageResource(currentItem.getIcon());
        holder.skillImage.setSelected(currentItem.getStatus() == 1);

        // A name containing the substring 赚钱快 is replaced by a fixed two-line text; all other
        // names show as given.
        if (!currentItem.getLabelName().contains("赚钱快")) {
            holder.nameText.setText(currentItem.getLabelName());
        } else {
            holder.nameText.setText("赚钱快如\n印钞机");
        }
        holder.iconImage.setVisibility(currentItem.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // Status 1 gives the image its selected state, shows the icon and switches the name
        // colour; any other value gives the unselected look.
        holder.nameText.setTextColor(context.getResources().getColor(currentItem.getStatus() == 1 ? R.color.color_6b0cad : R.color.color_cccccc));
    }

    public BottomSkillViewHolder createSkillViewHolder(ViewGroup viewGroup, int i) {

        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.coffee_bottom_skill_layout, null);

        return new BottomSkillViewHolder(this, view);
    }

    public void clear() {

        // Empties the caller's own list, since the constructor keeps the reference, then drops it;
        // the adapter can't report a count afterwards.
        items.clear();
        items = null;
    }


}
