/*
 * Blurs images shown by Universal Image Loader: display hands the loaded bitmap and the wrapped
 * ImageView to blurBitmap and shows whatever comes back. blurBitmap cuts equal strips off the top
 * and bottom when the view is wider than tall, copies the rest as an RGB_565 bitmap and blurs it
 * with BitmapUtils.fastBlur. On an OutOfMemoryError or any exception it returns the input bitmap
 * unchanged.
 */
package com.fentetix.coffee.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.fentetix.coffee.util.BitmapUtils;

public class BlurBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		Bitmap blurredBitmap = blurBitmap(bitmap, (ImageView) imageAware.getWrappedView());
		imageAware.setImageBitmap(blurredBitmap);
	}


	/**
	 * 图片模糊处理
	 */
	public static Bitmap blurBitmap(Bitmap bitmap, ImageView  imageAware) {

		int barmapHeight = bitmap.getHeight();
		int barmapWidth = bitmap.getWidth();

		int imageViewWidth = imageAware.getWidth();
		int imageViewHeight = imageAware.getHeight();

		// A view not yet laid out reports a size of 0, so the bitmap's own size is used instead,
		// which leaves the crop at 0.
		if (imageViewWidth <= 0) {
			imageViewWidth = barmapWidth;
		}
		if (imageViewHeight <= 0) {
			imageViewHeight = barmapHeight;
		}

		// Example: a 1080x600 view and a 540x540 bitmap give (1080-600)/2 = 240, then 240*540/1080
		// = 120, so 120 rows go from each end and 300 remain. A crop that leaves no rows makes
		// createBitmap throw, and the catch returns the original.
		try {
			// -------上下各裁去一段后再模糊
			int recycleSize = (int) ((float) (Math.max(0, imageViewWidth - imageViewHeight) / 2)
					* barmapWidth / imageViewWidth);

			Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, recycleSize,
					barmapWidth, barmapHeight - recycleSize * 2);
			Bitmap inBitmap = zoomBitmap.copy(Bitmap.Config.RGB_565, true);
			
			Bitmap outBitmap = BitmapUtils.fastBlur(inBitmap, 25, true);
				return outBitmap;
			}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch ( Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
