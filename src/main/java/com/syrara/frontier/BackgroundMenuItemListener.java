/*
 * Acts on the choice from the background dialog: it marks the background as the photo target, then
 * starts a camera capture, opens the gallery, or resets the header image and drops the pending
 * background photo.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import kr.co.lanridex.maskchat.R;

final class BackgroundMenuItemListener implements DialogInterface.OnClickListener                 {
    private BackgroundMenuClickListener menu;

    BackgroundMenuItemListener(BackgroundMenuClickListener menu_parent)
    {
        menu = null;
        menu = menu_parent;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// photoTarget is set to 1 before any branch so that a later camera or gallery result goes
		// to the background; the main-photo menu sets 0.
		this.menu.editor.photoTarget = 1;
	
		if (which == 0) {
            ActivityProfileEditor.startCameraCapture(this.menu.editor);
		} else if (which == 1) {
			ChatLauncher.startCustomGallery(this.menu.editor, false, 200);
		} else if (which == 2) {
			this.menu.editor.headerImage.setImageResource(R.drawable.bg_profile);
			// subPhotoChanged makes ProfileSaveTask send deleteBg=1, and the null subPhoto means
			// no background upload happens.
			this.menu.editor.subPhotoChanged = true;
			this.menu.editor.subPhoto = null;
		}
	}
}
