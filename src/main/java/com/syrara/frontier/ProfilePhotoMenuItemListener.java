/*
 * Applies the main-photo menu choice: camera capture, gallery, or resetting the user image to the
 * default and dropping the pending main photo.
 */
package com.syrara.frontier;

import android.content.DialogInterface;

import kr.co.lanridex.maskchat.R;

final class ProfilePhotoMenuItemListener implements DialogInterface.OnClickListener {
	private ProfilePhotoMenuClickListener menu;

	ProfilePhotoMenuItemListener(ProfilePhotoMenuClickListener menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// photoTarget 0 marks the main photo as the destination for a camera or gallery result;
		// the background menu sets 1.
		this.menu.editor.photoTarget = 0;
	
		if (which == 0) {
            ActivityProfileEditor.startCameraCapture(this.menu.editor);
		} else if (which == 1) {
			ChatLauncher.startCustomGallery(this.menu.editor, false, 200);
		} else if (which == 2) {
			this.menu.editor.userImage.setImageResource(R.drawable.photo_default);
			// ProfileSaveTask then sends deleteProfile=1 and skips the main-photo upload because
			// mainPhoto is null.
			this.menu.editor.mainPhotoChanged = true; 
			this.menu.editor.mainPhoto = null;
		}
	}
}
