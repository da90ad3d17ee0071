/*
 * Fills a fixed grid of nine cells from a list of PhotoInfo: photos first, then one add cell, then
 * filler cells. getItemViewType decides each cell's kind, and getView hands the cell to one of
 * three builders. Each builder reuses convertView only when its tag holds the matching holder
 * class; otherwise it inflates a fresh layout. Photo cells load a sized image through ImageLoader
 * with a SmallPhotoLoadingListener, which hides the loading image when done.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.task.bean.PhotoInfo;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {

    /**
     * Null until setPhotos gets a non-null list; getItemViewType treats null the same as empty.
     */
    private List<PhotoInfo> photos;

    private BaseToolbarActivity activity;

    public PhotoGalleryAdapter(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    private View getEmptyView(View convertView) {
        EmptyPhotoViewHolder emptyHolder;
        // The tag's class identifies the layout, so a view built for another cell kind is never
        // reused here.
        if (convertView == null || !(convertView.getTag() instanceof EmptyPhotoViewHolder)) {
            emptyHolder = new EmptyPhotoViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.photo_gallary_empty_item, null);
            convertView.setTag(emptyHolder);
        }
        return convertView;
    }


    private View getPhotoView(View convertView, PhotoInfo photo) {
        PhotoViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof PhotoViewHolder)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.photo_gallary_item, null);
            holder = new PhotoViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.small_album_img);
            holder.loadingImage = (ImageView) convertView.findViewById(R.id.small_album_loading);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (photo.getPhotoUrl() != null && !TextUtils.isEmpty(photo.getPhotoUrl())) {
            String url = ImageUrlUtils.getSizedUrl(photo.getPhotoUrl(), "-30");
            // The ImageView's tag holds the URL it last loaded, so rebinding the same photo starts
            // no new request.
            if (holder.photoImage.getTag() == null || !holder.photoImage.getTag().equals(url)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, holder.photoImage,
                        new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                                .cacheOnDisc().showImageForEmptyUri(R.drawable.pic_loading_2).showImageOnFail(R.drawable.pic_loading_2)
                                .showImageOnLoading(R.drawable.pic_loading_2).cacheInMemory().build(), new SmallPhotoLoadingListener(this, holder, photo));
                holder.photoImage.setTag(url);
            }
        } else {
            // No URL: the placeholder drawable is shown and recorded in the tag, so a later real
            // URL differs from the tag and loads.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_loading_2, holder.photoImage,
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                            .cacheOnDisc().cacheInMemory().build());
            holder.photoImage.setTag("drawable://" + R.drawable.pic_loading_2);
        }


        return convertView;
    }

    private View getAddView(View convertView) {
        AddPhotoViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof AddPhotoViewHolder)) {
            holder = new AddPhotoViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.photo_gallary_add_item, null);
            holder.layout = convertView.findViewById(R.id.photo_gallery_add_item_lay);
            convertView.setTag(holder);
        }

        return convertView;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        // A null list is ignored, and the previous photos stay.
        if (photos != null) {
            this.photos = photos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Always nine cells, whatever the photo count.
        return 9;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds: 0 is the add cell, 1 a photo, 2 a filler; this must cover every value
        // getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with three photos: positions 0 to 2 are photos, 3 is the add cell and 4 to 8 are
        // fillers. With no photos, position 0 is the add cell and the rest are fillers. With nine
        // or more photos, all nine cells are photos and no add cell appears.
        if (photos == null || photos.size() == 0) {
            return position == 0 ? 0 : 2;
        } else {
            return position < photos.size() ? 1 : (position == photos.size() ? 0 : 2);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == 1) {
            return getPhotoView(convertView, photos.get(position));
        } else if (type == 0) {
            return getAddView(convertView);
        }
        return getEmptyView(convertView);
    }
}
