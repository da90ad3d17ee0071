/*
 * Shows a list of TakeMeBean.UserList users as RecyclerView rows: avatar, name and age, an accept
 * or chat button, an optional gift panel and a company line. The list is held by reference, set by
 * setUsers and grown by addUsers, and every change rebinds all rows. Row taps reach the
 * ItemActionListener through TakeMeViewHolder's listeners, which read this adapter's listener
 * field at tap time.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.task.bean.TakeMeBean;
import com.fentetix.coffee.util.StringUtils;

import java.util.List;

public class TakeMeAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the row click listeners can read it when tapped; while it is null, taps
     * are ignored.
     */
    ItemActionListener listener;

    private List<TakeMeBean.UserList> users;

    private Context context;

    private boolean lollipopOrLater;

    private IndustryPositionData spinnerHelper;


    public TakeMeAdapter(Context context1) {
        context = context1;
        spinnerHelper = new IndustryPositionData();

        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            lollipopOrLater = true;
        } else {
            lollipopOrLater = false;
        }
    }


    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createUserViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindUserItem((TakeMeViewHolder) viewHolder, i);
    }

    public void bindUserItem(TakeMeViewHolder holder, int position) {
        // Stored so the click listeners report the row this holder now shows.
        holder.position = position;
        TakeMeBean.UserList user = users.get(position);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.getObjAvatar(), holder.avatar);
        holder.nickNameAndAge.setText(user.getObjNickName() + "," + user.getObjAge());

        // A liked value of 2 shows only the chat button; any other value shows only the accept
        // button.
        if (user.getLiked() == 2) {
            holder.acceptBtn.setVisibility(View.GONE);
            holder.chatBtn.setVisibility(View.VISIBLE);
        } else {
            holder.acceptBtn.setVisibility(View.VISIBLE);
            holder.chatBtn.setVisibility(View.GONE);
        }

        // A gift flag of 1 shows the panel with its text; any other value hides the panel.
        if (user.getHasGift() == 1) {
            holder.flowersLayout.setVisibility(View.VISIBLE);
            holder.giftText.setText(user.getGiftTxt());
        } else {
            holder.flowersLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(user.getObjPost())) {
            String post = spinnerHelper.findPosition(user.getObjPost());
            SpannableString ss = null;
            ss = new SpannableString(user.getObjCompany() + "," + post);

            // The colour span starts right after the company name and covers the comma and the
            // post. For company Acme and post Engineer, the text Acme,Engineer has length 13, and
            // the span runs from 4 to 13.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), user.getObjCompany().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.companyText.setText(ss);
        } else {
            holder.companyText.setText(user.getObjCompany());
        }
    }

    public void setListener(ItemActionListener listener1) {
        this.listener = listener1;
    }


    public void setUsers(List<TakeMeBean.UserList> users) {
        // Null or empty input is ignored, so the current list can't be emptied this way.
        if (users == null || users.size() == 0) {
            return;
        }
        this.users = users;
        notifyDataSetChanged();
    }

    public void addUsers(List<TakeMeBean.UserList> users) {
        if (users == null || users.size() == 0) {
            return;
        }
        // With no list yet, the given one is adopted. Otherwise its entries are appended into the
        // held list, which is the list the caller passed earlier.
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    public TakeMeViewHolder createUserViewHolder(ViewGroup viewGroup, int i) {

        // Passing the parent with attach set to false applies the parent's layout params while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.coffee_take_me_list_item_5, viewGroup, false);
        return new TakeMeViewHolder(this, view);
    }

}
