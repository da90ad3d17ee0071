/*
 * Marker tag for filler gallery cells; its type alone marks a view as reusable.
 */
package com.fentetix.coffee.adapter;

class EmptyPhotoViewHolder {

}
