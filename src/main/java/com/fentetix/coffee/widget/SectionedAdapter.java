/*
 * Maps flat list positions to section headers, section indexes and positions within sections, and
 * builds views.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.view.ViewGroup;

public interface SectionedAdapter {
	boolean isSectionHeader(int position);

	int getSectionForPosition(int position);

	int getPositionInSection(int position);

	int getCount();

	View getItemView(int position, View convertView, ViewGroup parent);
}
