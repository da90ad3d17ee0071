/*
 * Animates a four-bladed windmill on a SurfaceView's surface. Each pass turns the view's shared
 * angle by 15 degrees, wrapping to 0, then paints the background and four blades. stopDrawing sets
 * resetRequested and clears drawing, so the loop runs one last pass that draws the windmill at
 * angle 0 and then ends.
 */
package com.fentetix.coffee.widget;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class WindMillThread extends Thread {
    private SurfaceHolder holder;
    private boolean drawing;
    private boolean resetRequested;
    final LittleHelperTitleWindMillView view;
    
    public WindMillThread(LittleHelperTitleWindMillView view, SurfaceHolder holder) {
        super();
        this.view = view;
        this.holder = holder;

        drawing = true;
        resetRequested = false;
    }
    
    public void stopDrawing() {
    	resetRequested = true;
    	drawing = false;
    }

    @Override
    public void run() {
        Canvas c;
        // The reset flag keeps the loop going for one pass after stopDrawing.
        while (drawing || resetRequested) {
            c = null;
            try {
                synchronized (holder) {
                	if (holder == null)
                		return;
                	
                    if (!resetRequested) {
                    	view.angle = view.angle + 15;
    					// Example: 345 + 15 = 360 becomes 0, so a full turn takes 24 frames.
    					if (view.angle >= 360) {
    						view.angle = 0;
    					}
                    } else {
                    	view.angle = 0;
						resetRequested = false;
					}
                	
                    c = holder.lockCanvas();
                    // If the surface is not ready, lockCanvas gives null and the thread ends.
                    if (c == null) {
						return;
					}
                    
                    c.drawColor(view.backgroundColor);
                    
                    view.paint.setColor(view.bladeColor);
                    // Each blade is a filled 180-degree wedge that starts 90 degrees further round
                    // than the one before, drawn in the rectangle getBladeRect returns for its
                    // angle.
                    c.drawArc(view.getBladeRect(view.angle), view.angle - 90, 180, true, view.paint);
                    c.drawArc(view.getBladeRect(view.angle + 90), view.angle, 180, true, view.paint);
                    c.drawArc(view.getBladeRect(view.angle + 180), view.angle + 90, 180, true, view.paint);
                    c.drawArc(view.getBladeRect(view.angle + 270), view.angle + 180, 180, true, view.paint);

                    // The sleep sets a frame pace of at least 30 ms and happens before the canvas
                    // is posted in finally.
                    Thread.sleep(30);
                } 
            } catch(Exception e) {
            	// A failed frame is logged, and the loop carries on with the next one.
            	e.printStackTrace();
            } finally { 
            	// do this in a finally so that if an exception is thrown
            	// during the above, we don't leave the Surface in an
            	// inconsistent state
            	if (c != null) {
            		holder.unlockCanvasAndPost(c);
            	}
            } 
        }
    }
}
