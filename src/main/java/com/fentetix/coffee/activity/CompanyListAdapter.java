/*
 * List adapter that shows one company name per row. It keeps a holder in each row's tag, so
 * recycled rows skip the child lookup. It starts with an empty private list, and each row's id is
 * simply its position.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.KJ_SearchCompanyBean;
import com.fentetix.coffee.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyListAdapter extends BaseAdapter {

    private Context context;
    private List<KJ_SearchCompanyBean.CompanyInfo> companies;

    public CompanyListAdapter(Context context){
        this.context = context;
        companies = new ArrayList<>();
    }

    @Override
    public int getCount(){
        return companies.size();
    }

    @Override
    public Object getItem(int position){
        return companies.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View companyLayout;
        CompanyViewHolder holder;
        // Only freshly inflated rows build a holder; a recycled convertView already carries one in
        // its tag.
        if(convertView == null) {
            // Inflated with a null parent, so the layout's root params are not applied and may
            // come back null.
            companyLayout = LayoutInflater.from(context).inflate(R.layout.coffee_select_company_item, null);
            if(companyLayout.getLayoutParams() == null) {
                // Fixed row height of 50dp, converted to pixels for the screen's density.
                companyLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 50f)));
            }
            holder = new CompanyViewHolder();
            // The name view must be the first child of the row layout's root ViewGroup.
            holder.nameView = (TextView)((ViewGroup)companyLayout).getChildAt(0);
            companyLayout.setTag(holder);
        }else {
            companyLayout = convertView;
            holder = (CompanyViewHolder)convertView.getTag();
        }

        KJ_SearchCompanyBean.CompanyInfo company = companies.get(position);
        holder.nameView.setText(company.getCompanyName());
        return companyLayout;
    }
}
