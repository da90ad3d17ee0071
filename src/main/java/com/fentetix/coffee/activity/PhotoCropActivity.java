/*
 * Loads an image from the "path" extra, decodes a copy sized to the screen, applies its EXIF
 * rotation and shows it in a CropImageView driven by CropHelper. The confirm button takes the
 * cropped bitmap and accepts it only when both sides are at least 640 pixels. An accepted crop is
 * saved to a temp file, and its path is returned as the "path" extra with RESULT_OK; an empty save
 * path returns RESULT_CANCELED. A toolbar item rotates the crop by -90 degrees, and the image
 * loader's memory cache is cleared on both create and destroy.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.BitmapUtils;
import com.fentetix.coffee.widget.image.crop.CropHelper;
import com.fentetix.coffee.widget.image.crop.CropImageView;

public class PhotoCropActivity extends BaseToolbarActivity implements View.OnClickListener{
		
    private Bitmap sourceBitmap;
    private CropHelper cropHelper;
    
    private CropImageView cropView;
    private Button confirmButton;

    private Bundle extras;
    /**
     * Overwritten by readPathArg before any decoding.
     */
    private String imagePath = "CropImageActivity";
    private String resultPath;
    private Bitmap resultBitmap;
    /**
     * Filled by readScreenSize and used as the decode bounds in decodeSampled.
     */
    public int screenWidth = 0,screenHeight = 0;

    
    Handler cropHandler;
    
    public PhotoCropActivity() {
		super();
		// Made in the constructor so it already exists when showBitmap builds a CropHelper with
		// it.
		cropHandler = new PhotoCropHandler(this);
	}



	private void showBitmap(Bitmap bitmap) {
        // Clears the previous state before the new bitmap goes into both the image and the crop
        // layer.
        cropView.clear();
        cropView.setImageBitmap(bitmap);
        cropView.setCropBitmap(bitmap, true);
        cropHelper = new CropHelper(this, cropView, cropHandler);
        cropHelper.loadBitmap(bitmap);
    }

    /**
     * 获取bundle 中的数据
     * @param b
     */
    private void readPathArg(Bundle b) {
        imagePath = b.getString("path");
    }
    
    private void finishWithResult(String resultPath) {
        // An empty save path returns RESULT_CANCELED and shows the crop failure message.
        if (!TextUtils.isEmpty(resultPath)) {
            putResultPath(resultPath);
        } else {
            setResult(RESULT_CANCELED);
            showSnackbar(R.string.coffee_crop_failure);
        }
        finish();
    }

    private boolean isBigEnough(Bitmap bitmap) {
        // Both sides must reach 640; an 800x600 crop fails on its height.
        return bitmap.getHeight() >= 640 && bitmap.getWidth() >= 640;
    }
    
    private void findViews(){
		cropView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		confirmButton = (Button) findViewById(R.id.imgOk);
	}

    private void putResultPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
    }
    
    private void initListeners(){
		confirmButton.setOnClickListener(this);

	}
    
    private void loadImage(){
		//计算出屏幕大小，为decodeFile事先提供宽、高。防止OutofMemory出现
		readScreenSize();
		
		extras = getIntent().getExtras();
        readPathArg(extras);
    
        try {
            sourceBitmap = decodeSampled(imagePath,this.screenWidth,this.screenHeight);
            
            // If decodeSampled returned null and the rotation is not zero, getWidth throws, and
            // the catch shows the same not-found message as the null check below.
            int rotation = BitmapUtils.getExifRotation(imagePath);
            if (rotation != 0) {
                int w = sourceBitmap.getWidth();
                int h = sourceBitmap.getHeight();
                Matrix mtx = new Matrix();
                mtx.setRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, mtx, true);
                // createBitmap may return the same object, so the source is recycled only when a
                // new bitmap was made.
                if (rotated != sourceBitmap && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                }
                sourceBitmap = rotated;
            }
            
            if(null == sourceBitmap){
                showSnackbar(R.string.coffee_photo_not_found);
                finish();
            }else{
                showBitmap(sourceBitmap);
            }

        }catch (Exception e) {
            showSnackbar(R.string.coffee_photo_not_found);
            finish();
        }
       
                
    
	}
    
    private void readScreenSize(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
	}

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Switches on resultCode, not requestCode: 3000 returns RESULT_OK with an empty intent,
        // and 3001 just finishes.
        switch (resultCode) {
        case 3000:
            setResult(RESULT_OK, new Intent());
            finish();
            break;
        case 3001:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Example for a 1080x1920 screen and a 4000x3000 image: the image is not smaller, and it is
     * landscape, so ratio = 4000/1080 ≈ 3.70, and inSampleSize = 3 + 1 = 4, which decodes to
     * 1000x750. An image smaller in either dimension keeps ratio at 0, so inSampleSize is 1. Any
     * exception returns null.
     */
    public Bitmap decodeSampled(String path, int width, int height) {
    	Bitmap bitmap = null;
    	
    	try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            
            //设置成了true,不占用内存，只获取bitmap宽高
            BitmapFactory.decodeFile(path, opts);
            int windowW = width;
            int windowH = height;
            int currentW = opts.outWidth;
            int currentH = opts.outHeight;
            
            double ratio = 0;
            
            if (currentW < windowW || currentH < windowH) { // 如果图片尺寸比当前屏幕尺寸还小的话，不进行缩放
                windowW = currentW;
                windowH = currentH;
            } else {
                if (currentW > currentH) {
                    ratio = (double)currentW / windowW;
                    windowH = (int)(currentH / ratio);
                } else {
                    ratio = (double)currentH / windowH;
                    windowW = (int)(currentW / ratio);
                }
            }
            
            opts = new BitmapFactory.Options();
            opts.inSampleSize = (int)ratio + 1;
            opts.inJustDecodeBounds = false; //设置成了false,占用内存

            // The decoder fills outWidth and outHeight itself, so these values do not limit the
            // result size.
            opts.outHeight = windowH;
            opts.outWidth = windowW;
            bitmap = BitmapFactory.decodeFile(path, opts);
            
        } catch (Exception e) {
            
        }
    	return bitmap;
    }

    @Override
    public void handleToolbarItem(MenuItem item) {
    	super.handleToolbarItem(item);
    	switch (item.getItemId()) {
        case R.id.action_album:
            // cropHelper exists only after a bitmap has been shown, so this guard covers a tap
            // before loading finishes.
            if (cropHelper != null) {
                cropHelper.rotate(-90.0F);
            }
        	break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgOk: {
                showLoadingDialog();
                resultBitmap = cropHelper.getCroppedBitmap();
                if(isBigEnough(resultBitmap)){
                	resultPath = CropHelper.saveToTempFile(resultBitmap,this);
                	finishWithResult(resultPath);
                }else{
                	// A crop that is too small keeps the screen open so the user can change the
                	// selection.
                	dismissLoadingDialog();
                	showSnackbar(R.string.coffee_photo_too_small);
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_crop_activity);
        // Clearing the loader cache frees memory before the large source bitmap is decoded.
        getImageLoader().clearMemoryCache();
        setToolbarTitleRes(R.string.coffee_crop_title);
        setMenuResId(R.menu.coffee_photo_crop_menu);
        findViews();
        initListeners();
        loadImage();
        
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        getImageLoader().clearMemoryCache();
		// Frees the decoded source once the screen is gone; the crop view draws it until then.
		if (sourceBitmap!= null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}

	}
}
