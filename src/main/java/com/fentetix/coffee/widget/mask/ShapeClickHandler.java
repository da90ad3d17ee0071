/*
 * Passes every shape click to advanceStep with false, ignoring which shape index was hit.
 */
package com.fentetix.coffee.widget.mask;

class ShapeClickHandler implements ShapeClickListener {

    final MaskAndTipsView view;

    ShapeClickHandler(MaskAndTipsView view) {
        this.view = view;
    }

    @Override public void onShapeClick(int shapeId) {
        view.advanceStep(false);
    }
}
