/*
 * Shows a list of LabelItem entries as wrapping rows of single-line TextView chips, laid out
 * left-to-right or right-to-left. setLabels builds one TextView per item, up to maxLabelCount, and
 * keeps them in textViews in the same order as the children, binding text, an index tag and the
 * selected styling. onMeasure walks textViews, decides where each row breaks and stores that
 * decision as a Boolean plain tag on each view. onLayout reads those tags to place the views, so
 * it needs a measure pass to have run first. The label statuses and selectedCount hold the
 * selection state that checkSelectLimit and the id-string getters read.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.DensityUtils;

import java.util.LinkedList;

public class LabeTextView extends FrameLayout {

	/**
	 * Set in init to 5dp converted to pixels, and used as the starting value of both spacings.
	 */
	private int defaultSpacing;

	// 水平间距
	private int horizontalSpacing = 0;
	// 竖直间距
	private int verticalSpacing = 0;

	// 视图宽度
	private int layoutWidth = 0;

	// 控件总高度
	private int totalHeight = 0;

	// 已经选中的标签的个数
	int selectedCount = 0;

	// 标签总个数
	private int labelCount;

	// 对外接口,监听标签的一些点击事件
	LabelItemListener onLabelClickListener;

	// 是否是可点击的
	private boolean itemClickable = false;

	// 最后一行的高度
	private int lastRowHeight = 0;

	// 各个标签的信息
	LinkedList<LabelItem> labels = new LinkedList<LabelItem>();
	/**
	 * Holds the created views in label order. Measure and layout iterate this list instead of the
	 * children, so it must stay one-to-one with the addView calls in setLabels.
	 */
	private LinkedList<TextView> textViews = new LinkedList<TextView>();

	private boolean labelRightToLeft = false;

	// 单独占一行,超出部分隐藏
	private boolean singleLine = false;

	/**
	 * 最大可对外显示的标签个数,超出部分不显示在控件中,一般与setLabels()配合使用
	 */
	private int maxLabelCount = Integer.MAX_VALUE;

	/**
	 * 最大可对外显示的已选状态的标签的个数,一般与setLabels()配合使用(标签已经设置为已选，但是超出限制，不更改就ok，还是可以点击，提交时提示即可;或者改就禁止点击和更改选中数量,随意设置)
	 */
	private int maxSelectableCount = Integer.MAX_VALUE;

	// 选中后和未选中前字体颜色
	int selectedTextColor;
	int unselectedTextColor;

	// 选中后和未选中前背景
	int selectedBackgroundRes;
	int unselectedBackgroundRes;
	// 不可点击的标签字体背景
	private int unClickableBackgroundRes;
	// 不可点击的标签字体颜色
	private int unClickableTextColor;
	// 得到选择结果发生改变监听
	LabelSelectListener selectChangeListener;

	private Context context;

	public LabeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	public LabeTextView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public LabeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/**
	 * Sets both spacings to 5dp and sets the default selected, unselected and unclickable styles.
	 * Styles are read only when views are created or bound, so later style changes show from the
	 * next setLabels call.
	 */
	private void init(Context context) {
		defaultSpacing = DensityUtils.dip2px(context, 5.0F);
		horizontalSpacing = defaultSpacing;
		verticalSpacing = defaultSpacing;

		selectedBackgroundRes = R.drawable.coffee_label_txt_bg_color_primary;
		unselectedBackgroundRes = R.drawable.coffee_label_txt_bg_color_gray;
		unClickableBackgroundRes = R.drawable.coffee_label_txt_bg_color_gray;

		selectedTextColor = context.getResources().getColor(R.color.color_ffffff);
		unselectedTextColor = context.getResources().getColor(R.color.color_999999);
		unClickableTextColor = context.getResources().getColor(R.color.color_6b0cad);

	}

	/**
	 * 绑定内容,并根据状态相应的修改居然背景和字体
	 */
	private void bindLabel(TextView txtView, LabelItem item, int index) {
		// The position goes under the R.id.tag_index key, which leaves the plain tag free for the
		// row-break flag written in onMeasure.
		txtView.setTag(R.id.tag_index, index);
		txtView.setText(item.getLabelName());

		// Selected items are counted even when labels are not clickable. Nothing here resets
		// selectedCount, so a second setLabels adds to the earlier total unless clearSelection
		// runs in between. Non-clickable views keep the unclickable style set in getTextView.
		if (isSelectedStatus(item.getStatus())) {
			selectedCount++;
			if (itemClickable) {
				txtView.setBackgroundResource(selectedBackgroundRes);
				txtView.setTextColor(selectedTextColor);
			}
		} else if (itemClickable) {
			txtView.setBackgroundResource(unselectedBackgroundRes);
			txtView.setTextColor(unselectedTextColor);
		}
		// This replaces the listener getTextView installed on clickable views, and it only happens
		// when a label listener is already set, so setOnLabelClickListener must come before
		// setLabels.
		if (onLabelClickListener != null) {
			txtView.setOnClickListener(new LabelItemClickListener(this, item));
		}
	}

	/**
	 * 判断该标签是否被选中或者已经给出结果
	 */
	boolean isSelectedStatus(int status) {
		// Only status 1 counts as selected; every other value is treated as unselected.
		return status == 1;
	}

	/**
	 * Notifies the select listener on every call, even when nothing changed. The result is true
	 * once selectedCount reaches maxSelectableCount; for example, 3 selected with a limit of 3
	 * gives true.
	 */
	final boolean checkSelectLimit() {
		boolean isMoreThanLimit;
		if (selectedCount >= maxSelectableCount) {
			setListenerIsMoreThanLimit(true);
			isMoreThanLimit = true;
		} else {
			setListenerIsMoreThanLimit(false);
			isMoreThanLimit = false;
		}
		return isMoreThanLimit;
	}

	/**
	 * itemClickable is read here at creation time, so setItemClickable must be called before
	 * setLabels to affect the views.
	 */
	private TextView getTextView() {
		TextView tv = new TextView(getContext());
		tv.setSingleLine();
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);// 文字大小设置为14sp
		if (itemClickable) {
			tv.setClickable(true);
			tv.setOnClickListener(new LabelTextClickListener(LabeTextView.this));
		} else {
			tv.setClickable(false);
			tv.setBackgroundResource(unClickableBackgroundRes);
			tv.setTextColor(unClickableTextColor);
		}
		return tv;
	}

	/**
	 * 外部调用，对超过最大已选数量的情况进行相应设置
	 */
	final void setListenerIsMoreThanLimit(boolean overLimit) {
		if (selectChangeListener != null) {
			selectChangeListener.onLimitChanged(overLimit, maxSelectableCount);
		}
	}

	/**
	 * 清空已选状态
	 */
	public void clearSelection() {
		// Resets both the item statuses and every view's style. The unselected style is applied
		// even to views that were created as unclickable.
		if (labels != null && labels.size() > 0) {
			for (LabelItem labelItem : labels) {
				labelItem.setStatus(0);
			}
		}
		if (textViews != null && textViews.size() > 0) {
			for (TextView tv : textViews) {
				tv.setBackgroundResource(unselectedBackgroundRes);
				tv.setTextColor(unselectedTextColor);
			}
		}
		selectedCount = 0;
	}

	/**
	 * 设置不可点击标签的文字颜色和背景
	 */
	public void setUnClickableStyle(int backResId, int textColor) {
		// Read only in getTextView, so the new style reaches only views made by later setLabels
		// calls.
		this.unClickableBackgroundRes = backResId;
		this.unClickableTextColor = textColor;
	}

	/**
	 * 设置显示标签内容
	 */
	public void setLabels(LinkedList<LabelItem> labels) {
		// Null or empty input is ignored, and the previous labels and views stay on screen.
		if (labels == null || labels.size() == 0) {
			return;
		}
		// The caller's list is kept by reference, so status changes made to those items later show
		// up in the getters.
		this.labels = labels;
		labelCount = labels.size();
		if (labelCount > 0) {
			// Views are cleared before the rebuild. Items past maxLabelCount stay in labels but
			// get no view.
			textViews.clear();
			removeAllViews();
			for (int i = 0; i < labelCount && i < maxLabelCount; i++) {
				TextView txtView = getTextView();
				LabelItem item = labels.get(i);

				bindLabel(txtView, item, i);

				textViews.add(txtView);

				addView(txtView);
			}
		}

	}

	/**
	 * 设置控件间的间距
	 */
	public void setItemSpacingDp(int hSpacingDp, int vSpacingDp) {
		// Both values are read during measure and layout, so they take effect from the next
		// measure pass.
		this.horizontalSpacing = DensityUtils.dip2px(getContext(), hSpacingDp);
		this.verticalSpacing = DensityUtils.dip2px(getContext(), vSpacingDp);
	}

	/**
	 * 设置控件间的间距
	 */
	public void setItemSpacingRes(int hSpacingRes, int vSpacingRes) {
		this.horizontalSpacing = (int) getContext().getResources().getDimension(hSpacingRes);
		this.verticalSpacing = (int) getContext().getResources().getDimension(vSpacingRes);
	}

	/**
	 * 获取已经设置的标签信息
	 * 
	 * @return the labels
	 */
	public LinkedList<LabelItem> getLabels() {
		return labels;
	}

	/**
	 * 得到所有标签ID的集合
	 */
	public String getLabelsIdInString() {
		// labels never becomes null through setLabels, so in practice this returns a comma-joined
		// string, or an empty string for an empty list.
		if (labels == null) {
			return null;
		}
		StringBuffer idsBuff = new StringBuffer();
		for (LabelItem item : labels) {
			idsBuff.append(item.getTypeId());
			idsBuff.append(",");
		}
		// Removes the trailing comma: ids 3 and 7 build "3,7," and this trims it to "3,7".
		if (idsBuff.length() > 0) {
			idsBuff.delete(idsBuff.length() - 1, idsBuff.length());
		}

		return idsBuff.toString();
	}

	/**
	 * 对外提供,当前存在的标签个数
	 */
	public int getLabelsSize() {
		return labels.size();
	}

	/**
	 * 得到已选择上的标签ID拼接成的串
	 */
	public String getSelectedLabelsIdInString() {
		// Returns null when there are no labels, but an empty string when labels exist and none
		// has status 1. For ids 3 and 7 with only 7 selected, the result is "7".
		if (labels == null || labels.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (LabelItem entity : labels) {
			if (isSelectedStatus(entity.getStatus())) {
				sb.append(entity.getTypeId());
				sb.append(",");
			}
		}
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// viewGroup需要考虑自己的padding
		// 布局右到坐的使用,会对整体美观性有所影响
		int currentHeigth = getPaddingTop();

		int currentLineLeft = getPaddingLeft();
		int currentLineRight = getPaddingRight();

		if (labelRightToLeft) {
			// In right-to-left mode the cursor marks the next view's right edge. It starts at
			// layoutWidth minus the right padding and moves left by the width plus
			// horizontalSpacing.
			currentLineRight = layoutWidth - currentLineRight;
			for (int i = 0; i < textViews.size(); i++) {
				TextView view = textViews.get(i);
				// Reads the row-break flag written in onMeasure. The first view is always false,
				// because it is measured no wider than the content width.
				boolean changeLine = (Boolean) view.getTag();
				// 得到height以便确定偏移
				int height = view.getMeasuredHeight();
				int width = view.getMeasuredWidth();

				if (changeLine) {
					// In single-line mode, the first view that wraps and every view after it are
					// skipped, matching where onMeasure stopped.
					if (singleLine)
						break;
					currentLineRight = layoutWidth - getPaddingRight();
					// The row advances by the wrapping view's own height, the same amount
					// onMeasure added for it.
					currentHeigth = currentHeigth + height + verticalSpacing;

				}
				// 从右到左对视图进行布局
				view.layout(currentLineRight - width, currentHeigth, currentLineRight, currentHeigth + height);
				currentLineRight = currentLineRight - width - horizontalSpacing;
			}
		} else {
			for (int i = 0; i < textViews.size(); i++) {
				TextView view = textViews.get(i);
				boolean changeLine = (Boolean) view.getTag();
				// 得到height以便确定偏移
				int height = view.getMeasuredHeight();
				int width = view.getMeasuredWidth();

				if (changeLine) {
					if (singleLine)
						break;
					// 重置当前行的左边界
					currentLineLeft = getPaddingLeft();
					// 增加一行的宽度
					currentHeigth = currentHeigth + height + verticalSpacing;

				}
				// 从左到右对视图进行布局
				view.layout(currentLineLeft, currentHeigth, currentLineLeft + width, currentHeigth + height);
				// 以便下次多准备
				currentLineLeft = currentLineLeft + width + horizontalSpacing;
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize(0, spec) takes the parent's size for EXACTLY and AT_MOST specs and 0 for
		// UNSPECIFIED, so the width never follows the content.
		layoutWidth = resolveSize(0, widthMeasureSpec);

		// getMeasuredWidth的参考作用，先测量宽度
		int childLeft = layoutWidth - getPaddingLeft() - getPaddingRight();

		totalHeight = getPaddingTop() + getPaddingBottom();

		int currentLineSpaceLeft = horizontalSpacing + childLeft;// 行宽默认为layoutWidth，加上一个horizontalSpacing，为了保证测量循环第一次不会给它加上一个wrap

		labelCount = textViews.size();

		for (int i = 0; i < labelCount; i++) {
			TextView view = textViews.get(i);

			// 测量每个子View的宽高
			// 第一个参数，当前行能提供的最大宽度
			view.measure(MeasureSpec.makeMeasureSpec(childLeft, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			int childWidth = view.getMeasuredWidth() + horizontalSpacing;

			// Each childWidth includes one trailing spacing. Example: with content width 300 and
			// spacing 10, the line starts at 310. A 100px view (110) leaves 200, and a 190px view
			// (200) fits exactly, leaving 0. A 50px view (60) then wraps, leaving 310 - 60 = 250.
			if (childWidth > currentLineSpaceLeft) {
				view.setTag(true);
				// In single-line mode measuring stops at the first wrap. Later views keep old tags
				// or none, but onLayout never reads them because it stops at this view.
				if (singleLine) {
					break;
				}
				// Each wrap adds the wrapping view's height plus verticalSpacing, and the first
				// row is added at i == 0. For n rows of equal height h, the total is padding + n*h
				// + (n-1)*verticalSpacing.
				totalHeight = totalHeight + view.getMeasuredHeight() + verticalSpacing;

				currentLineSpaceLeft = horizontalSpacing + childLeft - childWidth;
			} else {
				// 更新当前行剩余空间
				currentLineSpaceLeft = currentLineSpaceLeft - childWidth;

				view.setTag(false);

			}
			if (i == 0) {
				totalHeight += view.getMeasuredHeight();
			}
			// 获取最后一行的High
			lastRowHeight = getPaddingTop() + getPaddingBottom() + view.getMeasuredHeight();
		}

		// Raises the total to at least the padding plus the last view's height. This matters when
		// views differ in height, because each row is counted by the height of the view that
		// starts it.
		if (totalHeight < lastRowHeight) {
			totalHeight = lastRowHeight;
		}

		setMeasuredDimension(layoutWidth, totalHeight);

	}

	/**
	 * 设置是否可以点击（默认不可点击）
	 * 
	 * @param itemClickable
	 *            the itemClickable to set
	 */
	public void setItemClickable(boolean itemClickable) {
		// Must be set before setLabels, since it decides the listener and styling when views are
		// created and bound.
		this.itemClickable = itemClickable;
	}

	/**
	 * 布局从右到左开始
	 * 
	 * @param labelRightToLeft
	 *            the labelRightToLeft to set
	 */
	public void setLabelRight2Left(boolean labelRightToLeft) {
		this.labelRightToLeft = labelRightToLeft;
	}

	/**
	 * 设置全部标签的最大个数
	 */
	public void setMaxLabelCount(int maxLabelCount) {
		// Applied at the next setLabels call.
		this.maxLabelCount = maxLabelCount;
	}

	/**
	 * @param labelItemListener
	 *            the labelItemListener to set
	 */
	public void setOnLabelClickListener(LabelItemListener labelItemListener) {
		this.onLabelClickListener = labelItemListener;
	}

	/**
	 * @param changeListener
	 *            the changeListener to set
	 */
	public void setOnSelectChangeListener(LabelSelectListener changeListener) {
		this.selectChangeListener = changeListener;
	}

	/**
	 * @param singleLine
	 *            the singleLine to set
	 */
	public void setSigleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

}
