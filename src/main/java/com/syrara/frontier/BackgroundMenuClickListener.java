/*
 * Click handler that opens a three-choice dialog (camera, album, delete) for the background image
 * and hands the choice to BackgroundMenuItemListener.
 */
package com.syrara.frontier;

import android.app.AlertDialog;
import android.view.View;

final class BackgroundMenuClickListener implements View.OnClickListener                 {
    /**
     * Package-visible so that BackgroundMenuItemListener can reach the activity through this
     * listener.
     */
    ActivityProfileEditor editor;

    BackgroundMenuClickListener(ActivityProfileEditor editorParent)
    {
        editor = null;
        editor = editorParent;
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
            AlertDialog.Builder alert = this.editor.createAlertBuilder();
            alert.setItems(items, new BackgroundMenuItemListener(this));
            alert.show();
        }
        catch(Exception e)
        {
        }
    }
}
