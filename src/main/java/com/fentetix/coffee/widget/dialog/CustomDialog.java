/*
 * Provides a themed Dialog plus an item adapter that shows a string list as plain items, radio
 * buttons or checkboxes. ItemsAdapter keeps one checked flag per item. The click handlers bound in
 * getView route to selectSingle or toggleItem, which update the flags, refresh the list and report
 * to the listener, passing the dialog given through setDialog. If setDialog was not called, a
 * listener that is set receives a null dialog; if no listener is set, the callback is skipped.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import com.fentetix.coffee.R;

/**
 * 自定义Dialog<br>
 * 
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class ItemsAdapter extends BaseAdapter {

		private String[] items;
		private Context context;
		DialogInterface dialog;
		DialogInterface.OnClickListener itemClickListener;
		private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
		private ItemStyle style;
		/**
		 * One flag per item, sized from contents in the constructor, so contents must not be null;
		 * every flag starts false.
		 */
		private boolean[] checked;
		private int flags;

		public ItemsAdapter(Context context, String[] contents, ItemStyle style,
				int flags) {
			this.items = contents;
			this.style = style;
			this.checked = new boolean[contents.length];
			this.context = context;
			this.flags = flags;
		}

		/**
		 * Clears every flag before setting which, so at most one item stays checked; which must be
		 * between 0 and length-1 or the array access throws.
		 */
		void selectSingle(int which) {
			for (int i = 0; i < checked.length; i++) {
				checked[i] = false;
			}
			checked[which] = true;
			notifyDataSetChanged();
			if (itemClickListener != null) {
				itemClickListener.onClick(dialog, which);
			}
		}

		/**
		 * Flips only that one flag and passes the new value on; for example, toggling an unchecked
		 * item reports true to the multi-choice listener.
		 */
		final void toggleItem(int which) {
			checked[which] = !checked[which];
			notifyDataSetChanged();
			if (null != multiChoiceListener)
				multiChoiceListener.onClick(dialog, which, checked[which]);
		}

		/**
		 * Does not call notifyDataSetChanged, so rows already on screen keep their old state until
		 * the list is redrawn.
		 */
		public void setChecked(int which, boolean ischeck) {
			checked[which] = ischeck;
		}

		public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		public void setDialog(DialogInterface dialog) {
			this.dialog = dialog;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView;
			ItemViewHolder itemViewHolder;

			// A row is inflated only when there is no view to reuse; its subviews are found once
			// and kept in the ItemViewHolder stored as the tag.
			if (convertView == null) {
				itemView = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout, null);
				itemViewHolder = new ItemViewHolder();
				itemViewHolder.rootView = itemView.findViewById(R.id.layoutItemContent);
				itemViewHolder.divider = itemView.findViewById(R.id.viewItemDevider);
				itemViewHolder.titleView = (TextView) itemView.findViewById(R.id.txtText);

				itemViewHolder.spacer = itemView.findViewById(R.id.layoutChoices);
				itemViewHolder.radioButton = (RadioButton) itemView.findViewById(R.id.radioChoice);
				itemViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.checkBoxChoice);
				itemView.setTag(itemViewHolder);
			} else {
				itemView = convertView;
				itemViewHolder = (ItemViewHolder) convertView.getTag();
			}

			itemViewHolder.titleView.setText(items[position]);
			// The style set in the constructor must not be null, or this switch throws.
			switch (this.style) {
			case ITEM:
				itemViewHolder.spacer.setVisibility(View.GONE);
				// Listeners are bound again on every call, because a reused row may now stand for
				// a different position.
				itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectSingle(position);
					}
				});
				break;
			case MULTI_CHOICE:
				itemViewHolder.spacer.setVisibility(View.VISIBLE);
				itemViewHolder.checkBox.setVisibility(View.VISIBLE);
				itemViewHolder.radioButton.setVisibility(View.GONE);
				// The checkbox state is reset from checked on each bind, so a reused row does not
				// show another item's state.
				itemViewHolder.checkBox.setChecked(checked[position]);
				itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleItem(position);
					}
				});
				itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleItem(position);
					}
				});
				break;
			case SINGLE_CHOICE:
				itemViewHolder.spacer.setVisibility(View.VISIBLE);
				itemViewHolder.checkBox.setVisibility(View.GONE);
				itemViewHolder.radioButton.setVisibility(View.VISIBLE);
				itemViewHolder.radioButton.setChecked(checked[position]);
				itemViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectSingle(position);
					}
				});
				itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectSingle(position);
					}
				});
				break;
			default:
				break;
			}
			// rootView被点击事件和item的点击事件冲突了
			itemView.setLongClickable(false);
			// The row view itself is made unclickable and disabled, so clicks reach only the
			// rootView and choice listeners set above.
			itemView.setClickable(false);
			itemView.setEnabled(false);
			return itemView;
		}

		/**
		 * Item Adapter的样式
		 * 
		 * <br>
		 * 
		 */
		public static enum ItemStyle {
			/** 单项用于确认操作 **/
			ITEM,
			/** 单选 **/
			SINGLE_CHOICE,
			/** 多项选择 **/
			MULTI_CHOICE;
		}
	}
}
