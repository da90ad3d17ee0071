/*
 * RecyclerView adapter for the list of beans that can be collected. createHolder inflates a row,
 * and bindHolder sends each non-null bean to bindBeanGot, which picks a type icon from funType and
 * hasGet, colors the text and bean icon by collected state, and either disables the row or
 * attaches a BeanGotClickListener. That listener reads beanListener at tap time, so setListener
 * works whether it is called before or after rows are bound.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.CoffeeBeanFragment;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansGot.CoffeeBeansGot;

import java.util.List;

public class CoffeeBeansGotAdapter extends RecyclerView.Adapter<BeanGotViewHolder> {

    /**
     * Held by reference; a null list yields zero rows.
     */
    private List<CoffeeBeansGot> beans;
    private Context context;
    /**
     * Package-private so BeanGotClickListener can read it; while null, taps on rows are ignored.
     */
    CoffeeBeanFragment beanListener;

    // Constructor
    public CoffeeBeansGotAdapter(Context context, List<CoffeeBeansGot> data) {
        this.context = context;
        this.beans = data;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public BeanGotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BeanGotViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    public BeanGotViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.coffee_beans_got_item, parent, false);
        BeanGotViewHolder holder = new BeanGotViewHolder(v);
        return holder;
    }

    public void bindHolder(BeanGotViewHolder viewHolder, int position) {
        CoffeeBeansGot bean = beans.get(position);
        if (bean != null) {
            // This background is provisional: bindBeanGot sets it again from hasGet == 1, so a
            // bean with hasGet 2 ends with finder_btn_bg and one with hasGet 1 with
            // finder_btn_bg_default.
            if (bean.hasGet == 2) {
                viewHolder.itemView.setBackgroundResource(R.drawable.finder_btn_bg);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.finder_btn_bg_default);
            }
            bindBeanGot(viewHolder, bean);
        }
    }

    /**
     * Stores the fragment that receives onBeanClicked; it is read on each tap, not captured when
     * rows are bound.
     */
    public void setListener(CoffeeBeanFragment listener) {
        this.beanListener = listener;
    }

    // hasGet == 1 marks a bean that has already been collected: gray look, item not clickable
    private void bindBeanGot(BeanGotViewHolder viewHolder, CoffeeBeansGot bean) {
        // Only hasGet == 1 selects the collected icon; any other value, such as 0 or 2, selects
        // the other one. funType values not listed leave typeLogo untouched, so a recycled row
        // keeps its previous icon.
        switch (bean.funType) {
            case 2:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_not_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_not);
                }
                break;
            case 3:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_give_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_give);
                }
                break;
            case 4:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_take_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_take);
                }
                break;
            case 5:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_write);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_write_got);
                }
                break;
            case 6:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_like);
                }
                break;
            case 7:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_dating_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_dating);
                }
                break;
            case 8:
            case 10:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_share_got);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.coffee_icon_mybean_share);
                }
                break;
            case 9:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_invitationconfirm_no);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_invitationconfirm);
                }
                break;
            case 11:
                if (bean.hasGet == 1) {
                    viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_updatephoto_no);
                } else {
                    viewHolder.typeLogo.setImageResource(R.drawable.icon_coffee_updatephoto);
                }
                break;
            default:
                break;
        }

        viewHolder.description.setText(bean.funName);
        // coffeeCount always gets a leading plus, e.g. 3 shows "+3".
        viewHolder.point.setText("+" + bean.coffeeCount);

        // Both branches set every color, visibility and icon, because recycled holders still carry
        // the previous bean's look.
        if (bean.hasGet == 1) {
            viewHolder.description.setTextColor(Color.parseColor("#cccccc"));
            viewHolder.gotState.setVisibility(View.VISIBLE);
            viewHolder.point.setTextColor(Color.parseColor("#cccccc"));
            viewHolder.logo.setImageResource(R.drawable.coffee_icon_me_bean_gray);
        } else {
            viewHolder.description.setTextColor(Color.parseColor("#000000"));
            viewHolder.gotState.setVisibility(View.GONE);
            viewHolder.point.setTextColor(Color.parseColor("#6b0cad"));
            viewHolder.logo.setImageResource(R.drawable.coffee_icon_me_bean_purple);
        }

        // A disabled view does not fire its click listener, so a listener left on a recycled row
        // by an earlier uncollected bean stays silent; enabled rows get a fresh listener bound to
        // the current bean.
        if (bean.hasGet == 1) {
            viewHolder.itemView.setEnabled(false);
            viewHolder.itemView.setBackgroundResource(R.drawable.finder_btn_bg_default);
        } else {
            viewHolder.itemView.setEnabled(true);
            viewHolder.itemView.setBackgroundResource(R.drawable.finder_btn_bg);
            viewHolder.itemView.setOnClickListener(new BeanGotClickListener(this, bean));
        }
    }

}
