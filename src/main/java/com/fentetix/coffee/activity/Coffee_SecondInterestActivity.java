/*
 * Edits the interest tags of one type, read from the type and typeName extras. The tags are loaded
 * with request 2104 and bound to a RecyclerView, where the user can select tags, add custom ones
 * (2105), delete custom ones (2016) and save the selection (2107). displayedInterests backs the
 * adapter and is changed in place, with each change followed by an adapter notification.
 * userInterests tracks only the custom tags, which drive the add button's "n/5" state. The toolbar
 * title shows the selected count out of 10. A successful save returns the selected names and the
 * completion rate to the caller, and onDestroy posts whether any tag was deleted.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.InterestAdapter;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_AddSecondInterestBean;
import com.fentetix.coffee.task.bean.Coffee_SecondInterestItemBean;
import com.fentetix.coffee.task.bean.Coffee_SkillUploadBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.InterestSecondItem;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AlbumDialog;
import com.fentetix.coffee.widget.dialog.InputDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Coffee_SecondInterestActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    private TextView addIcon;
    private TextView addHint;
    private TextView addCount;
    private RelativeLayout addCustomLayout;
	Coffee_SecondInterestItemBean interestBean;
	InterestAdapter  adapter;
	private RecyclerView  recyclerView;
	LinearLayoutManager layoutManager;
	private String selectedPic;
	private String unselectedPic;
	List<InterestSecondItem>  userInterests;
	private List<InterestSecondItem>  systemInterests;
	InputDialog  customDialog;
	AlbumDialog  confirmDialog;
	/**
	 * Used as the index into both displayedInterests and userInterests when a 2016 delete response
	 * arrives, so it must be set before deleteCustomInterest is called.
	 */
	int selectedPos = -1;
	/**
	 * Becomes true only after a successful delete and is posted in a DeleteInterest event from
	 * onDestroy.
	 */
	private boolean interestsChanged = false;
	String type;
	String typeName;
	/**
	 * The raw list from the server. It starts empty so the build helpers have a list even before
	 * any data arrives.
	 */
	private List<InterestSecondItem>  allInterests= new ArrayList<InterestSecondItem>();

	List<InterestSecondItem>  displayedInterests = new ArrayList<InterestSecondItem>();
	/**
	 * showLoading sends the same request again once type is known.
	 */
	private void initLoadingViews(){
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		typeName = intent.getStringExtra("typeName");

		//请求
		requestInterestModel(type);

	}
	/**
	* 显示UI
	*/
	private void bindInterestDetail(Coffee_SecondInterestItemBean.InterestDetail  data) {
		if(null!=data){
			// If data is null, allInterests and both picture URLs keep their previous values.
			allInterests = data.getList();
			selectedPic=data.getSelectedPic();
			unselectedPic=data.getUnselectedPic();
		}

		//显示在界面上部分的是排序过得。
		displayedInterests = buildDisplayList(allInterests);

		//用户自定义的兴趣标签
		userInterests=getUserMadeInterests(allInterests);
		systemInterests=getSystemInterests(allInterests);
		updateCustomCountState(userInterests.size());
		//设置选择数,最大为10个
		setTitleOnly(typeName+"(" +countSelected(displayedInterests)+"/10)");
		// A new adapter is built on every successful 2104 response, replacing the previous one.
		adapter = new InterestAdapter(this, displayedInterests, R.layout.coffee_second_interest_item);

		// The picture URLs are passed on only when both are present.
		if(null!=selectedPic&&null!=unselectedPic)
			adapter.setImageUrls(selectedPic, unselectedPic);
		adapter.setListener(new InterestSelectListener(this));
		recyclerView.setAdapter(adapter);


	}
	/**
	 * 已经选中的兴趣点
	 */
	int countSelected(List<InterestSecondItem> allInterests){//先数一下用户选的标签
		// A null list counts as 0 selected.
		int	hasSelected = 0;
		if(allInterests!=null)
		for(int i=0;i<allInterests.size();i++){
			if(allInterests.get(i).getStatus()){
				hasSelected++;
			}
		}
		return hasSelected;
	}
	private void requestInterestModel(String type) {
		startTaskKeyed(2104, "user/getInterestModel.do", Coffee_SecondInterestItemBean.class,"type",type);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().post(new Events.DeleteInterest(interestsChanged));
	}
	
	/**
	 * 把标签组装成请求服务器的格式
	 */
	private String buildSelectedIds(List<InterestSecondItem> allInterests){
		StringBuilder builder = new StringBuilder();
		for(InterestSecondItem item:allInterests){
			if(item.getStatus()){
				if(StringUtils.isEmpty(builder.toString())){
					builder.append(item.getInterestId());
				}else{
					builder.append(","+item.getInterestId());
				}
			}
		}
		return builder.toString();
	}
	/**
	 * Names are collected in list order, so passing displayedInterests gives them in display
	 * order.
	 */
	private ArrayList<String> getSelectedNames(List<InterestSecondItem> allInterests){
		ArrayList<String> interestsName = new ArrayList<>();
		for(InterestSecondItem item:allInterests){
			if(item.getStatus()){
				interestsName.add(item.getInterestName());
			}
		}
		return interestsName;
	}
	/**
	 * 只得标签-用户自己制定的
	 */
	private List<InterestSecondItem> getUserMadeInterests(List<InterestSecondItem> allInterests){
		List<InterestSecondItem> interests = new ArrayList<InterestSecondItem>();
		if(allInterests != null){
		for(InterestSecondItem item:allInterests){
			if(item.getIsUserMake()){
				interests.add(item);
			}
		}}
		return interests;
	}
	/**
	 * 已选的数据和没选过的数据分开处理。已经选择得在上面，没有选择过的在下面。
	 */
	private List<InterestSecondItem> buildDisplayList(List<InterestSecondItem> data){
		List<InterestSecondItem>   items = new ArrayList<InterestSecondItem>();
		if(data != null){
			for(InterestSecondItem item:data){
				//用户自己定义的
				if(item.getIsUserMake()&&item.getStatus()){
					items.add(item);
				}
			}
			for(InterestSecondItem item:data){
				//用户自己定义的
				if(item.getIsUserMake()&&(!item.getStatus())){
					items.add(item);
				}
			}
		}
		//添加 有标识属性的自定义
		items.add(new InterestSecondItem());

		//系统提供的
		if(data != null){
			for(InterestSecondItem item:data){
				if((!item.getIsUserMake())&&item.getStatus()){
					items.add(item);
				}
			}
			//系统提供的
			for(InterestSecondItem item:data){
				if((!item.getIsUserMake())&&(!item.getStatus())){
					items.add(item);
				}
			}
		}
		return items;
	}
	/**
	 * 只得标签-系统提供的
	 */
	private List<InterestSecondItem> getSystemInterests(List<InterestSecondItem> allInterests){
		List<InterestSecondItem> interests = new ArrayList<InterestSecondItem>();
		if(allInterests != null){
		for(InterestSecondItem item:allInterests){
			if(!item.getIsUserMake()){
				interests.add(item);
			}
		}}
		return interests;
	}
	
	/**
	 * The dialog is built and wired only on the first call, with an 8-character limit. Later calls
	 * only reset the input text, and a null name clears it.
	 */
	private void showAddCustomDialog(String currentName) {
		if(customDialog == null){
			customDialog = new InputDialog(this);
			customDialog.setTitle("请输入标签名称");
			customDialog.setSubTitle("最多八个字符");
			customDialog.setHint("请输入标签名称");
			customDialog.setMaxLength(8);
			customDialog.setEnabled(false);
			if(!StringUtils.isEmpty(currentName)){
				customDialog.setText(currentName);
			}
			customDialog.setCallback(new InterestInputDialogListener(this));
			customDialog.setOnShowListener(new InterestInputDialogShowListener(this));
		}else{
			if(!StringUtils.isEmpty(currentName)){
				customDialog.setInputText(currentName);
			}else{
				customDialog.setInputText(null);
			}
		}
		customDialog.show();

	}
	/**
	 * 自定义兴趣的增加，5个。
	 * @param count
	 */
	private void updateCustomCountState(int count) {
		// Under 5 custom tags the add row is clickable and dark; at 5 or more it is grey and not
		// clickable. For example, 3 tags show "3/5".
		if (count < 5) {
			addCustomLayout.setClickable(true);
			addHint.setTextColor(Color.BLACK);
			addCount.setTextColor(Color.BLACK);
			addCount.setText(String.valueOf(userInterests.size())+"/5");
			addIcon.setBackgroundResource(R.drawable.icon_me_edit_hobby_plus_purple);
		}else{
			addCount.setTextColor(Color.LTGRAY);
			addHint.setTextColor(Color.LTGRAY);
			addCustomLayout.setClickable(false);
			addCount.setText(String.valueOf(userInterests.size())+"/5");
			addIcon.setBackgroundResource(R.drawable.icon_me_edit_hobby_plus);
		}
	}
	private void findInterestViews() {
		
		addIcon = (TextView) findViewById(R.id.add_icon);
		addHint = (TextView) findViewById(R.id.add_custom_hint);
		addCount = (TextView) findViewById(R.id.add_custom_count);
		addCustomLayout = (RelativeLayout) findViewById(R.id.add_custom_interest_lay);
		recyclerView = (RecyclerView)findViewById(R.id.recommended_interest_rv);
		layoutManager = new LinearLayoutManager(this);

        recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}
	
	/**
	 * The dialog is created once, but the delete button is rebound on every call so it acts on the
	 * current position.
	 */
	void showDeleteDialog(final int position) {
		if(confirmDialog == null){
			confirmDialog =new AlbumDialog(this);
			confirmDialog.create();
	        }
			confirmDialog.show();
		confirmDialog.setUpButton("删除", new DeleteInterestClickListener(this, position));
		confirmDialog.setDownButton("取消",new CancelDialogListener(this));
	}
	private void setClickListeners() {
		addCustomLayout.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		// Only clicks that DensityUtils.isValidClick accepts for the current time are handled.
		if(DensityUtils.isValidClick(System.currentTimeMillis())){
			switch(v.getId()){
				case   R.id.add_custom_interest_lay:
					// The limit of 5 is checked again here, in addition to the row's clickable
					// state.
					if (userInterests != null && userInterests.size() < 5){
						showAddCustomDialog(null);
					}
					break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_second_interest_activity);
		setToolbarTitleAndIcon("", R.drawable.coffee_icon_appbar_back);
		setMenuResId(R.menu.coffee_character_describe_menu);
		findInterestViews();
		setClickListeners();
		initLoadingViews();
	}
	@Override
	public void showLoading() {
		super.showLoading();
		// The request is repeated only after initLoadingViews has read type.
		if (type!=null) {
			requestInterestModel(type);
		}
	}

	@Override
	public void onSuccess(int method, BaseBean result) {
		super.onSuccess(method, result);
		// Failed responses are ignored for every request code after the base handling runs.
		if (result.isStatusSuccess()) {
			switch (method) {
			case 2104:

				interestBean = (Coffee_SecondInterestItemBean)result;
				bindInterestDetail(interestBean.getData());
				break;
			case 2107:
				String msg = result.getMsg();
				Coffee_SkillUploadBean bean = (Coffee_SkillUploadBean)result;
				ArrayList<String> interestsName  = getSelectedNames(displayedInterests);//用于显示
				Intent intent = new Intent();
				Bundle bund = new Bundle();
				bund.putStringArrayList("interestsName",interestsName );//interestsName用于显示
				intent.putExtras(bund);
				intent.putExtra("msg",msg);
				intent.putExtra("rate",bean.getData().getCompliteRate());//rate  已经完成率。
				setResult(RESULT_OK,intent);
				finishWithAnim(ActivityAnim.EXIT_RIGHT);
				break;
			case 2016:

				// The item is removed from the backing list before notifyItemRemoved, so the
				// adapter sees data consistent with the notification.
				displayedInterests.remove(selectedPos);
				interestsChanged = true;
				adapter.notifyItemRemoved(selectedPos);
				userInterests.remove(selectedPos);
				//更新添加按钮增的数目
				updateCustomCountState(userInterests.size());
				setTitleOnly(typeName+"(" +countSelected(displayedInterests)+"/10)");
				showToast(result.getMsg());

				break;

			case 2105://添加标签

				Coffee_AddSecondInterestBean addSecInteBean = (Coffee_AddSecondInterestBean)result;
				Coffee_AddSecondInterestBean.Data data = addSecInteBean.getData();
				InterestSecondItem  item = new InterestSecondItem();
				item.setId(data.getInterestId());
				item.setInterestName(data.getInterestName());
				item.setType(data.getType());
				item.setIsUserMake(1);

				// If 10 tags are already selected, the new tag is added unselected.
				if(countSelected(displayedInterests)>=10){//最多选择10个，已选满时新标签不选中
					item.setStatus(0);
				}else{
					item.setStatus(1);
				}

				if(item.getStatus()){
					// A selected new tag goes to the top of both lists and the view scrolls to it.
					displayedInterests.add(0, item);
					userInterests.add(0,item);
					adapter.notifyItemInserted(0);
					layoutManager.scrollToPosition(0);

				}else{
					// An unselected new tag goes right after the existing custom tags, ahead of
					// the blank item. For example, with 2 custom tags it is inserted at index 2,
					// and size()-1 after the add is also 2.
					displayedInterests.add(userInterests.size(), item);
					userInterests.add(item);
					adapter.notifyItemInserted(userInterests.size() - 1);
				}
				setTitleOnly(typeName+"(" +countSelected(displayedInterests)+"/10)");
				updateCustomCountState(userInterests.size());


				break;

			default:
				break;
			}
		}
	}

	@Override
	public void handleToolbarItem(MenuItem item) {
		super.handleToolbarItem(item);

		switch (item.getItemId()) {
			case R.id.action_character_save:
				// The ids are taken from the displayed list, so the save covers every selected
				// tag, custom and system.
				saveUserInterests(buildSelectedIds(displayedInterests),type);
				break;
			default:
				break;
		}
	}
	private void saveUserInterests(String interestIds,String type){
		startPostTaskWithParams(2107, "user/saveUserInterest.do", Coffee_SkillUploadBean.class,"interests",interestIds,"type",type);
	}
	/**
	 *
	 * @param customName 自定义兴趣的标签名称
	 * @param type 分类
	 */
	void saveCustomInterest(String customName, String type){
		// The response comes back as 2105 and inserts the new tag locally.
		startPostTaskWithParams(2105, "user/saveInterestModel.do", Coffee_AddSecondInterestBean.class,"interestName",customName,"type",type);
	}
	void deleteCustomInterest(String interestId){
		// The response comes back as 2016 and removes the entry at selectedPos.
		startPostTaskWithParams(2016, "user/deleteInterestModel.do", BaseBean.class,"interestId",interestId);
	}
	
}
