/*
 * Lays out LabelItem entries as wrapping single-line TextView chips, and reuses TextView instances
 * across setLabels calls through viewCache, keyed by position. setLabels trims the cache to the
 * new count, fetches or creates a view for each position, binds it and adds it again as a child.
 * onMeasure measures the cached views in position order, flags row breaks in each view's plain
 * tag, and can drop every view from the row past maxOverflowLines onward. onLayout places the
 * remaining cached views using those flags. labelCount, the cache and the children must stay in
 * step, and onMeasure calls setLabels again when labelCount and the cache size differ.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.DensityUtils;

import java.util.LinkedList;

/**
 * 
 * 缓存利用重复创建中间对象检测的内存占用情况，减小每次创建新对象造成内存波动
 *
 */
public class LabelCacheTextView extends FrameLayout {
	
	private int defaultSpacing ; 

	//水平间距
	private int horizontalSpacing = 0 ; 
	//竖直间距
	private int verticalSpacing = 0 ;
	
	//视图宽度
	private int layoutWidth = 0 ; 
	
	//控件总高度
	private int totalHeight = 0 ;
	
	//已经选中的标签的个数
	int selectedCount = 0 ; 
	
	//标签总个数
	private int labelCount ;  
	
	//是否是可点击的
	private boolean itemClickable = false ; 
	
	//最后一行的高度
	private int lastRowHeight = 0 ; 
	
	//各个标签的信息
	LinkedList<LabelItem> labels = new LinkedList<LabelItem>() ;
	/**
	 * Maps each position to its TextView. Measure and layout look views up by position from 0 to
	 * labelCount - 1, so every key in that range must be present.
	 */
	private SparseArray<TextView> viewCache = new SparseArray<TextView>() ;
	
	private boolean labelRightToLeft = false ; 
	
	//单独占一行,超出部分隐藏
	private boolean singleLine  = false; 
	
	/**
	 * 标签最大个数
	 */
	private int maxLabelCount = Integer.MAX_VALUE ;
	
	/**
	 * 最大可对外显示的已选状态的标签的个数,一般与setLabels()配合使用(标签已经设置为已选，但是超出限制，不更改就ok，还是可以点击，提交时提示即可;或者改就禁止点击和更改选中数量,随意设置)
	 */
	private int maxSelectableCount = Integer.MAX_VALUE;
	//最多显示的行数
	private int maxOverflowLines = Integer.MAX_VALUE;
	
	//选中和未选中时的色值
	int selectedTextColor ; 
	int unselectedTextColor; 
	
	//选中和未选中时的背景图片id
	int selectedBackgroundRes ;
	int unselectedBackgroundRes ; 
	//不可点击标签背景和文字颜色
	private int unClickableBackgroundRes ;
	private int unClickableTextColor ; 
	
	LabelChangeListener selectChangeListener ; 
	
