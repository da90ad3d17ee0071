/*
 * Value listener that shows the trimmed text length in the rate layout, but never less than the
 * stored savedLength.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.OnValueListener;

class CharacterCountListener implements OnValueListener
{

	CharacterCountListener( Coffee_CharacterDescribeActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onValueChanged( int size_ )
	{
		// Updates happen only while savedLength is under 40. Example: savedLength 10 with 25
		// trimmed characters shows 25, and with 5 characters shows 10.
		if ( Coffee_CharacterDescribeActivity.savedLength < 40 )
		{
			String content = activity.editText.getContent( ).toString( )
					.trim( );
			int length = 0;
			if ( !StringUtils.isEmpty( content ) )
			{
				length = content.length( );
			}
			if ( length > Coffee_CharacterDescribeActivity.savedLength )
			{
				activity.rateLayout.setCurrentLength( length );
			}
			else
			{
				activity.rateLayout
						.setCurrentLength( Coffee_CharacterDescribeActivity.savedLength );
			}
		}
	}

	final Coffee_CharacterDescribeActivity activity;
}
