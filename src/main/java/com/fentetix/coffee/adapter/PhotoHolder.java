/*
 * Plain holder grouping a PhotoView, a progress bar and an image view for one photo item.
 */
package com.fentetix.coffee.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fentetix.coffee.widget.photoview.PhotoView;

class PhotoHolder {
    public PhotoView photoView;
    public ProgressBar progressBar;
    public ImageView imageView;

}
