/*
 * Shows a profile's photos as a vertical list. All of the list's content and state are handled by
 * a UserProfilePhotosAdapter built in init, and each public method here simply passes its call to
 * that adapter.
 */
package com.fentetix.coffee.widget.userprofileview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;

public class UserProfilePhotosRecyclerView extends RecyclerView {

	private UserProfilePhotosAdapter photosAdapter;

	public UserProfilePhotosRecyclerView(Context context) {
		super(context);
		init();
	}

	public UserProfilePhotosRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserProfilePhotosRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		// 1 is LinearLayoutManager.VERTICAL.
		layoutManager.setOrientation(1);
		setLayoutManager(layoutManager);
		
		// The adapter receives this view so it can refer back to the list.
		photosAdapter = new UserProfilePhotosAdapter(this);
		setAdapter(photosAdapter);
	}
	
	public void setActivity(Activity activity) {
		photosAdapter.setActivity(activity);
	}
	
	public String getLastPhotoUrl() {
		return photosAdapter.getLastPhotoUrl();
	}
	
	public int getLastPosition() {
		return photosAdapter.getLastPosition();
	}
	
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Passing the width spec in both places means the height is measured against the same
        // spec. An exact 300px width, for example, also gives a 300px height spec, whatever height
        // the layout asks for.
        super.onMeasure(widthSpec, widthSpec); // here we want the height equals to width, so we
        // use widthSpec in the second parameter
    }

	public void refreshPhotos() {
		photosAdapter.refresh();
	}
	
	public void setCurrentPosition(int position) {
		photosAdapter.setCurrentPosition(position);
	}
	
	public void setData(Coffee_ThirdProfileBean.Data data) {
		photosAdapter.setData(data);
	}

	public void clearPhotos() {
		photosAdapter.clear();
	}
}
