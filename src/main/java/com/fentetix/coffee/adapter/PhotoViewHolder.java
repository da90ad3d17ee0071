/*
 * Holds a gallery photo cell's image and its loading overlay.
 */
package com.fentetix.coffee.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
    ImageView photoImage;
    ImageView loadingImage;
}
