/*
 * Runs a report flow against one other user, from either a task activity or a task fragment.
 * showDialog opens a reusable message dialog. sendReport posts task 405 to report/report.do with
 * objUserId. The host must pass results to onReportResult, which clears the progress indicator,
 * shows the server message and closes the dialog. Any other host, or an empty user id, leaves the
 * helper disabled.
 */
package com.fentetix.coffee.helper;

import android.app.Dialog;
import android.text.TextUtils;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BackgroundAwareActivity;
import com.fentetix.coffee.activity.BaseToolbarTaskActivity;
import com.fentetix.coffee.fragment.BaseTaskFragment;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.DialogUtils;

public class ReportHelper {
	private BaseToolbarTaskActivity activity;
	private BaseTaskFragment fragment;
	boolean hostIsActivity = false;
	boolean disabled = true;
	Dialog dialog;
	private String objectUserId;

	/**
	 * Exactly one of activity or fragment is set, and hostIsActivity tells the later methods which
	 * one to use.
	 */
	public ReportHelper(Object host) {
		if (host instanceof BaseToolbarTaskActivity) {
			this.hostIsActivity = true;
			this.disabled = false;
			activity = (BaseToolbarTaskActivity) host;
		} else if (host instanceof BaseTaskFragment) {
			this.hostIsActivity = false;
			this.disabled = false;
			this.fragment = (BaseTaskFragment) host;
		} else {
			disabled = true;
		}
	}

	final void sendReport() {
		// 405 is the report task key
		if (this.hostIsActivity) {
			// The activity path shows the loading dialog and the fragment path shows the default
			// progress. onReportResult dismisses whichever one was shown.
			this.activity.showLoadingDialog();
			this.activity.startPostTaskWithParams(
					405, "report/report.do",
					BaseBean.class, "objUserId", objectUserId);
		} else {
			this.fragment.getBaseActivity().showDefaultProgress();
			this.fragment.startTaskWithParams(405,
					"report/report.do", BaseBean.class, "objUserId",
					objectUserId);
		}
	}

	public void showDialog() {
		if (disabled)
			return;
		// The dialog is built once and reused, so later calls only show it again.
		if (this.dialog == null) {
			String title = null;
			BackgroundAwareActivity context = null;
			if (this.hostIsActivity) {
				title = this.activity
						.getString(R.string.txt_report_dialog_title);
				context = activity;
			} else {
				title = this.fragment
						.getString(R.string.txt_report_dialog_title);
				context = this.fragment.getBaseActivity();
			}
			this.dialog = DialogUtils.showMessageDialog(context, title,
					new DialogActionListener(this));
		}
		this.dialog.show();
	}

	/**
	 * Keys other than 405 are ignored, so the host can pass every task result through here.
	 */
	public void onReportResult(int key, BaseBean resp) {
		switch (key) {
		case 405:
			if (this.hostIsActivity) {
				activity.dismissLoadingDialog();
				activity.showToast(resp.getMsg());
			} else {
				this.fragment.getBaseActivity().dismissProgress();
				this.fragment.getBaseActivity().showTip(resp.getMsg());
			}
			// Only a dialog that is still visible is dismissed.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			break;

		default:
			break;
		}
	}

	public void setObjectUserId(String objectUserId) {
		// An empty or null id disables the helper permanently, since nothing sets disabled back to
		// false.
		if (!TextUtils.isEmpty(objectUserId))
			this.objectUserId = objectUserId;
		else
			this.disabled = true;
	}

}
