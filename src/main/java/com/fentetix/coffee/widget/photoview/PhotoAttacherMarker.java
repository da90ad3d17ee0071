/*
 * Declares no methods, so implementing it adds only a type that code can test for.
 */
package com.fentetix.coffee.widget.photoview;

public interface PhotoAttacherMarker {
}
