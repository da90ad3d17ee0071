/*
 * Holds one point of a FlowerView path: its position, plus tangent values that start at zero until
 * buildCurve fills them in.
 */
package com.fentetix.coffee.widget.flower;

class FlowerPoint {
    final FlowerView owner;
    public float pointX;
    public float pointY;
    public float tangentX;
    public float tangentY;

    public FlowerPoint(FlowerView flowerView, float x, float y) {
        this.owner = flowerView;
        this.pointX = 0.0f;
        this.pointY = 0.0f;
        this.tangentX = 0.0f;
        this.tangentY = 0.0f;
        this.pointX = x;
        this.pointY = y;
    }
}
