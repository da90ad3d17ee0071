/*
 * Small bitmap helpers: a ratio derived from an image's two sides, a bounds-only check of a file's
 * resolution, and a load-shrink-save step that delegates to BitmapUtils.
 */
package com.fentetix.coffee.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
	/**
	 * 通过长宽得到缩放比例
	 */
	public static float getScaleRatio(int width, int height) {
		// Integer division keeps the larger whole quotient of the two sides. For example, 1280x640
		// gives 2 and a ratio of 400, while 1000x800 gives 1 and 200. A zero side throws
		// ArithmeticException.
		int quotient = (width / height > height / width) ? width / height : height
				/ width;
		float ratio = quotient * 200;
		return ratio;
	}

	/**
	 * 判断文件分辨率是否不小于640X640
	 * 
	 * @param filePath
	 *            文件的路径
	 */
	public static boolean isLargeImage(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
		// allocated. An unreadable file leaves them at -1, so the check returns false.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int width = options.outWidth;
		int height = options.outHeight;
		return width >= 640 && height >= 640;
	}

	/**
	 * 以 1080 为尺寸参数读入并压缩图片，再保存
	 * inputPath和outputPath可以相同。
	 * @param inputPath
	 *            读入文件的路径
	 * @param outputPath
	 *            缩小后文件的存储路径
	 */
	public static boolean resizeAndSave(String inputPath, String outputPath) {
		boolean b = false;
		Bitmap pic = BitmapUtils.loadCompressedBitmap(inputPath, 1080);
		// A null bitmap from the loader means nothing is written and false is returned. True only
		// says that a bitmap was loaded and passed to saveBitmap.
		if (pic != null) {
			BitmapUtils.saveBitmap(pic, outputPath);
			pic.recycle();
			b = true;
		}
		return b;
	}
}
