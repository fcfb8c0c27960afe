/*
 * Shows the attachment chooser dialog with a camera item first and a gallery item second;
 * AttachMenuItemClickListener acts on the choice by its index.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

final class AttachMenuClickListener implements View.OnClickListener {
    /**
     * Left package-visible because AttachMenuItemClickListener reads it to reach the activity.
     */
    ActivityChat chat;

    AttachMenuClickListener(ActivityChat chat) {
        this.chat = chat;
    }

    public final void onClick(View view) {
        try {
            String[] items = new String[]{"카메라", "갤러리"};
            int i = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
            AlertDialog.Builder builder = this.chat.createAlertBuilder();
            // Item indexes follow the array order, so index 0 is the camera and index 1 is the
            // gallery.
            builder.setItems(items, new AttachMenuItemClickListener(this));
            builder.show();
        } catch (Exception e) {
        }
    }
}
