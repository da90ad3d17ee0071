/*
 * RecyclerView adapter for the bean history list. createHolder inflates every row from one layout,
 * and bindHolder passes each non-null record to bindHistory, which picks a type icon from funType
 * and writes the name, the signed points and the time. The list is kept by reference, so changes
 * to it appear only after the caller notifies the adapter.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansHistory.CoffeeBeansHistory;

import java.util.List;

public class BeanHistoryAdapter extends RecyclerView.Adapter<BeanHistoryViewHolder> {

    private List<CoffeeBeansHistory> beans;
    private Context context;

    // Constructor
    public BeanHistoryAdapter(Context context, List<CoffeeBeansHistory> data) {
        this.context = context;
        this.beans = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a record's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public BeanHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BeanHistoryViewHolder viewHolder, int i) {
        bindHolder(viewHolder, i);
    }

    public BeanHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.coffee_beans_history_item, parent, false);
        BeanHistoryViewHolder holder = new BeanHistoryViewHolder(v);
        return holder;
    }

    public void bindHolder(BeanHistoryViewHolder viewHolder, int position) {
        // A null entry is skipped, leaving the recycled row with whatever the previous binding
        // set.
        CoffeeBeansHistory bean = beans.get(position);
        if (bean != null)
            bindHistory(viewHolder, bean);

    }

    private void bindHistory(BeanHistoryViewHolder viewHolder, CoffeeBeansHistory history) {
        // funType values not listed, negatives included, fall to the default icon; 8 and 10 share
        // one icon, as do 0 and 13.
        switch (history.funType) {
            case 0:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_flower_got);
                break;
            case 1:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_sign_got);
                break;
            case 2:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_not_got);
                break;
            case 3:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_give_got);
                break;
            case 4:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_take_got);
                break;
            case 5:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_write);
                break;
            case 6:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_got);
                break;
            case 7:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_dating_got);
                break;
            case 8:
            case 10:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_share_got);
                break;
            case 9:
                viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_invitationconfirm_no);
                break;
            case 11:
                viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_updatephoto_no);
                break;
            case 12:
                viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_pay_confirm_no);
                break;
            case 13:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_flower_got);
                break;
            default:
                viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_got);
                break;
        }

        viewHolder.description.setText(history.funName);
        // Zero and gains get an explicit plus sign, while negatives already carry their minus: 5
        // shows "+5", 0 shows "+0", -3 shows "-3".
        if (history.getCoffee >= 0) {
            viewHolder.point.setText("+" + history.getCoffee);
        }else{
            viewHolder.point.setText(history.getCoffee + "");
        }

        // getTime is shown exactly as received, with no formatting.
        viewHolder.gotTime.setText(history.getTime);
        // History rows always show the gray bean icon, whatever the record type.
        viewHolder.logo.setImageResource(R.drawable.coffee_icon_me_bean_gray);
    }

}
