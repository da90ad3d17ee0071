/*
 * RecyclerView adapter for a list of interest tags with two row kinds. An entry with an empty
 * interest name becomes a title row with a fixed heading; any other entry is a tag row inflated
 * from the given layout, showing the name, a check box, an optional icon and a text color that
 * follows getStatus. Taps are handled in InterestViewHolder, which reports the adapter position to
 * the listener set here.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.task.bean.InterestSecondItem;
import com.fentetix.coffee.util.StringUtils;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter<InterestViewHolder>{
    /**
     * These values are the RecyclerView view types; InterestViewHolder compares against the
     * literal 0x00, so the two must change together.
     */
    final int typeItem = 0x00;
    final int typeTitle = 0x01;
    private BaseToolbarActivity activity;
    private int itemLayoutRes;
    InterestListener listener;
    public List<InterestSecondItem> interests;
    private String checkedUrl;
    private String uncheckedUrl;

    /**
     * intersetsType is a layout resource id, not a view type; every tag row is inflated from it.
     */
    public InterestAdapter(BaseToolbarActivity activity, List<InterestSecondItem> interests, int intersetsType) {
        this.activity = activity;
        this.interests = interests;
        this.itemLayoutRes = intersetsType;
    }

    @Override
    public int getItemCount() {
        // interests must not be null here, because size() is called on it directly.
        return interests.size();
    }

    public int getItemViewType(int position) {
        // The row kind comes from the data, so changing an entry's name between empty and
        // non-empty changes which layout it needs.
        if (StringUtils.isEmpty(interests.get(position).getInterestName())) {
            return typeTitle;
        } else {
            return typeItem;
        }
    }

    @Override
    public void onBindViewHolder(InterestViewHolder vh, int i) {
        bindHolder(vh,i);
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return createHolder(vg, i);
    }

    public void setListener(InterestListener listener) {
        this.listener = listener;
    }

    public void bindHolder(InterestViewHolder viewHolder, int position) {
        InterestSecondItem interest = interests.get(position);

        if (this.getItemViewType(position) == typeItem) {
            if (!StringUtils.isEmpty(interest.getInterestName())) {
                viewHolder.nameText.setText(interest.getInterestName());
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);

                // If we have an imageView in the layout
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    // checkedUrl and uncheckedUrl stay null until setImageUrls is called, so call
                    // it before rows with an icon are bound.
                    if (interest.getStatus()) {
                        activity.getImageLoader().displayImage(checkedUrl, viewHolder.iconView);
                    } else {
                        activity.getImageLoader().displayImage(uncheckedUrl, viewHolder.iconView);
                    }
                }
                viewHolder.checkBox.setChecked(interest.getStatus());
            } else {
                viewHolder.itemView.setClickable(false);
                viewHolder.nameText.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.GONE);

                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            }

            // Checked tags get purple text (0xff6b0cad) and unchecked ones gray (0xff666666), both
            // fully opaque.
            if (interest.getStatus()) {
                viewHolder.nameText.setTextColor(0xff6b0cad);
            } else {
                viewHolder.nameText.setTextColor(0xff666666);
            }
        } else if (this.getItemViewType(position) == typeTitle) {
            viewHolder.titleText.setText("推荐标签");
        }
        // Every row view, title rows included, carries its entry as a tag.
        viewHolder.itemView.setTag(interest);
    }

    public void setImageUrls(String newUrl, String delUrl) {
        this.checkedUrl = newUrl;
        this.uncheckedUrl = delUrl;
    }

    public InterestViewHolder createHolder(ViewGroup parent, int viewType) {
        InterestViewHolder holder = null;


        if (viewType == typeItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            holder = new InterestViewHolder(this,v, typeItem);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coffee_interest_recommended_title, parent,
                    false);
            holder = new InterestViewHolder(this, v, typeTitle);
        }

        return holder;
    }

}
