/*
 * Shows the company name and email of the user held by the host Coffee_RegisterStep3Activity and
 * lets the user skip the company update. Each onCreateView rereads the user from the activity,
 * refills both text views and records an analytics event, even when the cached view is reused.
 * Tapping txtUnUpdateCompany calls the activity's requestForgoUpdateCompany, and pausing hides the
 * keyboard; the other lifecycle overrides only log.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_RegisterStep3Activity;
import com.fentetix.coffee.task.bean.UserBean;

public class ProfileCompanyFragment extends BaseLoadingTaskFragment implements
        View.OnClickListener {
    /**
     * The class name, used as the log tag for every lifecycle message.
     */
    private final String tag = this.getClass().toString();
    private Coffee_RegisterStep3Activity registerActivity;
    private UserBean user;

    private static ProfileCompanyFragment instance = new ProfileCompanyFragment();

    /*
     * 页面控件
     */
    private TextView companyText;
    private TextView emailText;
    private TextView unUpdateCompanyText;

    private View rootView;

    @Override
    public void onClick(View v) {
        // Only the skip text view has this listener; other ids fall through.
        switch (v.getId()) {
        case R.id.txtUnUpdateCompany:
            registerActivity.requestForgoUpdateCompany();
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(tag, tag + ":onActivityCreated()");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(tag, tag + ":onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, tag + ":onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.i(tag, tag + ":onCreateView()");
        // The layout is inflated once; on reuse it is detached from its previous parent first.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.coffee_abandon_update_company, container, false);
            // registerActivity is set only on the first inflation and must be set before loadUser
            // and the analytics call below.
            bindHostActivity();
            bindViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // Runs on every view creation, so the texts follow the activity's current UserBean.
        loadUser();
        showCompanyAndEmail();

        // Counted each time the view is created, not once per fragment.
        MobclickAgent.onEvent(registerActivity, "enter_register_profile_page_count");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, tag + ":onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(tag, tag + ":onDetach()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, tag + ":onPause()");
        // Relies on registerActivity having been set in onCreateView.
        registerActivity.hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, tag + ":onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, tag + ":onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, tag + ":onStop()");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i(tag, tag + ":onViewStateRestored()");
    }

    /**
     * 显示用户的公司名称和邮箱
     */
    private void showCompanyAndEmail() {

        // user must be loaded first; in onCreateView, loadUser runs just before this.
        companyText.setText(user.getCompanyName());
        emailText.setText(user.getEmail());

    }

    /**
     * 从Activity获取用户信息
     */
    private void loadUser() {
        this.user = registerActivity.getUserBean();

    }

    private void bindHostActivity() {
        // The cast throws ClassCastException when the host is another activity.
        registerActivity = (Coffee_RegisterStep3Activity) getActivity();

    }

    /**
     * 查找页面控件
     */
    private void bindViews() {
        companyText = (TextView) rootView.findViewById(R.id.txtCompany);
        emailText = (TextView) rootView.findViewById(R.id.txtEmail);
        unUpdateCompanyText = (TextView) rootView
                .findViewById(R.id.txtUnUpdateCompany);
        // Listeners are bound after the views are found, since bindListeners uses
        // unUpdateCompanyText.
        bindListeners();
    }

    private void bindListeners() {
        unUpdateCompanyText.setOnClickListener(this);
    }
}
