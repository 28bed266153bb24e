/*
 * Runs EditVideoDialog.saveVideo off the UI thread with the title and tags from the confirm click.
 */
package com.seldato.edu.popup;

class EditVideoSaveThread extends Thread {
	final EditVideoDialog dialog;

	EditVideoSaveThread(EditVideoDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.saveVideo(dialog.title, dialog.tags);
	}

}
