/*
 * Shows a full-width bottom sheet listing four report reasons and a cancel button. Tapping a
 * reason passes that row's current label text to the matching ReportListener method, if a listener
 * is set, and then dismisses the dialog; cancel only dismisses. The reason strings therefore come
 * from the layout's text views, not from code.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class ReportDialog extends Dialog {

	private View view;
	
	private RelativeLayout reportLay1;
	private RelativeLayout reportLay2;
	private RelativeLayout reportLay3;
	private RelativeLayout reportLay4;
	private RelativeLayout cancelBtn;
	/**
	 * Package-private label views whose displayed text is what the listener receives as the report
	 * content.
	 */
	TextView reportText1;
	TextView reportText2;
	TextView reportText3;
	TextView reportText4;
	
	ReportListener listener;

	public ReportDialog(Context context) {
		super(context, R.style.popup_dlg_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.coffee_live_report_dialog, null);
		// setLayerType exists only from API level 11, so older platforms skip the call.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.setContentView(view);

		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.popup_dlg_style); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Tapping outside the sheet cancels it without any listener call.
		this.setCanceledOnTouchOutside(true);
		
		
		reportLay1 = (RelativeLayout) view.findViewById(R.id.liveReportLay1);
		reportLay2 = (RelativeLayout) view.findViewById(R.id.liveReportLay2);
		reportLay3 = (RelativeLayout) view.findViewById(R.id.liveReportLay3);
		reportLay4 = (RelativeLayout) view.findViewById(R.id.liveReportLay4);
		cancelBtn = (RelativeLayout) view.findViewById(R.id.liveReportCancelBtn);
		reportText1 = (TextView) view.findViewById(R.id.reportText1);
		reportText2 = (TextView) view.findViewById(R.id.reportText2);
		reportText3 = (TextView) view.findViewById(R.id.reportText3);
		reportText4 = (TextView) view.findViewById(R.id.reportText4);
		
		reportLay1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is read at tap time, so text changed after construction is what gets
				// reported; getText().toString() turns the CharSequence into the String the
				// listener takes.
				if(listener!=null){
					listener.onReportItem1(reportText1.getText().toString());
				}
				// Dismissal happens even with no listener set, so every reason tap closes the
				// sheet.
				dismiss();
			}
		});
		reportLay2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onReportItem2(reportText2.getText().toString());
				}
				dismiss();
			}
		});
		reportLay3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onReportItem3(reportText3.getText().toString());
				}
				dismiss();
			}
		});
		reportLay4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onReportItem4(reportText4.getText().toString());
				}
				dismiss();
			}
		});
		// Cancel notifies nobody; it only closes the sheet.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

}
