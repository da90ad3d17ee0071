/*
 * Supplies one page of emoji for a grid. The constructor copies up to 11 names from
 * EmojiUtils.EMOJI_NAMES starting at page * 11, and each cell shows the name's drawable from
 * EMOJI_MAP with the name as its label.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends BaseAdapter {

	private List<String> faces;

	private Context context;

	public FaceAdapter(Context context, int page) {
		this.context = context;
		faces = new ArrayList<String>();

		// Page 2 covers indices 22 to 32; the loop stops early at the end of the name array, so
		// the last page may hold fewer than 11.
		for (int i = page * 11; i < (page + 1) * 11; i++) {
			if (i < EmojiUtils.EMOJI_NAMES.length) {
				faces.add(EmojiUtils.EMOJI_NAMES[i]);
			} else {
				break;
			}
		}

	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = null;
		// A new view is inflated for every position, and convertView is not reused.
		vi = LayoutInflater.from(context).inflate(R.layout.face_view, null);

		String keyName = faces.get(position);

		TextView tv = (TextView) vi.findViewById(R.id.textView_name);
		ImageView iv = (ImageView) vi.findViewById(R.id.imageView1);

		Drawable emojiDrawable = context.getResources().getDrawable(
				EmojiUtils.EMOJI_MAP.get(keyName));
		iv.setImageDrawable(emojiDrawable);
		tv.setText(keyName);
		return vi;
	}

}
