/*
 * Click handler on the profile editor that opens the country chooser through ChatLauncher, passing
 * the editor's current lcid.
 */
package com.syrara.frontier;

import android.view.View;

final class CountryChooserClickListener implements View.OnClickListener {
    private ActivityProfileEditor editor;

    CountryChooserClickListener(ActivityProfileEditor editor_parent)
    {
        this.editor = editor_parent;
    }

    @Override
    public void onClick(View v) {
        try
        {
            // Any exception from the launch is swallowed, so a failed start leaves the editor as
            // it was.
            ChatLauncher.startCountryChooser(editor, 250, editor.lcid);
        }
        catch(Exception e)
        {
        }
    }
}
