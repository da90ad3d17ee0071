/*
 * Base fragment that places a subclass's content view inside a shared layout with a toolbar, a
 * loading animation and a failure panel that is inflated only when first needed, and switches
 * between loading, content and failure states. Subclasses call wrapContent while creating their
 * view, then report progress through showRequestStatus or showLoading. onAttach must run first
 * because wrapping and toolbar setup use the attached activity. wrapContent must run before any
 * show, message or toolbar call because those use the views it finds. Image loader display options
 * are cached per style for the fragment's lifetime.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.REQUEST_STATUS;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.ToastUtil;

import java.util.HashMap;

public abstract class BaseLoadingFragment extends Fragment {
	private android.support.v7.app.AppCompatActivity activity;
	private View baseLayout;
	private FrameLayout contentLayout;
	private View loadingLayout;
	/**
	 * Receives clicks on both the toolbar navigation icon and the home menu item; while it is
	 * null, either path does nothing.
	 */
	NavigationCallback navigationListener;
	private Toolbar toolbar;
	private AnimationDrawable loadingAnimation;

	private String failureText;
	private String reloadText;
	private int failureIconRes;
	private View failureLayout;
	private int menuRes;
	/**
	 * Filled by getImageOptions; a null result from the manager is not stored, so that style is
	 * looked up again on the next call.
	 */
	private HashMap<ImageOptionsStyle, DisplayImageOptions> imageOptionsCache = new HashMap<ImageOptionsStyle, DisplayImageOptions>();

	private ImageView loadingImage;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	//查找view
	private void findViews(View layout) {
		loadingLayout = (View) layout.findViewById(R.id.loading_layout);
		// The animation image is looked up inside the loading layout, so that layout must hold a
		// view with this id.
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingview);
		toolbar = (Toolbar) layout.findViewById(R.id.base_toolbar);
	}
	
	
	//显示错误页面
	private void showFailureView() {
		// A ViewStub replaces itself when inflated, so after the first failure this lookup returns
		// null and the panel inflated earlier is reused with its first icon and texts.
		ViewStub vs = (ViewStub) baseLayout
				.findViewById(R.id.failure_viewstub);
		if (vs != null) {
			failureLayout = vs.inflate().findViewById(
					R.id.layoutLoadFailure);
			ImageView image = (ImageView) failureLayout
					.findViewById(R.id.image);
			TextView textView = (TextView) failureLayout
					.findViewById(R.id.failure_txt);
			Button retry = (Button) failureLayout
					.findViewById(R.id.reload_btn);
			// A zero icon resource or an empty text keeps the default from the layout.
			if (failureIconRes != 0) {
				image.setImageResource(failureIconRes);
			}

			if (!StringUtils.isEmpty(failureText)) {
				textView.setText(failureText);
			}

			if (!StringUtils.isEmpty(reloadText)) {
				retry.setText(reloadText);
			}

			// Retry goes through showLoading, which subclasses may override to resend their
			// request.
			retry.setOnClickListener(new RetryClickListener(this));
		}
	}

	//开始动画
	private void startLoadingAnimation() {
		// The background must be an AnimationDrawable or the cast throws; it is read again and
		// restarted each time loading is shown.
		loadingAnimation = (AnimationDrawable) loadingImage
				.getBackground();
		loadingAnimation.start();
	}

	//结束动画
	private void stopLoadingAnimation() {
		// The null check covers showing content or failure before loading was ever shown.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	//显示加载
	private void showLoadingView() {
		if (failureLayout != null) {
			failureLayout.setVisibility(View.GONE);
		}
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		startLoadingAnimation();
	}

	//显示失败界面
	private void showFailure() {
		contentLayout.setVisibility(View.GONE);
		// Inflating first makes sure failureLayout exists before it is made visible.
		showFailureView();
		if (failureLayout != null) {
			failureLayout.setVisibility(View.VISIBLE);
		}
		loadingLayout.setVisibility(View.GONE);
		stopLoadingAnimation();
	}

	
	//显示成功
	private void showContent() {
		if (failureLayout != null) {
			failureLayout.setVisibility(View.GONE);
		}
		contentLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		stopLoadingAnimation();
	}

	public View wrapContent(View view) {
		return wrapWithLayoutParams(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View wrapWithLayoutParams(View view, ViewGroup.LayoutParams params) {
		// Each call inflates a new base layout with no parent and points every cached view at it,
		// so a second call discards the first wrapper.
		baseLayout = activity.getLayoutInflater().inflate(
				R.layout.coffee_base_layout, null);
		contentLayout = (FrameLayout) baseLayout.findViewById(R.id.add_layout);
		contentLayout.addView(view, params);

		findViews(baseLayout);

		return baseLayout;
	}

	//加载图片缓冲设置
	public DisplayImageOptions getImageOptions(ImageOptionsStyle style) {
		DisplayImageOptions options = imageOptionsCache.get(style);
		if (options == null) {
			options = ImageOptionsManager.getInstance().getOptions(style);
			if (options != null) {
				imageOptionsCache.put(style, options);
			}
		}
		return options;
	}

	//显示加载
	public void showLoading() {
		showLoadingView();
	}

	public void showLoadingWhen(boolean isLoading) {
		// False leaves the current state on screen; it does not hide the loading view.
		if (isLoading) {
			showLoadingView();
		}
	}
	
	public void handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (navigationListener != null) {
				navigationListener.onNavigationClick();
			}
			break;
		}
	}

	
	public void showRequestStatus(REQUEST_STATUS requestStatus) {
		switch (requestStatus) {
		case LOADING:
			showLoadingView();
			break;
		case SUC:
			showContent();
			break;
		case FAILURE:
			showFailure();
			break;
		}
	}

	public void showMessage(String message) {
		// The snackbar is anchored on the base layout, so wrapContent must already have run.
		ToastUtil.showSnackbar(baseLayout, message);
	}

	public void setupToolbar(String title, int navigateSrcRid){
		// Icon and title are set before the toolbar becomes the support action bar, and the
		// navigation listener is attached last.
		toolbar.setNavigationIcon(navigateSrcRid);
		toolbar.setTitle(title);
		activity.setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}
	
	public void setToolbarVisible(boolean visible){
		toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	//返回ImageLoader
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity or this cast throws.
		this.activity = (android.support.v7.app.AppCompatActivity) activity;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Zero means no menu; the activity's inflater is used instead of the one passed in.
		if (menuRes > 0) {
			activity.getMenuInflater().inflate(menuRes, menu);
		}
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		handleMenuItem(item);
		// The navigation callback runs first, then the superclass result is returned, so the item
		// is not marked as handled here.
		return super.onOptionsItemSelected(item);
	}

}
