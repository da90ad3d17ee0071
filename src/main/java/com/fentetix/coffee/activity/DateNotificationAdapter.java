/*
 * List adapter that draws the notification activity's items list, one row per item with avatar,
 * nickname, time, content and an unread dot. It reads the activity's list on every call, so that
 * list's current size and order decide the rows. Rows are inflated once and then recycled through
 * a view holder kept in the view's tag.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.Coffee_DateNotificationListBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

class DateNotificationAdapter  extends BaseAdapter
{
	
	DateNotificationAdapter( Coffee_DateNotificationListActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public int getCount()
	{
		return activity.items.size( );
	}

	@Override
	public Object getItem( int pos_ )
	{
		return activity.items.get( pos_ );
	}

	@Override
	public long getItemId( int pos_ )
	{
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return pos_;
	}

	@Override
	public View getView( int pos_, View convertView_, ViewGroup parent_ )
	{
		DateNotificationViewHolder viewHolder = null;

		// A new row inflates the layout and caches its child views in a holder, while a recycled
		// row reuses the holder from its tag. Every field below must therefore be reset for the
		// new item.
		if ( convertView_ == null )
		{
			convertView_ = activity.getLayoutInflater( )
					.inflate( R.layout.coffee_mail_list_item, null );

			viewHolder = new DateNotificationViewHolder( activity );
			viewHolder.avatar = (ImageView) convertView_
					.findViewById( R.id.imgPhoto );
			viewHolder.unreadBadge = (TextView) convertView_
					.findViewById( R.id.txtUnReadCount );
			viewHolder.nickname = (TextView) convertView_
					.findViewById( R.id.txtNickname );
			viewHolder.sendTime = (TextView) convertView_
					.findViewById( R.id.txtSendTime );
			viewHolder.content = (TextView) convertView_
					.findViewById( R.id.txtContent );

			convertView_.setTag( viewHolder );
		}
		else
		{
			viewHolder = (DateNotificationViewHolder) convertView_
					.getTag( );
		}
		final Coffee_DateNotificationListBean.ItemInfo info = activity.items.get( pos_ );

		// The default avatar background is set first so it stays beneath any loaded image. An
		// empty avatar URL clears the image left over from a recycled row.
		viewHolder.avatar.setBackgroundResource( R.drawable.icon_default_circle_avatar_list );
		if ( !TextUtils.isEmpty( info.getObjAvatar( ) ) )
		{
			activity.getImageLoader( )
					.displayImage( ImageUrlUtils.getSizedUrl( info.getObjAvatar( ),
							AppContext.imageSizeSuffixW ),
							viewHolder.avatar,
							activity
									.getImageOptions( ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR ) );
		}
		else
		{
			viewHolder.avatar.setImageDrawable( null );
		}

		viewHolder.nickname
				.setText( StringUtils.isEmpty( info.getObjNickname( ) )
						? ""
						: info.getObjNickname( ) );

		// When notRead equals 1 the badge is hidden; any other value shows an empty dot sized
		// dotSize by dotSize. INVISIBLE keeps the badge's space in the row, so the layout doesn't
		// shift.
		if ( info.getNotRead( ) != 1 )
		{
			viewHolder.unreadBadge
					.setBackgroundResource( R.drawable.unread_message_small_dot );
			viewHolder.unreadBadge
					.setText( "" );
			viewHolder.unreadBadge.setHeight( activity.dotSize );
			viewHolder.unreadBadge.setWidth( activity.dotSize );
			viewHolder.unreadBadge.setVisibility( View.VISIBLE );
		}
		else
		{
			viewHolder.unreadBadge.setVisibility( View.INVISIBLE );
		}

		// The content colour uses the same test: text_gray when notRead is not 1, and hint_text
		// when it is 1.
		if ( info.getNotRead( ) != 1 )
		{
			viewHolder.content
					.setTextColor( activity.getResources( )
							.getColor( R.color.text_gray ) );
		}
		else
		{
			viewHolder.content
					.setTextColor( activity.getResources( )
							.getColor( R.color.hint_text ) );
		}
		viewHolder.content
				.setText( StringUtils.isEmpty( info.getContent( ) )
						? ""
						: info.getContent( ) );

		viewHolder.sendTime
				.setText( StringUtils.isEmpty( info.getCreateTime( ) )
						? ""
						: info.getCreateTime( ) );

		// A new listener is set on every bind, so a recycled row never opens the previous item.
		convertView_.setOnClickListener(
				new DateNotificationItemClickListener(
						this, 
						info ) );
		return convertView_;
	}
	
	final Coffee_DateNotificationListActivity activity;
}
