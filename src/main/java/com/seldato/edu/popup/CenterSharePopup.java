/*
 * Builds a focusable share menu, which showCentered places in the middle of the anchor's window. A
 * tap on any of the five target buttons first exports the note to PDF when a note was given. The
 * button is then mapped to a share target, the target is passed to the share service, and the menu
 * closes.
 */
package com.seldato.edu.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.pdf.PdfExporter;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.BitmapUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A share menu in the middle of the screen. For a note, the chosen target gets the note as a PDF
 * (one page, or all pages for page -1) written into NoteSharePopup.shareName; without a note the
 * app itself is shared. text is the message shared with it.
 */
public class CenterSharePopup implements View.OnClickListener {
	private final UMSocialService service;
	private final Activity activity;
	private final AppSettings note;
	private final int page;
	private final PopupWindow popup;

	public CenterSharePopup(UMSocialService service, Activity activity, AppSettings note, int page, String text) {
		// A null service is replaced by a new one, so service is never null.
		this.service = service == null ? new UMSocialService() : service;
		this.activity = activity;
		this.note = note;
		this.page = page;
		View content = LayoutInflater.from(activity).inflate(R.layout.float_share, null);
		// All five targets share this listener, and onClick tells them apart by view id.
		for (int id : new int[] { R.id.share_email, R.id.share_wxhy, R.id.share_wxpyq, R.id.share_qq, R.id.share_sina }) {
			content.findViewById(id).setOnClickListener(this);
		}
		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.box_bg1));
		// Focusable, with a background and outside touches enabled, so a touch outside closes it.
		popup.setOutsideTouchable(true);
	}

	public void showCentered(View anchor) {
		popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/** Writes the note's page, or all its pages, as one PDF. */
	private void exportNote() {
		String folder = StorageConfig.peekInstance().getPersonalDir() + note.getFolder() + File.separator;
		// The output falls back to the temp directory only when shareName has not been set yet.
		if (NoteSharePopup.shareName == null) {
			NoteSharePopup.shareName = StorageConfig.peekInstance().getTempDir();
		}
		// noteImages is a comma-separated list of file names in the note folder, and empty names
		// are skipped. For "a.png,,c.png" and page 2, only c.png is decoded; page -1 decodes a.png
		// and c.png.
		String[] files = note.getNoteImages().split(",");
		List<Bitmap> pages = new ArrayList<Bitmap>();
		for (int i = 0; i < files.length; i++) {
			if ((page == -1 || page == i) && !files[i].isEmpty()) {
				pages.add(BitmapUtil.decodeBitmap(folder + files[i], false));
			}
		}
		// The lesson and page number go into PdfExporter's static setters before main is called.
		PdfExporter.setLesson(note);
		PdfExporter.setPageNumber(page);
		new PdfExporter().setPages(pages);
		PdfExporter.main(new String[0]);
	}

	@Override
	public void onClick(View v) {
		// The export runs before the share request, whichever target was tapped.
		if (note != null) {
			exportNote();
		}
		// Any id other than the first four maps to SINA.
		SHARE_MEDIA target = v.getId() == R.id.share_email ? SHARE_MEDIA.EMAIL
				: v.getId() == R.id.share_wxhy ? SHARE_MEDIA.WEIXIN
				: v.getId() == R.id.share_wxpyq ? SHARE_MEDIA.WEIXIN_CIRCLE
				: v.getId() == R.id.share_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
		service.b(activity, target, new SocializeListeners.SnsPostListener() {
		});
		popup.dismiss();
	}
}
