package com.fentetix.coffee.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views, stored as the convertView tag in AudienceGridAdapter.
 */
class AudienceViewHolder {
    ImageView avatar;
	TextView nicknameText;
}
