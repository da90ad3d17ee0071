/*
 * Looks up the child views of one finder row, either a take-card row (type 2) or a profile row
 * (type 0), and attaches that row's click and layout listeners. The views of the other row type
 * stay null, so FinderAdapter must bind each holder only by its own viewType. The holder keeps the
 * adapter so its listeners can reach the adapter's item listener and card measurement fields. The
 * position field is written by FinderAdapter.bindItem and read when a row is tapped.
 */
package com.fentetix.coffee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class FinderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared with CardClickListener and CardLayoutListener, which go through holder.adapter.
     */
    final FinderAdapter adapter;
    //take view
    View takeMeCardBg;
    public ImageView avatar1;
    public ImageView avatar2;
    public ImageView avatar3;
    public TextView takeMeCountHint;
    public TextView takeMeCount;

    //normal view
    public ImageView headIcon;
    public TextView nickName;
    public TextView age;
    public View statusView;
    public TextView positionText;
    public TextView takeStateText;

    // common
    int position;
    /**
     * Fixed at creation; FinderAdapter.bindItem checks it to choose the bind method.
     */
    public int viewType;

    public FinderViewHolder(FinderAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        // For a take-card row, finds the avatar, count and background views and sends taps to
        // CardClickListener.
        if (viewType == 2) {
            avatar1 = (ImageView) itemView.findViewById(R.id.avatar_1);
            avatar2 = (ImageView) itemView.findViewById(R.id.avatar_2);
            avatar3 = (ImageView) itemView.findViewById(R.id.avatar_3);
            takeMeCountHint = (TextView) itemView.findViewById(R.id.take_me_count_hint);
            takeMeCount = (TextView) itemView.findViewById(R.id.take_me_count);
            takeMeCardBg = itemView.findViewById(R.id.take_me_card_bg);
            // The card is measured only when the first item already has a take card at the time
            // the holder is created; a holder created before setItems gets no layout listener.
            if (adapter.items != null && adapter.items.size() > 0) {
                if (adapter.items.get(0).getTakeCard() != null) {
                    takeMeCardBg.getViewTreeObserver().addOnGlobalLayoutListener(
                            new CardLayoutListener(this, adapter)
                    );
                }
            }
            itemView.setOnClickListener(new CardClickListener(this, adapter));
        }
        // For a profile row, finds the profile views and sends taps to ProfileClickListener.
        if (viewType == 0) {
            headIcon = (ImageView) itemView.findViewById(R.id.finder_card_headicon);
            nickName = (TextView) itemView.findViewById(R.id.finder_card_profile_name);
            age = (TextView) itemView.findViewById(R.id.finder_card_profile_age);
            statusView = itemView.findViewById(R.id.finder_card_profile_status);
            positionText = (TextView) itemView.findViewById(R.id.finder_card_profile_position);
            takeStateText = (TextView) itemView.findViewById(R.id.finder_take_state);
            // A HeadIconLayoutListener is attached only when the first item has no take card.
            if (adapter.items != null && adapter.items.size() > 0) {
                if (adapter.items.get(0).getTakeCard() == null) {
                    headIcon
                            .getViewTreeObserver()
                            .addOnGlobalLayoutListener(new HeadIconLayoutListener(this, adapter));
                }
            }
            itemView.setOnClickListener(new ProfileClickListener(this, adapter));
            // Gives each profile row its own hardware layer.
            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
