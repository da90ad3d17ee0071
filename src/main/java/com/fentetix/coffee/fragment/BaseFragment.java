/*
 * Base fragment that tracks the hosting BaseActivity while attached and reports page start and end
 * to Umeng analytics, using the concrete subclass's simple name as the page name. Its menu and
 * slide-menu hooks do nothing and return false until a subclass overrides them.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.widget.menu.MenuEntry;
import com.fentetix.coffee.widget.menu.MenuItemList;

public class BaseFragment extends Fragment {

	private BaseActivity activity;

	/**
	 * Evaluated per instance, so each subclass reports its own class name, not "BaseFragment".
	 */
	private String pageName = getClass().getSimpleName();

	/**
	 * Non-null only between onAttach with a BaseActivity host and onDetach; any other host leaves
	 * it null.
	 */
	public BaseActivity getBaseActivity() {
		return activity;
	}

	/**
	 * Empty hook; no code in this class calls it.
	 */
	public void onActivityBound(BaseActivity activity) {

	}

	public boolean handleMenuAction(int menuId) {
		return false;
	}

	public boolean onSlideMenuItemClick(MenuItemList menuList) {
		return false;
	}

	public boolean onSlideMenuSectionClick(MenuEntry menuId) {
		return false;
	}

	public boolean onSlideMenuItemLongClick(MenuItemList menuList) {
		return false;
	}

	public boolean onSlideMenuItemChecked(MenuItemList menuList) {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that is not a BaseActivity is ignored, so getBaseActivity() stays null for this
		// fragment.
		if (activity != null && activity instanceof BaseActivity) {
			this.activity = (BaseActivity) activity;
			if (this.activity instanceof MailListener) {
				this.activity.onFragmentAttached(this);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Notifies the activity symmetrically with onAttach, then clears the reference so no stale
		// activity is held after detach.
		if (activity != null) {

			if (activity instanceof MailListener) {
				activity.onFragmentDetached(this);
			}
			activity = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must pair with onPageStart in onResume using the same pageName.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

}
