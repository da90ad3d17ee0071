/*
 * Shows a horizontal row of five selectable bean images as a rating driven by a length.
 * setCurrentLength turns the length into a filled count at maxLength / 5 per bean and selects that
 * many images from the left. getBeanCount maps the filled count back in steps of maxBean / 5,
 * capped at maxBean. setMaxLength must give at least 5 before setCurrentLength, because a per-bean
 * length of 0 makes the integer division throw.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现评分
 */

public class RateProgressLayout extends LinearLayout {

	private Context context;
	private List<ImageView> beanViews;

	private int maxBean;
	private int maxLength;
	private int currentLength;
	/**
	 * Fixed bean count; both per-bean step sizes are a maximum divided by this.
	 */
	private int beansTotal = 5;

	/**
	 * Last filled count, which setCurrentLength compares against so the images are only touched
	 * when it changes.
	 */
	private int filledBeans;

	public RateProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initBeans();
	}

	public RateProgressLayout(Context context) {
		super(context);
		this.context = context;
		initBeans();
	}

	private void initBeans() {
		setOrientation(HORIZONTAL);
		beanViews = new ArrayList<ImageView>();
		for (int i = 0; i < beansTotal; i++) {
			ImageView bean = getImagView();
			addView(bean);
			beanViews.add(bean);

		}
	}

	private void updateBeans(int filledBeans) {
		for (int i = 0; i < beansTotal; i++) {
			ImageView view = beanViews.get(i);
			if (i < filledBeans) {
				setBeanState(true, view);
			} else {
				setBeanState(false, view);
			}
		}
	}

	/**
	 * Flips the selected state only when it differs from the wanted one.
	 */
	private void setBeanState(boolean full, ImageView view) {
		if (view.isSelected()) {
			if (!full) {
				view.setSelected(false);
			}
		} else {
			if (full) {
				view.setSelected(true);
			}
		}
	}

	private int lengthToBeans(int length) {
		int lengthPerBean = getAverageBeanCount1();
		// Integer division already floors: with maxLength 100 the step is 20, so length 59 gives 2
		// beans and 100 gives 5. Lengths above maxLength give more than 5, which updateBeans
		// treats as all filled.
		int result = (int) Math.floor(length / lengthPerBean);

		return result;
	}

	private int getAverageBeanCount() {
		int averageCount = maxBean / beansTotal;
		return averageCount;
	}

	private int getAverageBeanCount1() {
		int averageCount = maxLength / beansTotal;
		return averageCount;
	}

	private ImageView getImagView() {
		ImageView image = new ImageView(context);
		image.setLayoutParams(new ViewGroup.LayoutParams((int) getResources()
				.getDimension(R.dimen.coffee_36dp),
				(int) getResources().getDimension(R.dimen.coffee_36dp)));
		image.setImageResource(R.drawable.coffee_icon_bean_seletor);
		int padding = (int) getResources().getDimension(R.dimen.coffee_5dp);
		image.setPadding(padding, padding, padding, padding);
		return image;
	}

	// bean count will increase in unit-size of averageBeanCount
	public int getBeanCount() {
		// With maxBean 12 the step is 12 / 5 = 2, so 3 filled beans give 6 and 5 give 10; the cap
		// only applies when filledBeans exceeds 5.
		int count = getAverageBeanCount() * filledBeans;
		if (count > maxBean) {
			count = maxBean;
		}
		return count;
	}

	public int getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(int currentLength) {
		this.currentLength = currentLength;
		int currentBeans = lengthToBeans(currentLength);
		if (filledBeans != currentBeans) {
			filledBeans = currentBeans;
			updateBeans(filledBeans);
		}
	}

	public void setMaxBean(int maxBean) {
		this.maxBean = maxBean;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
