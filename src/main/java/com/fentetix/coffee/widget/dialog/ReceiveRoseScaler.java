/*
 * Pre-draw hook that sizes the rose image in a ReceiveFlowersDialog to the content width while
 * keeping the image's aspect ratio, then unregisters itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import com.fentetix.coffee.R;

class ReceiveRoseScaler implements ViewTreeObserver.OnPreDrawListener {

    final ReceiveFlowersDialog dialog;
    final Context context;

    ReceiveRoseScaler(ReceiveFlowersDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        int dstDialogWidth = dialog.contentView.getWidth();
        // The width is 0 before layout; skipping leaves the listener registered, so it tries again
        // on the next pass.
        if (dstDialogWidth > 0) {
            dialog.sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_home_dialog_rose);

            int sourceWidth = dialog.sourceBitmap.getWidth();
            int srcHeight = dialog.sourceBitmap.getHeight();

            // Integer math: a content width of 1080 with a 540 x 300 source gives 1080*300/540 =
            // 600, so sx and sy are both 2.0.
            int dstRoseHeight = dstDialogWidth * srcHeight / sourceWidth;
            Matrix matrix = new Matrix();

            float sx = ((float) dstDialogWidth / sourceWidth);
            float sy = ((float) dstRoseHeight / srcHeight);
            matrix.postScale(sx, sy); //长和宽放大缩小的比例

            dialog.scaledBitmap = Bitmap.createBitmap(dialog.sourceBitmap, 0, 0, sourceWidth, srcHeight, matrix, true);

            dialog.roseImage.setImageBitmap(dialog.scaledBitmap);
            // Removing the listener after the first success keeps later frames from decoding the
            // resource again.
            dialog.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Returning true lets the frame draw, whether or not the image has been set yet.
        return true;
    }
}
