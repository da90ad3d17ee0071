/*
 * A half-screen popup for picking an industry and then a position within it. A pinned-header list
 * holds the industries, a plain list holds the positions, and a confirm view sends the choice.
 * mainIndex and subIndex are shared state: MainListItemClickListener and SubListItemClickListener
 * write them, and ConfirmClickListener reads them into IndustryPositionData's arrays.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.widget.adapter.MainProfessionAdapter;
import com.fentetix.coffee.widget.adapter.SubProfessionAdapter;

public class ProfessionPopupWindow  extends PopupWindow {
	private Context context;
	private View contentView;
	private PinnedHeaderListView mainListView;
	ListView subListView;
	SubProfessionAdapter subAdapter;
	MainProfessionAdapter mainAdapter;
	private View confirmView;
	ProfessionSelectListener listener;
	IndustryPositionData professionData = new IndustryPositionData();

	/**
	 * Both start at 0, the first industry and its first position. They are package-visible so that
	 * the three listener classes can reach them.
	 */
	int mainIndex = 0;
	int subIndex = 0;
	
	public ProfessionPopupWindow(Context context) {
		super(context);
		
		this.context = context;
		
		contentView = LayoutInflater.from(context).inflate(R.layout.profession_popupwindow, null);
		// A background drawable together with focusable lets outside touches and the back key
		// close the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setContentView(contentView);       
	        
	    DisplayMetrics dm = new DisplayMetrics();
	    int height = context.getResources().getDisplayMetrics().heightPixels;
	    
	    setWidth(LayoutParams.MATCH_PARENT);
	    // Example: a 1920-pixel-tall display gives a 960-pixel popup.
	    setHeight(height/2);
	    setAnimationStyle(android.R.style.Animation_InputMethod);
	    // The order matters: adapters need the list views found in initViews, and bindListeners
	    // attaches to those same views.
	    initViews();
	    initAdapters();
	    bindListeners();
    }
	
	private void initViews() {
		mainListView = (PinnedHeaderListView) contentView.findViewById(R.id.main_prefession_listview);
		subListView = (ListView) contentView.findViewById(R.id.sub_prefession_listview);
		confirmView = contentView.findViewById(R.id.confirm_view);
	}

	private void initAdapters() {
		mainAdapter = new MainProfessionAdapter(context, professionData, mainIndex);
		mainListView.setAdapter(mainAdapter);
		mainListView.setPinHeaders(false);
		
		// At construction both index arguments are 0.
		subAdapter = new SubProfessionAdapter(context, professionData, subIndex, subIndex);
		subListView.setAdapter(subAdapter);    
	}

	private void bindListeners() {
		mainListView.setOnItemClickListener(new MainListItemClickListener(this));
		subListView.setOnItemClickListener(new SubListItemClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
	}

	public void setOnProfessionSelectedListener(ProfessionSelectListener listener) {
		this.listener = listener;
	}
}
