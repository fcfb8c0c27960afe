/*
 * Click handler that offers camera, album or delete for the main profile photo in a dialog. The
 * choice goes to ProfilePhotoMenuItemListener, which reaches the editor through this object's
 * package-visible field.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.view.View;

final class ProfilePhotoMenuClickListener implements View.OnClickListener                 {
    ActivityProfileEditor editor;

    ProfilePhotoMenuClickListener(ActivityProfileEditor editor_parent)
    {
        editor = null;
        this.editor = editor_parent;
    }

    @Override
    public void onClick(View v) {
        try
        {
            String items[] = {
                "카메라",
                "앨범",
                "삭제"
            };
            AlertDialog.Builder alert = editor.createAlertBuilder();
            alert.setItems(items, new ProfilePhotoMenuItemListener(this));
            alert.show();
        }
        catch(Exception e)
        {
        }
    }
}
