/*
 * Shows the logged-in user's album in a grid. It loads first from a per-account JSON cache in
 * preferences, then from the server list request (task 218) that every showLoading call sends.
 * Item actions go through one reusable dialog: with index 0 it offers capture or gallery, and with
 * any other index it offers delete, which posts task 217 for photos[selectedIndex]. Upload
 * success, deletion and list replies refresh the adapter, update photoCount and set albumChanged,
 * and delete and list replies also save the cache on a pool thread. On destroy, a changed album
 * posts its count and photo URLs over EventBus.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.PhotoGalleryAdapter;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.PhotoInfo;
import com.fentetix.coffee.task.bean.PhotoListBean;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.dialog.AlbumDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册界面
 */
public class Coffee_SmallAlbumActivity extends PhotoUploadActivity {
    private PhotoGalleryAdapter photoAdapter;
    private GridView albumGrid;

    /**
     * Replaced as a whole by each list reply, and still null at start when no cache exists for the
     * current account; the delete request and its reply both index into it.
     */
    List<PhotoInfo> photos;

    AlbumDialog actionDialog;
    /**
     * Position in photos of the photo the dialog acts on; deleteSelectedPhoto sends that photo's
     * id, and a successful 217 reply removes that entry and then sets this to -1.
     */
    int selectedIndex;

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.small_album_layout);
        loadCachedAlbums();
        initViews();
        showLoading();
    }

    private void loadCachedAlbums() {
        String albumData = PreferenceUtils.getString2("key_small_albums", "");
        if (!TextUtils.isEmpty(albumData)) {
            SmallAlbumCache cache = new Gson().fromJson(albumData, SmallAlbumCache.class);
            // A cache saved under another account's id is ignored, so photos from a previous login
            // are not shown.
            if (AppContext.loginAccount.getUserId().equals(cache.userId)) {
                photos = cache.photos;
            }
        }
    }

    private void initViews() {
        setToolbarTitle("我的相册");
        albumGrid = (GridView) findViewById(R.id.small_album_lv);
        photoAdapter = new PhotoGalleryAdapter(this);
        // photos may still be null here; the first list reply fills the grid later.
        photoAdapter.setPhotos(photos);
        albumGrid.setAdapter(photoAdapter);
        albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
        albumGrid.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
    }

    final void deleteSelectedPhoto() {
        startPostTaskWithParams(217, "album/deleteUserPhoto.do", BaseBean.class,
                "photoId", photos.get(selectedIndex).getPhotoId());
    }

    private void requestPhotoList() {
        startTask(218, "album/userPhotoList.do", PhotoListBean.class);
    }

    private void saveAlbumCache() {
        ThreadPoolManager.getInstance().execute(new AlbumSaveRunnable(this));
    }

    void showPhotoOptions(int resId) {
        if (actionDialog == null) {
            actionDialog = new AlbumDialog(this);
            actionDialog.create();
        }
        actionDialog.show();
        // With resId 0 the buttons read "拍照" and "从相册中选择"; any other value gives "删除" and "取消".
        // The buttons are set again on every call, so the reused dialog follows the latest resId.
        actionDialog.setUpButton(resId == 0 ? "拍照" : "删除", new PhotoPickDialogListener(this, resId));
        actionDialog.setDownButton(resId == 0 ? "从相册中选择" : "取消", new PhotoDeleteDialogListener(this, resId));
    }

    private void postBeanCount(int coffee) {
        // A value of -1 or lower is not posted, so only counts of 0 and up reach subscribers.
        if (coffee > -1) {
            EventBus.getDefault().post(new Events.BeanCount(coffee));
        }
    }

    private void postPhotoEvent(int changeCount) {
        Events.PhotoEvent photoEvent = new Events.PhotoEvent();
        photoEvent.setChangeCount(changeCount);
        EventBus.getDefault().post(photoEvent);
    }

    @Override
    public boolean showsFailureAsSuccess() {
        // Returns false only while the current task is the list request (218) and no photo is
        // held; any other task, or a non-empty album, gives true.
        return currentTaskKey != 218
                || (photos != null && photos.size() != 0);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        requestPhotoList();
    }

    @Override
    void onPhotoRejected() {
        super.onPhotoRejected();
        dismissLoadingDialog();
    }

    @Override
    void onImageSelected(String localPath) {
        super.onImageSelected(localPath);
    }

    @Override
    void onPhotoPickFailed() {
        super.onPhotoPickFailed();
    }

    private int photoCount;
    private boolean albumChanged;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is posted unless an upload, a delete or a list reply happened while this screen
        // was open.
        if (albumChanged) {
            List<String> urls = new ArrayList<>();
            if (photos != null) {
                for (PhotoInfo photoInfo : photos) {
                    urls.add(photoInfo.getPhotoUrl());
                }
            }
            // The count is sent as text, and the URLs follow the order of photos; the URL list is
            // empty when photos is null.
            EventBus.getDefault().post(new Events.ProfileAlbumCount(String.valueOf(photoCount), urls));
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        // The list is fetched again after an upload, and photoCount++ is a provisional bump that
        // the next 218 reply overwrites with the real list size.
        requestPhotoList();
        albumChanged = true;
        photoCount++;
        postBeanCount(bean.getaCoffeeCount());
        postPhotoEvent(1);
    }

    @Override
    public void onSuccess(int taskId, BaseBean bean) {
        super.onSuccess(taskId, bean);
        dismissLoadingDialog();
        if (taskId == 217) {
            if (bean.isStatusSuccess()) {
                actionDialog.dismiss();
                // Removal is by index, so selectedIndex must still match the photo sent by
                // deleteSelectedPhoto; with 5 photos and index 2, the list shrinks to 4 and
                // photoCount becomes 4.
                photos.remove(selectedIndex);
                selectedIndex = -1;
                photoAdapter.setPhotos(photos);
                showToast("照片删除成功！");
                albumChanged = true;
                photoCount = photos.size();
                postPhotoEvent(-1);
                saveAlbumCache();
            } else if (actionDialog != null && actionDialog.isShowing())
                actionDialog.dismiss();
        } else if (218 == taskId
                && (bean.isStatusSuccess() || bean.getStatus() != 11 || bean instanceof PhotoListBean)) {
            // Reached for task 218 when the status is success, when it is not 11, or when the
            // reply is a PhotoListBean; a reply without data or without a photo list leaves the
            // grid and the cache untouched.
            PhotoListBean listBean = (PhotoListBean) bean;
            if (listBean.getData() == null || listBean.getData().getPhotoList() == null) return;
            if (albumGrid.getVisibility() == View.GONE) {
                albumGrid.setVisibility(View.VISIBLE);
            }
            photos = listBean.getData().getPhotoList();
            photoAdapter.setPhotos(photos);
            photoCount = photos != null ? photos.size() : 0;
            albumChanged = true;
            saveAlbumCache();
        }
    }
}
