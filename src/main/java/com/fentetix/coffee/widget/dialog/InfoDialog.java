/*
 * Shows a full-width bottom sheet with a user's avatar, profile text and five tappable parts:
 * report, like, more, follow and the avatar itself. The constructor inflates the layout, looks up
 * every view in initViews and only then wires the clicks in bindClicks, since the handlers attach
 * to those looked-up views. Callers fill in the content through the setters afterwards. Each tap
 * calls the matching InfoListener method when a listener is set and then always dismisses the
 * dialog, and some visibility setters hide a companion view together with their button.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;

public class InfoDialog extends Dialog {

	private View view;
	
	private ImageView avatar;
	private TextView nickName;
	private TextView character;
	private TextView age;
	private TextView likeIcon;
	private TextView likeBtnText;
	private TextView moreBtn;
	private TextView company;
	private TextView post;
	private RelativeLayout likeBtn;
	private RelativeLayout followBtn;
	private TextView followIcon;
	private TextView followBtnText;
	private LinearLayout btnLayout;
	private TextView reportBtn;
	/**
	 * Set only by setAvatar, which stores the last non-null URL it loaded.
	 */
	private String avatarUrl;
	private View btnSpace;
	
	InfoListener listener;

	public InfoDialog(Context context) {
		super(context, R.style.popup_dlg_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.coffee_info_dialog, null);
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
		this.setCanceledOnTouchOutside(true);
		
		// initViews must run before bindClicks and before any setter, because both dereference the
		// fields it fills.
		initViews();
		if (avatarUrl != null) {
			ImageLoader
			.getInstance()
			.displayImage(ImageUrlUtils.getImageUrl(avatarUrl,
					AppContext.imageSizeSuffixY),
					avatar,
					new DisplayImageOptions.Builder()
							.bitmapConfig(Bitmap.Config.ARGB_8888)
							.imageScaleType(ImageScaleType.NONE)
							.cacheOnDisc()
							.cacheInMemory().resetViewBeforeLoading()
							.displayer(new CircleBitmapDisplayer()).build());
		}
		bindClicks();
	}

	/**
	 * Looks up each child of the inflated layout by id; an id missing from the layout leaves its
	 * field null, and a later setter or bindClicks call on that field then fails.
	 */
	private void initViews() {
		avatar = (ImageView) view.findViewById(R.id.liveInfoAvatar);
		nickName = (TextView) view.findViewById(R.id.nickNameAndAge);
		company = (TextView) view.findViewById(R.id.company_txt);
		post = (TextView) view.findViewById(R.id.post_txt);
		reportBtn = (TextView) view.findViewById(R.id.liveInfoReportBtn);
		likeBtn = (RelativeLayout) view.findViewById(R.id.liveInfoLikeBtn);
		likeBtnText = (TextView) view.findViewById(R.id.liveInfoLikeBtnText);
		character = (TextView) view.findViewById(R.id.liveInfoCharacter);
		age = (TextView) view.findViewById(R.id.liveInfoAge);
		likeIcon = (TextView) view.findViewById(R.id.liveInfoLikeIcon);
		followBtn = (RelativeLayout) view.findViewById(R.id.liveInfoFollowBtn);
		followBtnText = (TextView) view.findViewById(R.id.liveInfoFollowBtnText);
		followIcon = (TextView) view.findViewById(R.id.liveInfoFollowIcon);
		moreBtn = (TextView) view.findViewById(R.id.liveInfoMoreBtn);
		btnSpace = view.findViewById(R.id.liveInfoBtnSpace);
		btnLayout = (LinearLayout)view.findViewById(R.id.btnLay);
	}
	
	/**
	 * Every handler notifies the listener only if one is set, then dismisses the dialog whether or
	 * not a listener was there, so a tap on any of the five always closes it.
	 */
	private void bindClicks() {
		reportBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReport();
				}
				InfoDialog.this.dismiss();
			}
		});
		
		likeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLike();
				}
				InfoDialog.this.dismiss();
			}
		});
		
		moreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMore();
				}
				InfoDialog.this.dismiss();
			}
		});
		
		followBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFollow();
				}
				InfoDialog.this.dismiss();
			}
		});
		
		avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onAvatar();
				}
				InfoDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * A plain colour int gives one colour in every state, while the ColorStateList overload lets
	 * the text colour follow the button's states such as pressed or disabled.
	 */
	public void setLikeTextColor(int like_text_color) {
		likeBtnText.setTextColor(like_text_color);
	}

	public void setLikeTextColor(ColorStateList colorStateList) {
		likeBtnText.setTextColor(colorStateList);
	}

	public void setListener(InfoListener listener) {
		this.listener = listener;
	}

	/**
	 * A null url is ignored, so the current image and the stored avatarUrl stay. Otherwise the URL
	 * is rewritten with ImageUrlUtils.getImageUrl and AppContext.imageSizeSuffixY and loaded
	 * asynchronously by the shared ImageLoader.
	 */
	public void setAvatar(String url) {
		if (url != null) {
			avatarUrl = url;
			// The options keep full ARGB_8888 colour, skip scaling, cache on disc and in memory,
			// clear the view before loading so an older avatar does not linger, and draw the
			// result through CircleBitmapDisplayer.
			ImageLoader
			.getInstance()
			.displayImage(ImageUrlUtils.getImageUrl(url,
					AppContext.imageSizeSuffixY),
					avatar,
					new DisplayImageOptions.Builder()
							.bitmapConfig(Bitmap.Config.ARGB_8888)
							.imageScaleType(ImageScaleType.NONE)
							.cacheOnDisc()
							.cacheInMemory().resetViewBeforeLoading()
							.displayer(new CircleBitmapDisplayer()).build());
		}
	}

	/**
	 * GONE, unlike INVISIBLE, also frees the icon's space in the layout.
	 */
	public void setLikeIconVisible(boolean visibility) {
		if (visibility)
			likeIcon.setVisibility(View.VISIBLE);
		else
			likeIcon.setVisibility(View.GONE);
	}

	public void setFollowIconResource(int res) {
		followIcon.setBackgroundResource(res);
	}

	public void setFollowTextColor(ColorStateList colorStateList) {
		followBtnText.setTextColor(colorStateList);
	}

	public void setNickName(String nName) {
		nickName.setText(nName);
	}

	public void setReportVisible(boolean visibility) {
		if (visibility)
			reportBtn.setVisibility(View.VISIBLE);
		else
			reportBtn.setVisibility(View.GONE);
	}

	public void setAge(String age_text) {
		age.setText(age_text);
	}

	/**
	 * A disabled likeBtn stops delivering clicks, so onLike is not called and that tap does not
	 * dismiss the dialog.
	 */
	public void setLikeEnabled(boolean enabled) {
		likeBtn.setEnabled(enabled);
	}

	public void setCompany(String company_text) {
		company.setText(company_text);
	}

	/**
	 * Hides or shows the whole btnLayout container along with followBtn, so any other view inside
	 * btnLayout goes with it.
	 */
	public void setFollowVisible(boolean visibility) {
		if (visibility) {
			btnLayout.setVisibility(View.VISIBLE);
			followBtn.setVisibility(View.VISIBLE);
		} else {
			btnLayout.setVisibility(View.GONE);
			followBtn.setVisibility(View.GONE);
		}
	}

	public void setPost(String post_text) {
		post.setText(post_text);
	}

	/**
	 * btnSpace is toggled with likeBtn, so the spacer is present only while the like button is.
	 */
	public void setLikeVisible(boolean visibility) {
		if (visibility) {
			likeBtn.setVisibility(View.VISIBLE);
			btnSpace.setVisibility(View.VISIBLE);
		} else {
			likeBtn.setVisibility(View.GONE);
			btnSpace.setVisibility(View.GONE);
		}
	}

	public void setLikeText(String like_text) {
		likeBtnText.setText(like_text);
	}

	public void setFollowText(String follow_text) {
		followBtnText.setText(follow_text);
	}

	public void setCharacter(String char_text) {
		character.setText(char_text);
	}

}
