/*
 * A company-picker screen. onCreate inflates the layout and keeps the "extra_phone" extra. It then
 * sets up the title bar and looks up the name field, result list, empty-result layout and petition
 * button. Input and taps are handled by separate listener objects that each receive this activity:
 * a text watcher for the name field, an item listener for the list, and a search listener for the
 * title's right action. The petition button's clicks come back to onClick here.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.KJ_SearchCompanyBean;

import java.util.List;

public class Coffee_SelectCompanyActivity extends BaseTaskActivity implements View.OnClickListener {

    private CompanyListAdapter resultAdapter;
    private View                petitionButton;

    EditText                    companyNameEdit;
    ListView                    resultListView;
    View                        noResultLayout;

    List<KJ_SearchCompanyBean.CompanyInfo> companyList;
    KJ_SearchCompanyBean.CompanyInfo selectedCompany;

    private String phone;

    boolean searching;

    boolean checkCompanyName(String companyName) {
        return false;
    }

    /**
     * The views are looked up first, then listeners, then the adapter. setListeners dereferences
     * petitionButton, resultListView and companyNameEdit, so calling it before these lookups would
     * throw.
     */
    private void initViews() {
        initTitleBar();

        companyNameEdit = (EditText) findViewById(R.id.select_company_company_name_txt);
        resultListView = (ListView) findViewById(R.id.select_company_company_result_lv);
        noResultLayout = findViewById(R.id.select_company_company_no_result_lay);
        petitionButton = findViewById(R.id.select_company_petition_btn);


        setListeners();


        resultAdapter = new CompanyListAdapter(this);
        resultListView.setAdapter(resultAdapter);
    }

    private void initTitleBar(){

        resetTitleBar();
        setTitleLeftText(R.drawable.coffee_activity_back_selector,getString(R.string.select_company_title),true);

        // The right title action ("确定") is handled by CompanySearchClickListener and starts out
        // disabled.
        setTitleRightText("确定", new CompanySearchClickListener(this));
        setRightEnabled(false);
    }

    @Override
    public void onSuccess(int requestId, BaseBean bean) {

    }

    @Override
    public void onClick(View v) {

        // The name is trimmed, so text made only of spaces counts as empty in the check below.
        String companyName = companyNameEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(companyName)) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_select_company_activity);
        // phone stays null when the intent carries no "extra_phone" extra, and TextUtils.isEmpty
        // treats null as empty.
        phone = getIntent().getStringExtra("extra_phone");
        // Must follow setContentView, because initViews looks up views from that layout.
        initViews();
    }

    private void setListeners() {
        petitionButton.setOnClickListener(this);
        resultListView.setOnItemClickListener(new CompanyItemClickListener(this));
        companyNameEdit.addTextChangedListener(new CompanyNameWatcher(this));
    }


}
