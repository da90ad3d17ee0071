/*
 * Listens for page-index changes for a FaceLayout and takes no action on them.
 */
package com.fentetix.coffee.widget;

class FaceIndexListener implements OnIndexChangedListener {

    final FaceLayout layout;
    
    FaceIndexListener(FaceLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onIndexChanged(int index) {
    }

}
