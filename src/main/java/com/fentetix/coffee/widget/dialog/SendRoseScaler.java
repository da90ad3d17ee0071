/*
 * Pre-draw hook that waits until the send dialog's content has a width. It then decodes the rose
 * drawable, scales it to that width at the same aspect ratio, shows it and removes itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import com.fentetix.coffee.R;

class SendRoseScaler implements ViewTreeObserver.OnPreDrawListener {

    final SendFlowersDialog dialog;

    SendRoseScaler(SendFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPreDraw() {
        int dstDialogWidth = dialog.contentView.getWidth();
        // The width is 0 before layout; returning without removal makes it retry on the next
        // pre-draw.
        if (dstDialogWidth > 0) {
            dialog.sourceBitmap = BitmapFactory.decodeResource(dialog.activity.getResources(), R.drawable.pic_home_dialog_rose);

            int sourceWidth = dialog.sourceBitmap.getWidth();
            int srcHeight = dialog.sourceBitmap.getHeight();

            // Integer math: a width of 720 with a 360 x 200 source gives 720*200/360 = 400, so sx
            // and sy are both 2.0.
            int dstRoseHeight = dstDialogWidth * srcHeight / sourceWidth;
            Matrix matrix = new Matrix();

            float sx = ((float) dstDialogWidth / sourceWidth);
            float sy = ((float) dstRoseHeight / srcHeight);
            matrix.postScale(sx, sy); //长和宽放大缩小的比例

            // The dialog keeps references to both the decoded bitmap and the scaled bitmap.
            dialog.scaledBitmap = Bitmap.createBitmap(dialog.sourceBitmap, 0, 0, sourceWidth, srcHeight, matrix, true);

            dialog.roseImage.setImageBitmap(dialog.scaledBitmap);
            dialog.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Returning true lets drawing continue on every pass.
        return true;
    }

}
