/*
 * Binds LabelItem entries to skill cells showing an image, a name and a description, plus a
 * divider line whose visibility is chosen once per adapter. Taps and long presses go through
 * TopSkillViewHolder to the click and long-click listeners, which are read at the time of the
 * gesture.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;

import java.util.List;

public class TopSkillAdapter extends RecyclerView.Adapter {

    private List<LabelItem> items;

    /**
     * Scratch reference to the item being bound.
     */
    private LabelItem currentItem;

    TopSkillListener clickListener;

    TopSkillLongClickListener longClickListener;

    /**
     * Fixed at construction: true with the one-argument constructor, the given flag otherwise.
     */
    private boolean showDivider = true;

    public TopSkillAdapter(List<LabelItem> objects) {
        this.items = objects;
        showDivider = true;
    }

    public TopSkillAdapter(List<LabelItem> objects, boolean bln) {
        this.items = objects;
        showDivider = bln;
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
        bindSkillItem((TopSkillViewHolder) viewHolder, i);
    }

    public void setClickListener(TopSkillListener l) {
        this.clickListener = l;
    }

    public void setLongClickListener(TopSkillLongClickListener l) {
        this.longClickListener = l;
    }


    public void bindSkillItem(TopSkillViewHolder holder, int position) {
        currentItem = items.get(position);
        holder.position = position;
        holder.skillImage.setImageResource(currentItem.getIcon());
        // Unlike the bottom list, every image here is shown selected.
        holder.skillImage.setSelected(true);

        // A name containing 赚钱快 is replaced by a fixed one-line text.
        if (!currentItem.getLabelName().contains("赚钱快")) {
            holder.skillName.setText(currentItem.getLabelName());
        } else {
            holder.skillName.setText("赚钱快如印钞机");
        }

        holder.descText.setText(currentItem.getDes());
        if (showDivider) {
            holder.cutLine.setVisibility(View.VISIBLE);
        } else {
            holder.cutLine.setVisibility(View.GONE);
        }
    }

    public TopSkillViewHolder createSkillViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coffee_top_skill_layout, null);

        return new TopSkillViewHolder(this, view);
    }

    public void clear() {

        // Empties the caller's list itself, since it is held by reference, then drops it;
        // getItemCount can't be used after this.
        items.clear();
        items = null;
    }
}
