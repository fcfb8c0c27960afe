/*
 * Routes the attachment dialog choice: index 0 launches the camera and index 1 opens the custom
 * gallery with multi-select on, while any other index does nothing.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

final class AttachMenuItemClickListener implements DialogInterface.OnClickListener {
    private AttachMenuClickListener menu;

    AttachMenuItemClickListener(AttachMenuClickListener menu) {
        this.menu = menu;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ActivityChat.launchCamera(this.menu.chat);
        } else if (which == 1) {
            ChatLauncher.startCustomGallery(this.menu.chat, true, 200);
        }
    }
}
