/*
 * Pre-draw listener that paints the detail's code as a QR bitmap in the primary colour on white
 * into the barcode image, once that view has a size.
 */
package com.fentetix.coffee.activity;

import android.view.ViewTreeObserver;

import com.fentetix.coffee.R;
import com.fentetix.coffee.qrcode.QRCodeEncoder;

class QrCodeDrawListener implements ViewTreeObserver.OnPreDrawListener 
{

	QrCodeDrawListener( Coffee_DateMsgDetailActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public boolean onPreDraw()
	{
		String code = QRCodeEncoder.wrapQRCodeJson( activity.detailData.getCode( ) );
		// Before layout the view's size is 0, so drawing waits. The listener removes itself only
		// after one draw succeeds, so later frames don't encode again.
		if ( activity.barcodeImage.getWidth( ) != 0
						&& activity.barcodeImage.getHeight( ) != 0 )
		{
			activity.barcodeImage.setImageBitmap( QRCodeEncoder.encodeBitmap( 
					code,
					activity.barcodeImage.getWidth( ),
					activity.barcodeImage.getHeight( ), 
					activity.getResources( )
							.getColor( R.color.colorPrimary ),
					activity.getResources( ).getColor(
							R.color.color_white_ffffff ) ) );
			activity.barcodeImage.getViewTreeObserver( ).removeOnPreDrawListener( this );
		}
		// Returning true lets every frame draw, including those before the bitmap is ready.
		return true;
	}
	
	final Coffee_DateMsgDetailActivity activity;
}
