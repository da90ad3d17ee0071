/*
 * Supplies full-size album pages from a photo list, reusing each page view and its PhotoHolder
 * through the view tag. For each position it loads either a built-in default picture, when the
 * photo has no URL, or the resized remote image through the shared ImageLoader with a
 * BigPhotoLoadingListener. The photo view's own tag remembers the last URL requested, so rebinding
 * the same photo does not start another load.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.PhotoInfo;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.recycle.RecycleAdapter;
import com.fentetix.coffee.widget.photoview.PhotoView;

import java.util.List;

/**
 * 相册大图片适配器
 * 
 */
public class PhotoPagerAdapter extends RecycleAdapter {

	private Context context;
	private List<PhotoInfo> photos;

	public PhotoPagerAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Count is zero until a non-empty list has been set.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coffee_big_album_item, null);
			holder = new PhotoHolder();
			holder.photoView = (PhotoView) convertView
					.findViewById(R.id.coffee_big_albums_img);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.coffee_big_albums_small_img);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.coffee_big_albums_big_img_progressbar);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		PhotoInfo photoInfo = photos.get(position);
		String imageUrl = null;
		// A null entry leaves the reused view showing whatever it had before.
		if (photoInfo != null) {
			if (TextUtils.isEmpty(photoInfo.getPhotoUrl())) {
				imageUrl = "drawable://" + R.drawable.fellowship_default;
				ImageLoader.getInstance().displayImage(imageUrl, holder.photoView,
						new DisplayImageOptions.Builder()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().build());
				holder.photoView.setTag(imageUrl);
			} else {
				imageUrl = ImageUrlUtils.getImageUrl(
						photoInfo.getPhotoUrl(),
						"-80");
				// Loads only if this view has no remembered URL or a different one; the
				// default-picture tag never matches a remote URL, so switching back to a real
				// photo triggers a load.
				if (holder.photoView.getTag() == null
						|| !holder.photoView.getTag().equals(imageUrl)) {
					ImageLoader.getInstance().displayImage(imageUrl,
							holder.photoView,
							new DisplayImageOptions.Builder()
									.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().cacheInMemory()
									.build(), new BigPhotoLoadingListener(this,
									photoInfo, holder));
					holder.photoView.setTag(imageUrl);
				}
			}
		}

		return convertView;
	}

	public void clear() {
	}

	public void setPhotos(List<PhotoInfo> photos) {
		// Null or empty input is ignored and the previous list kept, so this cannot be used to
		// empty the pager.
		if (photos == null || photos.size() == 0)
			return;
		this.photos = photos;
		notifyDataSetChanged();
	}

}
