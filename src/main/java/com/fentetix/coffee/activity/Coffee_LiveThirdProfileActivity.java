/*
 * Hosts the third-party profile screen shown while a live window is active, and keeps in step with
 * it through EventBus. LiveEndEvent updates liveState. The back key and ActivityCloseEvent then
 * either finish this screen when liveState is 0, or hand over to the live terminate screen,
 * passing the room and owner extras on. Lifecycle callbacks post hide, reshow and close events for
 * the live window. Room and owner fields come from the intent on first creation and from the saved
 * bundle after recreation.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.Events;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_LiveThirdProfileActivity extends BaseToolbarTaskActivity {

	private String roomId;
	/**
	 * Defaults to 0 until a LiveEndEvent arrives. openLiveTerminate maps 1 to a normal exit and -1
	 * to an error title.
	 */
	private int liveState ;
	private boolean fromLive;
	private String ownerUserId;
	private String ownerAvatar;
	private boolean hasFollowed;
	private int ownerGender;
		
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_third_profile);
		// Registered here and unregistered in onDestroy, so the @Subscribe handlers are only live
		// between the two.
		EventBus.getDefault().register(this);
		hideToolbar();
		restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Posted after unregistering, so this activity does not receive its own close event.
		EventBus.getDefault().post(new Events.LiveWindowCloseEvent());
	}

	@Override
	public void onBackPressed() {
		if (liveState == 0) {
			finishWithAnim(ActivityAnim.EXIT_RIGHT);
		} else {
			openLiveTerminate();
		}
		// The close event is posted on both branches, after finishing or after opening the
		// terminate screen.
		EventBus.getDefault().post(new Events.LiveWindowCloseEvent());
	}
	
	@Override
	public void finish() {
		// Every plain finish() call, including the one from ActivityCloseEvent, ends with the
		// EXIT_DOWN animation.
		finishWithAnim(ActivityAnim.EXIT_DOWN);
	};

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			fromLive = intent.getBooleanExtra("live_end_from_live", false);
			hasFollowed = intent.getBooleanExtra("live_has_followed", false);
			roomId = intent.getStringExtra("rId");
			ownerUserId = intent.getStringExtra("owner_user_id");
			ownerAvatar = intent.getStringExtra("live_end_owner_avatar");
			ownerGender = intent.getIntExtra("live_end_owner_gender", 1);
		} else {
			fromLive = savedInstanceState.getBoolean("live_end_from_live", false);
			hasFollowed = savedInstanceState.getBoolean("live_has_followed", false);
			roomId = savedInstanceState.getString("rId");
			ownerUserId = savedInstanceState.getString("owner_user_id");
			ownerAvatar = savedInstanceState.getString("live_end_owner_avatar");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys match those read in the saved-state branch of restoreState.
		super.onSaveInstanceState(outState);
		outState.putBoolean("live_end_from_live", fromLive);
		outState.putBoolean("live_has_followed", hasFollowed);
		outState.putString("rId", roomId);
		outState.putString("owner_user_id", ownerUserId);
		outState.putString("live_end_owner_avatar", ownerAvatar);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (android.R.id.home == item.getItemId()) {
			onBackPressed();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Subscribe
	public void onEvent(Events.LiveEndEvent event) {
		// A null event leaves liveState unchanged.
		if (event != null) {
			liveState = event.getLiveState();
		}
	}
	
	@Subscribe
	public void onEvent(Events.ActivityCloseEvent event) {
		if (event.isClose()) {
			if (liveState == 0) {
				finish();
			} else {
				openLiveTerminate();
			}
		}
	}
	
	private void openLiveTerminate() {
		Intent intent = new Intent(this,
				Coffee_LiveTerminateActivity.class);
		intent.putExtra("rId", roomId);
		// Example: liveState 1 sends is_normal_exit true, so the terminate screen stops the room.
		// liveState -1 sends false, so it queries the room result, and it also adds an error
		// title.
		intent.putExtra("is_normal_exit", liveState == 1);
		if (liveState == -1) {
			intent.putExtra("live_end_title", "哎呀，出错了，请重试～");
		}
		intent.putExtra("live_end_from_live", fromLive);
		intent.putExtra("owner_user_id", ownerUserId);
		intent.putExtra("live_end_owner_avatar", ownerAvatar);
		intent.putExtra("live_has_followed", hasFollowed);
		intent.putExtra("live_end_owner_gender",ownerGender);
		// Starts the terminate screen and finishes this one, so back does not return here.
		startActivityAndFinish(intent, ActivityAnim.ENTER_UP);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the live window while this screen is paused; onRestart posts the event that shows
		// it again.
		EventBus.getDefault().post(new Events.LiveWindowHideEvent());
		Log.d("LiveThirdProfile","onPause");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		EventBus.getDefault().post(new Events.LiveWindowReShowEvent());
		Log.d("LiveThirdProfile","onRestart");
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("LiveThirdProfile","onStop");
	}
	
}
