/*
 * Actions that the avatar dialog's click listener reports: album, camera and confirm.
 */
package com.fentetix.coffee.widget.dialog;

public interface AvatarActionListener {
    void onPickFromAlbum();

    void onTakePhoto();

    void onConfirm();
}
