/*
 * Row holder kept in each company row's tag; it holds that row's name TextView.
 */
package com.fentetix.coffee.activity;

import android.widget.TextView;

class CompanyViewHolder{
    TextView nameView;
}
