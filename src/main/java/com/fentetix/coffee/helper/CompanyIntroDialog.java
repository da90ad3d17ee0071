/*
 * Shows a company introduction in a dialog that is built lazily on the first show call. setData
 * only stores the five values and marks them dirty. show builds the views and the dialog once,
 * rewrites the existing views only when data changed since the last refresh, shows the dialog and
 * logs an analytics event. The close button dismisses it through DialogDismissListener.
 */
package com.fentetix.coffee.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.util.IndustryIconUtil;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

public class CompanyIntroDialog {

    private Activity activity;

    private Dialog dialog;

    private TextView titleView;
    private TextView companyNameView;
    private TextView introView;
    private TextView industryView;

    private String title;
    private String companyName;
    private String industryName;
    private String industryCode;
    private String introduction;

    /**
     * Set by setData and cleared by refreshContent, so the views are rewritten only when new data
     * arrived after the last refresh.
     */
    private boolean dirty;

    public CompanyIntroDialog(Activity ctx) {
        activity = ctx;
        dirty = false;
    }

    private void createDialog() {
        View content = LayoutInflater.from(activity).inflate(R.layout.coffee_dialog_company_introduction, null);
        titleView = (TextView) content.findViewById(R.id.txtTitle);
        companyNameView = (TextView) content.findViewById(R.id.txtCompanyName);
        industryView = (TextView) content.findViewById(R.id.txtCompanyType);
        introView = (TextView) content.findViewById(R.id.txtCompanyIntroduction);

        // refreshContent writes into the four views looked up above, so it can only run after
        // them.
        refreshContent();

        dialog = new DialogBuilder(activity)
                .setPadding(0, 0, 0, 0)
                .setContentView(content)
                .setRightButton(R.string.btn_close, new DialogDismissListener(this))
                .create();
    }

    private void refreshContent() {
        // The title string resource is formatted with title as its argument.
        titleView.setText(activity.getString(R.string.unit_dialog_company_introduction_title, title));
        companyNameView.setText(companyName);
        introView.setText(introduction);
        dirty = false;

        // The industry line is hidden when no industry name is set; the icon is applied only when
        // a code is also present.
        if (!StringUtils.isEmpty(industryName)) {
            industryView.setVisibility(View.VISIBLE);
            industryView.setText(industryName);
            if (!StringUtils.isEmpty(industryCode)) {
                int iconId = IndustryIconUtil.getIndustryIconId(industryCode);
                industryView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            }
        } else {
            industryView.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Nothing is shown until setData has supplied a non-null company name, and the analytics
        // event is sent only when the dialog is actually shown.
        if ((activity != null) && (companyName != null)) {
            if (dialog == null) {
                createDialog();
            } else if (dirty) {
                refreshContent();
            }

            dialog.show();

            MobclickAgent.onEvent(activity, "recommend_click_company_introduction_dialog");
        }
    }

    /**
     * Only stores the values; the views change on the next show call.
     */
    public void setData(String name, String title, String type, String typeCode, String intro) {
        companyName = name;
        this.title = title;
        industryName = type;
        industryCode = typeCode;
        introduction = intro;
        dirty = true;
    }
}
