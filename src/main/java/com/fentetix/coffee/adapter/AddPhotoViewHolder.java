/*
 * Holds the add-photo cell layout; PhotoGalleryAdapter stores it as that view's tag.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

class AddPhotoViewHolder {
    View layout;
}
