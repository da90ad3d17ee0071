/*
 * Maps each ImageOptionsStyle to a Universal Image Loader DisplayImageOptions, built fresh on
 * every call; only the manager itself is shared. getOptions reads two corner radii from dimension
 * resources, then picks caching, scaling, bitmap format, placeholders and a displayer per style.
 * Circle and rounded-corner displayers mostly pair with ARGB_8888, which has an alpha channel,
 * while plain photos and the blur style use RGB_565.
 */
package com.fentetix.coffee.manager;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.widget.BlurBitmapDisplayer;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;
import com.fentetix.coffee.widget.RoundCornerBitmapDisplayer;
import com.fentetix.coffee.widget.RoundRectBitmapDisplayer;
import com.fentetix.coffee.widget.RoundUpHalfBitmapDisplayer;
import com.fentetix.coffee.widget.RoundedBitmapDisplayer;
import com.fentetix.coffee.widget.ScaledRoundedBitmapProcessor;
import com.fentetix.coffee.widget.ScaledRoundedDisplayer;

/**
 * 图片显示参数管理
 */
public class ImageOptionsManager {

	private static ImageOptionsManager instance;

	private ImageOptionsManager() {
	}

	/**
	 * Creates the single instance lazily, under synchronization.
	 */
	public final static synchronized ImageOptionsManager getInstance() {
		if (instance == null) {
			instance = new ImageOptionsManager();
		}
		return instance;
	}

	public DisplayImageOptions getOptions(ImageOptionsStyle style) {
		DisplayImageOptions options = null;
		// Both radii are resolved on every call, though only ROUND_AVATAR and ROUND_PHOTO_LIST use
		// them. getDimensionPixelSize converts each dimension to whole pixels.
		int photo_list_radius = AppContext.appContext.getResources()
				.getDimensionPixelSize(R.dimen.photo_list_radius);
		int avatar_radius = AppContext.appContext.getResources()
				.getDimensionPixelSize(R.dimen.avatar_radius);
		switch (style) {
		// The male and female profile styles build identical options.
		case AVATAR_MALE_PROFILE:
			// resetViewBeforeLoading blanks the ImageView before each load, so a reused view does
			// not keep its old picture. ImageScaleType.NONE decodes the image without scaling it
			// down.
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new ScaledRoundedBitmapProcessor(0)).build();
			break;
		case AVATAR_FEMALE_PROFILE:
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new ScaledRoundedBitmapProcessor(0)).build();
			break;
		case AVATAR_RECOMMEND:
			// Only this style sets a loading placeholder; it shows pic_loading_1 until the image
			// arrives.
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
					.cacheOnDisc().showImageOnLoading(R.drawable.pic_loading_1)
					.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new ScaledRoundedBitmapProcessor(0)).build();
			break;
		case AVATAR_RECOMMEND_COFFEE:
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
					.cacheOnDisc().imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new BlurBitmapDisplayer()).build();
			break;
		case AVATAR_LARGE:
			// EXACTLY_STRETCHED scales the decoded bitmap to the target size, stretching it up if
			// it is smaller. No displayer is set, so the library's default one draws it.
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
					.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			break;
		case ROUND_AVATAR:
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE).cacheOnDisc().resetViewBeforeLoading()
					.displayer(new ScaledRoundedDisplayer(avatar_radius)).build();
			break;
		case ROUND_CIRCLE_AVATAR:
			// Both circle styles fall back to pic_loading_4 when loading fails and when the URI is
			// empty. This one also keeps bitmaps in memory, while the frame variant caches only on
			// disc.
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.showImageOnFail(R.drawable.pic_loading_4)
					.showImageForEmptyUri(R.drawable.pic_loading_4)
					.cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
					.displayer(new CircleBitmapDisplayer()).build();
			break;
		case ROUND_CIRCLE_FRAME_AVATAR:
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.showImageOnFail(R.drawable.pic_loading_4)
					.showImageForEmptyUri(R.drawable.pic_loading_4)
					.cacheOnDisc().resetViewBeforeLoading()
					.displayer(new RoundedBitmapDisplayer()).build();
			break;
		case ROUND_FOUR_AVATAR:
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
					.displayer(new RoundCornerBitmapDisplayer()).build();
			break;
		case ROUND_REC_FOUR_AVATAR:
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
					.displayer(new RoundRectBitmapDisplayer()).build();
			break;
		case COVER_PHOTO_PROFILE:
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.pic_loading_1)
					.showImageOnFail(R.drawable.pic_loading_1).resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
			break;
		case ROUND_PHOTO_LIST:
			// Uses photo_list_radius read above; ROUND_AVATAR uses the same displayer with
			// avatar_radius.
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE).cacheOnDisc().resetViewBeforeLoading()
					.displayer(new ScaledRoundedDisplayer(photo_list_radius)).build();
			break;
		case RIGHT_LIST_ITEM_AVATAR:
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc()
					.cacheInMemory().imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			break;
		case ROUND_UP_HALF:
			options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
					.displayer(new RoundUpHalfBitmapDisplayer()).build();
			break;
		case REGISTER_PHOTO_PROFILE:
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.icon_me_user)
					.showImageOnFail(R.drawable.icon_me_user).resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
			break;
		case WORK_CARD:
			// The only style without resetViewBeforeLoading and the only one using IN_SAMPLE_INT,
			// which downsamples by a whole-number factor while decoding.
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().cacheInMemory()
					.displayer(new ScaledRoundedBitmapProcessor(0)).build();
			break;
		// Unreachable for the current constants, which all have a case. A constant added without a
		// case makes getOptions return null, and a null style throws NullPointerException at the
		// switch.
		default:
			break;
		}
		return options;
	}

	/**
	 * 图片显示样式
	 */
	public enum ImageOptionsStyle {
		AVATAR_MALE_PROFILE, AVATAR_FEMALE_PROFILE, AVATAR_RECOMMEND, AVATAR_RECOMMEND_COFFEE,
		AVATAR_LARGE, ROUND_AVATAR,
		ROUND_CIRCLE_AVATAR,
		ROUND_CIRCLE_FRAME_AVATAR,
		ROUND_FOUR_AVATAR, // 四角圆角
		ROUND_REC_FOUR_AVATAR,
		COVER_PHOTO_PROFILE, // 封面图片
		ROUND_PHOTO_LIST,
		RIGHT_LIST_ITEM_AVATAR,
		ROUND_UP_HALF, // 上半部圆角
		REGISTER_PHOTO_PROFILE, // 注册选择头像
		WORK_CARD
	}

}
