/*
 * Shows the user's registered company name and email inside the third registration step, and sends
 * the user to the company certification screen when they tap update. The inflated view is kept
 * across onCreateView calls. On each call the fragment reads the user bean from the host activity
 * and redraws the text and the email row's visibility. onAttach must run before onCreateView,
 * because loadUser, the analytics event and the click handler all use the activity stored there.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_RegisterStep3Activity;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.StringUtils;

public class CompanyVerifiedFragment extends BaseLoadingTaskFragment implements
		View.OnClickListener {

	private final String tag = getClass().toString();
	private TextView companyName;
	private TextView emailText;
	private TextView emailLabel;
	private TextView updateButton;

	private View rootView;

	private Coffee_RegisterStep3Activity registerActivity;
	private UserBean user;

	private static CompanyVerifiedFragment sInstance = new CompanyVerifiedFragment();

	private void showCompanyAndEmail() {
		companyName.setText(user.getCompanyName());
		emailText.setText(user.getEmail());
		// The email label and value are hidden when the email is empty or the verify type is 1.
		// For example, a user with verifyType 1 and a filled email still sees no email row.
		if (StringUtils.isEmpty(user.getEmail())
				|| user.getVerifyType() == 1) {
			emailLabel.setVisibility(View.GONE);
			emailText.setVisibility(View.GONE);
		} else {
			emailLabel.setVisibility(View.VISIBLE);
			emailText.setVisibility(View.VISIBLE);
		}
	}

	private void loadUser() {
		// The bean is read again on every onCreateView, so a reused view still shows the host's
		// current user.
		user = registerActivity.getUserBean();
	}

	private void bindViews() {
		companyName = (TextView) rootView.findViewById(R.id.txtCompany);
		emailLabel = (TextView) rootView.findViewById(R.id.txt_email);
		emailText = (TextView) rootView.findViewById(R.id.txtEmail);
		updateButton = (TextView) rootView
				.findViewById(R.id.txtUpdateCompany);
		bindListeners();
	}

	private void bindListeners() {
		updateButton.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registerActivity = (Coffee_RegisterStep3Activity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtUpdateCompany:
			registerActivity.showCompanyCertificationFragment();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and bound only once. On later calls it is removed from its old
		// parent first, because a view can have only one parent and adding it again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.coffee_update_company_verified, container, false);
			bindViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		loadUser();
		showCompanyAndEmail();
		MobclickAgent.onEvent(registerActivity, "enter_register_profile_page_count");
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the host's soft keyboard whenever the fragment leaves the foreground.
		registerActivity.hideKeyboard();
	}
}
