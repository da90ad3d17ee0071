/*
 * Caches the three child views of a contact row, so rebinding a recycled row needs no findViewById
 * lookups.
 */
package com.fentetix.coffee.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    ImageView photo;
    TextView nickname;
    TextView content;
}
