/*
 * Starts camera or album intents for a result and turns what comes back into a local file path for
 * subclasses. openCamera and openFrontCamera record photoPath before launching, and
 * onActivityResult reads it back for request 2. Album picks arrive as request 1 or 4, depending on
 * the platform level. The path and the login account are written to the saved-state bundle and
 * read back in onCreate, so a camera result can still be resolved after the activity is recreated.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.upgrade.FileUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

import java.io.File;

/**
 * Base for screens that get an image from the camera or an album; subclasses receive the file path
 * in onImageSelected, or get onPhotoPickFailed on failure.
 */
abstract class BaseAvatarActivity extends EventBusActivity {
    /**
     * Cache-file location of the pending camera shot, set by openCamera or openFrontCamera; while
     * it is null, a camera result is rejected with a toast.
     */
    private String photoPath;
    /**
     * Account snapshot carried through saved state, taken from AppContext on a fresh start or read
     * from the bundle when AppContext has lost it.
     */
    private AccountLoginBean.Data loginData;
    public void openCamera(String name) {
        photoPath = FileUtils.getCachePath(this, name);
        File file = FileUtils.createFileIfAbsent(photoPath);
        // The file is removed after being ensured, so the camera writes its output to an empty
        // path that photoPath already names.
        if (file.exists()) {
            file.delete();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("orientation", 1);
        // Request code 2 marks a camera result in onActivityResult.
        startActivityForResult(intent, 2);

    }

    /**
     * Same as openCamera plus an extra asking for the front-facing lens; both share request code 2
     * and photoPath.
     */
    public void openFrontCamera(String name) {
        photoPath = FileUtils.getCachePath(this, name);
        File file = FileUtils.createFileIfAbsent(photoPath);
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("orientation", 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Called with a non-empty path whose file existed when onActivityResult checked it.
     */
    abstract void onImageSelected(String photo);

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");//设置图片格式
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Below SDK 19 the result returns as request 1 and is resolved with getImagePath; from 19
        // on it is request 4 and goes through getPathFromUri.
        if(Build.VERSION.SDK_INT < 19)
        {
            startActivityForResult(Intent.createChooser(intent, "请选择照片进行上传"), 1);
        }
        else
        {
            startActivityForResult(Intent.createChooser(intent, "请选择照片进行上传"),
                    4);
        }
    }

    abstract void onPhotoPickFailed();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and any non-OK result such as a cancel, fall through with no
        // callback at all.
        if ((1 == requestCode || 2 == requestCode || 4 == requestCode) && resultCode == RESULT_OK) {
            Uri uri = null;
            if (1 == requestCode && data != null) {
                uri = data.getData();
            } else if (2 == requestCode) {
                // photoPath is null when no camera launch ran in this instance and no saved state
                // restored it.
                if (photoPath == null) {
                    showToast("照片无效,请重试...");
                    return;
                }

                uri = Uri.fromFile(new File(photoPath));
            }

            String filePath;
            // Request 4 reads the URI straight from data; requests 1 and 2 use the uri built
            // above.
            if (4 == requestCode && data != null) {
                // Android 4.4 以上的版本走的是这条代码
                filePath = ImageUrlUtils.getPathFromUri(this, data.getData());

            } else {
                filePath = ImageUrlUtils.getImagePath(this, uri);
            }

            //判断是否为空
            if (StringUtils.isEmpty(filePath)) {
                // An empty path and a path whose file does not exist both end in
                // onPhotoPickFailed.
                onPhotoPickFailed();
                return;
            }

            File file = new File(filePath);

            if (!file.exists()) {
                onPhotoPickFailed();
                return;
            }

            onImageSelected(filePath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the camera path saved in
        // onSaveInstanceState comes back first.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("path");

            // 恢复被系统干掉返回的包
            if (AppContext.loginAccount == null) {
                // The account is re-installed only when the global one is gone; if it is still
                // present, loginData stays null and is not saved again.
                loginData = (AccountLoginBean.Data) savedInstanceState
                        .getSerializable("AccountLoginBean");
                // 刷新账户信息
                if (loginData != null) {
                    AccountManager.getInstance().setUser(loginData);
                }
            }
        } else {
            loginData = AppContext.loginAccount;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null photoPath is saved as is and restored as null.
        outState.putString("path", photoPath);
        // 把登录账户信息保存到外部
        if (loginData != null) {
            outState.putSerializable("AccountLoginBean", loginData);
        }

    }
}