	private Context context;
	public LabelCacheTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ; 
		init(context) ; 
	}
	public LabelCacheTextView(Context context) {
		super(context);
		this.context = context ; 
		init(context) ; 
	}
	public LabelCacheTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ; 
		init(context) ; 
	}
	
	/**
	 * Sets both spacings to 5dp in pixels and sets the default styles. The unclickable color can
	 * later be replaced through setUnClickableTextColor.
	 */
	private void init(Context context) {
		defaultSpacing = DensityUtils.dip2px(context, 5.0F) ; 
		horizontalSpacing = defaultSpacing ;
		verticalSpacing = defaultSpacing ; 
		
		selectedBackgroundRes   =R.drawable.coffee_label_txt_bg_color_primary ; 
		unselectedBackgroundRes  = R.drawable.coffee_label_txt_bg_color_gray;
		unClickableBackgroundRes = R.drawable.coffee_label_txt_bg_color_gray;
		
		selectedTextColor  = context.getResources().getColor(R.color.color_ffffff) ;//white
		unselectedTextColor = context.getResources().getColor(R.color.color_999999);
		unClickableTextColor = context.getResources().getColor(R.color.color_6b0cad);	
	}	

	/**
	 * 绑定内容,并根据状态相应的修改居然背景和字体
	 */
	private void bindLabel(TextView txtView,LabelItem labelEntity ,int position) {
		// The position goes under the R.id.tag_index key, which leaves the plain tag free for the
		// row-break flag set in onMeasure.
		txtView.setTag(R.id.tag_index, position);
		txtView.setText(labelEntity.getLabelName());
		
		// selectedCount is zeroed in setLabels before binding, so it reflects only the current
		// list. Non-clickable views keep the style set in getOrCreateTextView.
		if(isSelectedStatus(labelEntity.getStatus())) {
			selectedCount++ ; 
			if(itemClickable){
				txtView.setBackgroundResource(selectedBackgroundRes);
				txtView.setTextColor(selectedTextColor);
			}
		}else {
			if(itemClickable) {
				txtView.setBackgroundResource(unselectedBackgroundRes);
				txtView.setTextColor(unselectedTextColor);
			}
		}
	}
	
	/**
	 * 判断该标签是否被选中或者已经给出结果
	 */
	boolean isSelectedStatus(int status) {
		// Only status 1 counts as selected.
		boolean isSeleted = status == 1 ;
		return isSeleted ; 
	}
		
	/**
	 * 已选标签是否到达限制
	 */
	final boolean checkSelectLimit() {
		boolean isMoreThanLimit  ;
		// Notifies the listener on every call. For example, 2 selected with a limit of 2 reports
		// true.
		if(selectedCount >= maxSelectableCount) {
			setListenerIsMoreThanLimit(true) ;
			isMoreThanLimit = true ; 
		}else {
			setListenerIsMoreThanLimit(false);
			isMoreThanLimit = false ;
		}
		return isMoreThanLimit ;
	}
	
	/**
	 * 获取 TextView
	 */
	private TextView getOrCreateTextView(int positon) {
		// Reuses the cached view for this position, or creates one. Each call installs a new click
		// listener. Together with bindLabel, the branches below overwrite background and text
		// color, so a reused view shows no style from its earlier label.
		TextView tv = viewCache.get(positon);
		if(tv == null) {
			tv = new TextView(getContext());
		}
		tv.setSingleLine();
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//文字大小设置为14sp
		if(itemClickable) {
			tv.setClickable(true);
			tv.setOnClickListener(new LabelCacheClickListener(LabelCacheTextView.this));
		}else {
			tv.setClickable(false);
			tv.setBackgroundResource(unClickableBackgroundRes);
			tv.setTextColor(unClickableTextColor);
		}
		return tv ;
	}
	
	final void setListenerIsMoreThanLimit(boolean overLimit) {
		if(selectChangeListener != null){
			selectChangeListener.onLimitReached(overLimit,maxSelectableCount);
		}
	}
	
	
	
	/**
	 * 设置显示标签内容
	 */
	public void setLabels(LinkedList<LabelItem> labels) {
		// Null or empty input is ignored, leaving the current labels and views as they are.
		if(labels == null || labels.size() ==0) {
			return ; 
		}
		this.labels = labels ; 
		// Example: 10 labels with maxLabelCount 6 gives 6 views. The other 4 stay in labels and
		// still appear in the id getters.
		labelCount = Math.min(labels.size(), maxLabelCount) ; 
		// Removes keys from the old last position down to the new count. A cache of 8 receiving 5
		// labels drops keys 7, 6 and 5 and keeps 0 to 4 for reuse.
		for (int k = viewCache.size() - 1; k >= 0 && k >= labelCount; k--) {
			viewCache.remove(k) ;
		}
		// Reset before binding, because bindLabel counts selected items again.
		selectedCount = 0 ;
		if (labelCount > 0) {
			// Cache entries at positions past the new count are removed above, so
			// viewCache.size() matches labelCount.
			removeAllViews();
			for (int i = 0; i < labelCount && i < maxLabelCount; i++) {
				TextView txtView = getOrCreateTextView(i) ; 
				LabelItem item = labels.get(i)  ; 
				
				bindLabel(txtView , item,i) ; 

				// Stores the new or reused view back under its position, replacing any entry
				// already there.
				viewCache.put(i, txtView) ; 
				addView(txtView) ; 
			}
		}
			
	}
	
	/**
	 * 获取已经设置的标签信息
	 * @return the labels
	 */
	public LinkedList<LabelItem> getLabels() {
		return labels;
	}
	
	/**
	 * 得到所有标签ID的集合
	 */
	public String getLabelsIdInString() {
		if(labels==null){
			return null ; 
		}
		StringBuffer idsBuff = new StringBuffer() ; 
		for (LabelItem labelItem : labels) {
			idsBuff.append(labelItem.getTypeId()).append(",");
		}
		if(idsBuff.length()>0){
			idsBuff.delete(idsBuff.length()-1,idsBuff.length()) ; //去掉最后的逗号
		}
		
		return idsBuff.toString() ; 
	}
	
	/**
	 * 对外提供,当前存在的标签个数
	 */
	public int getLabelsSize(){
		return labels.size() ; 
	}
	/**
	 * 得到已选择上的标签ID拼接成的串
	 */
	public String getSelectedLabelsIdInString(){
		if(labels == null || labels.size() ==0){
			return null ; 
		}
		StringBuilder sb = new StringBuilder() ;
		for (LabelItem entity : labels) {
			boolean isSelectedStatus = isSelectedStatus(entity.getStatus());
			if(isSelectedStatus) {
				sb.append(entity.getTypeId()).append(",");
			}
		}
		if(sb.length() > 0) {
			sb.delete(sb.length()-1 ,sb.length()) ; 
		}
		return sb.toString() ;
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//viewGroup需要考虑自己的padding
		//布局右到坐的使用,会对整体美观性有所影响
		int currentHeigth = getPaddingTop() ;
		
		int currentLineLeft = getPaddingLeft() ;
		int currentLineRight = getPaddingRight();
		
		if(labelRightToLeft) {
			// In right-to-left mode the cursor marks the next view's right edge, starting at
			// layoutWidth minus the right padding.
			currentLineRight= layoutWidth - currentLineRight ; 
			for(int i = 0; i < viewCache.size(); i++) {
				TextView view = viewCache.get(i);
				// Reads the flag set in onMeasure. Position 0 is always false, because it is
				// measured at most as wide as the content width.
				boolean changeLine = (Boolean) view.getTag() ; 
				//得到height以便确定偏移
				int height = view.getMeasuredHeight() ; 
				int width = view.getMeasuredWidth()   ;
				
				if(changeLine) {
					// Single-line mode stops at the first flagged view, matching the break in
					// onMeasure.
					if(singleLine) 	break ; 
					currentLineRight = layoutWidth - getPaddingRight() ;
					currentHeigth = currentHeigth + height + verticalSpacing ;
					
				}
				//从右到左对视图进行布局
				view.layout(currentLineRight - width, currentHeigth, currentLineRight, currentHeigth + height);
				currentLineRight = currentLineRight - width-horizontalSpacing ; 
			}
		}
		else {
			for(int i = 0; i < viewCache.size(); i++) {
				TextView view = viewCache.get(i);
				boolean changeLine = (Boolean) view.getTag() ; 
				//得到height以便确定偏移
				int height = view.getMeasuredHeight() ; 
				int width = view.getMeasuredWidth()   ;
				
				if(changeLine) {
					if(singleLine) 	break ; 
					//重置当前行的左边界
					currentLineLeft = getPaddingLeft() ;
					//增加一行的宽度
					currentHeigth = currentHeigth + height + verticalSpacing ; 
					
				}
				//从左到右对视图进行布局
				view.layout(currentLineLeft, currentHeigth, currentLineLeft + width, currentHeigth + height);
				//以便下次多准备
				currentLineLeft = currentLineLeft + width + horizontalSpacing ; 
			}
			
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the parent's size for EXACTLY and AT_MOST specs and 0 for UNSPECIFIED.
		layoutWidth = resolveSize(0, widthMeasureSpec);
		
		//getMeasuredWidth的参考作用，先测量宽度
		int childLeft = layoutWidth - getPaddingLeft() - getPaddingRight();
		
		totalHeight = getPaddingTop() + getPaddingBottom() ;
		
		int currentLineSpaceLeft = horizontalSpacing + childLeft;//行宽默认为layoutWidth，加上一个horizontalSpacing，为了保证测量循环第一次不会给它加上一个wrap
		
		int overflowCount = 0;//当前已经达到的行数
		// When the count and the cache disagree, setLabels rebuilds the cache and the children
		// from the current labels before any measuring.
		if(labelCount != viewCache.size()){
			setLabels(labels);
			Log.d("jdoe", "labelCacheView size !=  lableSize");
		}
		for(int i = 0; i < labelCount; i++) {
			Log.d("jdoe", "labelCacheView size : " + viewCache.size()+",lableSize : "+labelCount+",i :"+i);
			TextView view = viewCache.get(i);
			//测量每个子View的宽高
			//第一个参数，当前行能提供的最大宽度
			view.measure(MeasureSpec.makeMeasureSpec(childLeft, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));

			int childWidth = view.getMeasuredWidth() + horizontalSpacing ;
			
			// Each childWidth includes a trailing spacing. With content width 300 and spacing 10,
			// views of 100 and 190 use 110 and 200 of the starting 310, and a 50px view (60) then
			// wraps.
			if(childWidth > currentLineSpaceLeft) {
				// Counts wraps. With setMaxLines(2), the first wrap makes overflowCount 1 and
				// starts row 2. The second wrap reaches 2, so this view and all later ones are
				// removed.
				overflowCount++;
				if(overflowCount >= maxOverflowLines){
					//最后一行,整行移除
					removeViewsInLayout(i,labelCount-i);
					for(int j = i;j<labelCount;j++){
						viewCache.remove(j);
					}
					labelCount = i;
					break;
				}
				// The flag is set only after the truncation check, so a removed view is never
				// flagged.
				view.setTag(true) ; 
				if(singleLine){
					break ;
				}
				// Each new row adds the wrapping view's height plus verticalSpacing, and the first
				// row is added at i == 0.
				totalHeight = totalHeight + view.getMeasuredHeight() + verticalSpacing  ; 
				
				//新增加一行
				currentLineSpaceLeft = horizontalSpacing + childLeft - childWidth ; 
			}else{
				//更新当前行剩余空间
				currentLineSpaceLeft = currentLineSpaceLeft - childWidth ; 
				
				view.setTag(false);
				
			}
			if(i == 0) {
				totalHeight += view.getMeasuredHeight() ;
			}
			//获取最后一行的High
			lastRowHeight = getPaddingTop() + getPaddingBottom() + view.getMeasuredHeight() ;
		}
		
		// Lifts the total when the last view is taller than the height counted for the rows, since
		// each row counts only its first view's height.
		if(totalHeight < lastRowHeight) {
			totalHeight = lastRowHeight ;
		}
		
		setMeasuredDimension(layoutWidth, totalHeight);
		
	}

	/**
	 * 设置是否可以点击（默认不可点击）
	 * @param itemClickable the itemClickable to set
	 */
	public void setItemClickable(boolean itemClickable) {
		// Must be set before setLabels, because getOrCreateTextView and bindLabel read it.
		this.itemClickable = itemClickable;
	}

	/**
	 * 布局从右到左开始
	 * @param labelRightToLeft the labelRightToLeft to set
	 */
	public void setLabelRight2Left(boolean labelRightToLeft) {
		this.labelRightToLeft = labelRightToLeft;
	}

	/**
	 * 设置全部标签的最大个数
	 */
	public void setMaxLabelCount(int maxLabelCount) {
		// Applied at the next setLabels call through the Math.min on the count.
		this.maxLabelCount = maxLabelCount;
	}

	public void setMaxLines(int lines){
		// Values below 1 are ignored. setMaxLines(1) keeps only the first row, because the first
		// wrap already reaches the limit.
		if(lines < 1){
			return ;
		}

		this.maxOverflowLines = lines ;
	}

	/**
	 * @param changeListener the changeListener to set
	 */
	public void setOnSelectChangeListener(LabelChangeListener changeListener) {
		this.selectChangeListener = changeListener;
	}

	/**
	 * @param singleLine the singleLine to set
	 */
	public void setSigleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}
	
	public void setUnClickableBackgroundResourceId(int unClickableBackgroundRes){
		// A drawable resource id, read only when views are configured in getOrCreateTextView.
		this.unClickableBackgroundRes = unClickableBackgroundRes ; 
	}
	
	public void setUnClickableTextColor(int unClickableTextColorRes){
		// Takes a color resource id and stores the resolved color at once. It reaches views only
		// at the next setLabels call.
		this.unClickableTextColor = context.getResources().getColor(unClickableTextColorRes) ; 

	}
	
}
