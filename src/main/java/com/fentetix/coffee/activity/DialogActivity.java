/*
 * Hosts one of two dialogs, chosen by the "extra_dialog_type" extra: 1 shows a photo source
 * chooser, and any other value shows an install-APK prompt. In the photo flow, takePhoto and
 * pickFromGallery start outside activities, and onActivityResult chains their results through
 * request codes. The camera path runs 1008, then a crop returning 1009, then upload; the other
 * camera path runs 1006, then a crop into tempUri returning 1007, then upload. The gallery path
 * runs 1010, a size check, then a crop returning 1007. Every path ends in avatarUploader.upload. A
 * cancelled result at any step finishes the activity.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppConstants;
import com.fentetix.coffee.util.AvatarUploader;
import com.fentetix.coffee.util.DeviceUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DialogActivity extends BaseActivity {
	/**
	 * Taken from the "from" extra and passed to the uploader with each image.
	 */
	private String source;
	boolean isAvatar;
	/**
	 * Points at temp_wowo_avatar.jpeg in AppConstants.tmpDir. The camera writes the photo there,
	 * and the 1007 crop reads from and writes back to it.
	 */
	Uri tempUri;
	/**
	 * Created only in showPhotoSourceDialog, so the upload branches of onActivityResult depend on
	 * that dialog having been shown first.
	 */
	AvatarUploader avatarUploader;
	
	private DialogInterface.OnDismissListener dismissListener = new PhotoSourceDismissListener(this);
	
	private void startCrop(Uri uri, int width, int height) {
		// Asks for a square crop scaled to width by height and written to tempUri instead of being
		// returned in the result intent. The result arrives as 1007.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		this.startActivityForResult(intent, 1007);
	}
	
	/**
	 * Like startCrop, but the caller picks the request code. When isOutputData is true no
	 * EXTRA_OUTPUT is set, and the 1009 branch reads the crop result from data.getData().
	 */
	private void startCropForResult(Uri uri, int width, int height, int requestCode, boolean isOutputData) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		if(!isOutputData){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		}
		
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel from any step closes this host activity, so no half-finished flow is left on
		// screen.
		if (resultCode == Activity.RESULT_CANCELED) {
			finish();
			return;
		}
		
		switch (requestCode) {
		case 1010:
			
			if(data==null){
				break;
			}
			String imageFilePath;
			
			if (Build.VERSION.SDK_INT < 19) {//19以下按情况处理Android4.4以下裁剪
				imageFilePath=ImageUrlUtils.getImagePath(this, data.getData());
			}else{//4.4及以上版本处理
				imageFilePath = ImageUrlUtils.getImagePath((Context) DialogActivity.this, data.getData());
			}
	        // inJustDecodeBounds reads only the dimensions and allocates no pixels. A 300x200
	        // image is then rejected because 200 is below 222.
	        BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, options);
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			if(outWidth < 222|| outHeight < 222){
				showTip("您选的图片太小");
				finish();
				break;
			}
	        // The gallery image is cropped into tempUri under code 1007, so from here on it
	        // follows the same upload path as the 1006 camera flow.
	        startCropForResult(Uri.fromFile(new File(imageFilePath)),640, 640,1007,false);
			break;
		case 1006:
			try {
				// A crop runs only when a temp target exists and the camera reported success.
				if(tempUri !=null && resultCode ==RESULT_OK){
					startCrop(tempUri,640,640);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 1007:
			try {
				if(tempUri !=null && resultCode ==RESULT_OK){
					// Decodes the crop output that startCrop wrote into tempUri.
					Bitmap photo  = BitmapFactory.decodeStream(getContentResolver().openInputStream(tempUri));
					avatarUploader.upload(photo, isAvatar, source, new DialogBooleanCallback(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 1008:
			if (resultCode != Activity.RESULT_CANCELED) {
				// When the camera returns no intent, the file it wrote to (the same path as
				// tempUri) is cropped instead.
				startCropForResult((null == data) ? Uri.fromFile(new File(AppConstants.tmpDir,"temp_wowo_avatar.jpeg")) : data.getData() , 640, 640, 1009,true);
			}
			
			break;
		case 1009:
			
			if (resultCode == Activity.RESULT_OK) {
				Bitmap photoBmp = null;
				Uri imageUri = data.getData();
				// First tries the returned URI's path as a file. If that gives no bitmap, it
				// decodes a stream from the URI, or from tempUri when there is no URI.
				if(imageUri != null){
					imageUri.getPath();
					photoBmp = BitmapFactory.decodeFile(imageUri.getPath());
				}
				if(photoBmp == null ){
					try {
						Uri uri = imageUri == null ? tempUri : imageUri;
						photoBmp  = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
					
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photoBmp.compress(Bitmap.CompressFormat.JPEG, 100,stream);
					
				}
				avatarUploader.upload(photoBmp, isAvatar, source, new DialogBooleanCallback(this));
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		setStatusBarColor(0);
		onStatusBarHook(4);
		// A missing extra reads as 0 and so shows the install dialog.
		int dialogType = getIntent().getIntExtra("extra_dialog_type", 0);
		if (dialogType == 1) {
			showPhotoSourceDialog();
		} else {
			showInstallApkDialog();
		}
	}

	@Override
	protected boolean needsLogin() {
		return false;
	}
	
	private void showInstallApkDialog() {
		// The download path is passed to the OK button listener.
		String url = getIntent().getStringExtra("extra_download_filepath");
		
		CustomDialog alertDialog = DialogUtils
				.showAlertDialog(
						this,
						0,
						getString(R.string.alert_alert),
						getString(R.string.UMDialog_InstallAPK),
						getString(R.string.btn_ok),
						new InstallApkClickListener(this,url),
						null, null);
		alertDialog.setOnDismissListener(new InstallApkDismissListener(this));
		alertDialog.show();
	}
	
	private void showPhotoSourceDialog(){
		source = getIntent().getStringExtra("from");
		// isAvatar defaults to true when the caller does not set it.
		isAvatar = getIntent().getBooleanExtra("isAvatar", true);
		avatarUploader = new AvatarUploader();
		DialogBuilder dialoginit = new DialogBuilder(this);
		dialoginit.setTitle(R.string.txt_choice_mode);
		dialoginit.setTitleIcon(0);
		dialoginit.setItems(
				getResources().getStringArray(R.array.take_photo),
				-1, new DialogChoiceListener(this));
		CustomDialog dialog = dialoginit.create();
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
	
	/**
	 * 拍照功能
	 */
	public void takePhoto(){
		try {
			// The directory and an empty file are created first so the camera has an existing file
			// URI to write into.
			final File temPath  = new File(AppConstants.tmpDir);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if(!temPath.exists()){
				temPath.mkdirs();
			}
			File tempFile = new File(temPath,"temp_wowo_avatar.jpeg");
			if(!tempFile.exists()){
				tempFile.createNewFile();
			}
			tempUri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			// The camera request code picks the branch of onActivityResult that runs next: 1008
			// crops with output data, 1006 crops into tempUri.
			if(DeviceUtils.hasCameraCompat(this)){
				startActivityForResult(intent, 1008);
			}else{
				startActivityForResult(intent, 1006);
			}
			
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动系统相册
	 */
	protected void pickFromGallery() {
		try {
			File temPath  = new File(AppConstants.tmpDir);
			if(!temPath.exists()){
				temPath.mkdirs();
			}
			File tempFile = new File(temPath,"temp_wowo_avatar.jpeg");
			if(!tempFile.exists()){
				tempFile.createNewFile();
			}
			// The gallery flow also sets tempUri, because its 1007 crop writes there and the
			// upload reads it back.
			tempUri = Uri.fromFile(tempFile);
		    
		    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		    intent.setType("image/*");
		    intent.addCategory(Intent.CATEGORY_OPENABLE);
		    startActivityForResult(intent, 1010);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
