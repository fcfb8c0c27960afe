package com.syrara.frontier;

import android.view.View;

final class ProfileCropClickListener implements View.OnClickListener {
    private ActivityProfileEditor editor;

    ProfileCropClickListener(ActivityProfileEditor editor_parent)
    {
        this.editor = editor_parent;
    }

    @Override
    public void onClick(View v) {
        try
        {
            ChatLauncher.startCountryChooser(editor, 250, editor.lcid);
        }
        catch(Exception e)
        {
        }
    }
}
