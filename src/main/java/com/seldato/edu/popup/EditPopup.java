/*
 * Shows a floating toolbar over a DrawHost for one EditableTextView, with edit, shrink, grow,
 * color, delete and lock buttons. showFor highlights the target, sets which size buttons are
 * enabled and saves the target's size and color as a baseline. When the toolbar closes,
 * EditPopupDismissListener restores the normal background and calls commitChanges, which records
 * one text update if size or color differs from that baseline. The color button clears
 * restoreOnDismiss before closing, and ColorPickerDismissListener later calls showPopup to reopen
 * the toolbar for the same target. Delete and lock go through the target's parent DrawHost.
 */
package com.seldato.edu.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.DrawItem;
import com.seldato.edu.record.EditableTextView;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

public class EditPopup implements View.OnClickListener {

	private PopupWindow Popup_font_set;
	private ImageButton editBtn;
	private ImageButton smallBtn;
	private ImageButton bigBtn;
	private ImageButton colorBtn;
	private ImageButton deleteBtn;
	private ImageButton lockBtn;
	/**
	 * Captured by showFor; commitChanges compares the current size and color against these to
	 * decide whether an update is recorded.
	 */
	public int originalSize;
	public int originalColor;
	EditableTextView target;
	/**
	 * Read by EditPopupDismissListener; the color button clears it so closing for the picker
	 * neither resets the highlight nor commits, and showPopup sets it again.
	 */
	boolean restoreOnDismiss = true;
	/**
	 * Set after a delete so the dismissal that follows does not record the same change a second
	 * time.
	 */
	private boolean changed = false;
	private ColorPickerPopup colorPicker;
	private ScreenCAPActivity activity;
	private DrawHost canvas;

	public EditPopup(ScreenCAPActivity activity) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.float_edit,
				null);
		editBtn = (ImageButton) view.findViewById(R.id.edit_edit_btn);
		smallBtn = (ImageButton) view.findViewById(R.id.edit_small_btn);
		bigBtn = (ImageButton) view.findViewById(R.id.edit_big_btn);
		colorBtn = (ImageButton) view.findViewById(R.id.edit_color_btn);
		deleteBtn = (ImageButton) view.findViewById(R.id.edit_del_btn);
		lockBtn = (ImageButton) view.findViewById(R.id.edit_lock_btn);
		editBtn.setOnClickListener(this);
		smallBtn.setOnClickListener(this);
		bigBtn.setOnClickListener(this);
		colorBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		lockBtn.setOnClickListener(this);
		colorPicker = new ColorPickerPopup(activity, this);
		// 380 by 60 dp converted to pixels, e.g. 760 by 120 at density 2.
		Popup_font_set = new PopupWindow(view, (int) (380 * StorageConfig
				.peekInstance().getDensity()), (int) (60 * StorageConfig
				.peekInstance().getDensity()));
		Popup_font_set.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.edit_popup_bg));
		Popup_font_set.setOutsideTouchable(true);
		Popup_font_set.setOnDismissListener(new EditPopupDismissListener(this));
	}

	/**
	 * Reopens the toolbar without re-reading the baseline, so size or color changes made before
	 * the color pick still count; showFor must have run first to set canvas and target.
	 */
	public void showPopup() {
		restoreOnDismiss = true;
		int[] location = new int[2];
		canvas.getLocationOnScreen(location);
		// Centers horizontally on the canvas: a canvas at x 0 that is 1280 wide, with a 760 wide
		// popup, gives x 260; y is canvas height minus popup height minus 10, e.g. 800 - 120 - 10
		// = 670.
		Popup_font_set.showAtLocation(canvas, Gravity.NO_GRAVITY,
				location[0] + (canvas.getWidth() - Popup_font_set.getWidth())
						/ 2, canvas.getHeight() - Popup_font_set.getHeight()
						- 10);
	}

	public void showFor(DrawHost canvas, EditableTextView target) {
		target.setBackgroundResource(R.drawable.edit_bg_sel);
		// 109 and 17 are the largest and smallest text sizes
		if (target.getSize() >= 109) {
			bigBtn.setEnabled(false);
		} else {
			bigBtn.setEnabled(true);
		}
		if (target.getSize() <= 17) {
			smallBtn.setEnabled(false);
		} else {
			smallBtn.setEnabled(true);
		}
		originalSize = target.getSize();
		originalColor = target.getColor();
		changed = false;
		restoreOnDismiss = true;
		this.target = target;
		this.canvas = canvas;
		int[] location = new int[2];
		canvas.getLocationOnScreen(location);
		Popup_font_set.showAtLocation(canvas, Gravity.NO_GRAVITY, location[0]
				+ (canvas.getWidth() - Popup_font_set.getWidth()) / 2,
				canvas.getHeight() - Popup_font_set.getHeight() - 10);
	}

	public boolean isPopupShowing() {
		return Popup_font_set.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_edit_btn:
			// Gives the text view focus, puts the caret after the last character and forces the
			// keyboard; the dismiss that follows restores the background and commits pending style
			// changes.
			target.setFocusable(true);
			target.setFocusableInTouchMode(true);
			target.requestFocus();
			target.requestFocusFromTouch();
			target.setSelection(target.getText().length());
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(target, InputMethodManager.SHOW_FORCED);
			Popup_font_set.dismiss();
			return;
		case R.id.edit_small_btn:
			// Only enabled states change here: the shrink button turns off once canShrink reports
			// false, and the grow button is re-enabled unconditionally.
			if (!target.canShrink()) {
				smallBtn.setEnabled(false);
			}
			bigBtn.setEnabled(true);
			return;
		case R.id.edit_big_btn:
			if (!target.canEnlarge()) {
				bigBtn.setEnabled(false);
			}
			smallBtn.setEnabled(true);
			return;
		case R.id.edit_color_btn:
			restoreOnDismiss = false;
			colorPicker.show(canvas, target);
			Popup_font_set.dismiss();
			return;
		case R.id.edit_del_btn:
			// Pending size or color changes are recorded before the removal; changed then stops
			// the dismiss listener from recording them again.
			commitChanges();
			((DrawHost) target.getParent())
					.removeTextItem((EditableTextView) target, true);
			changed = true;
			Popup_font_set.dismiss();
			return;
		case R.id.edit_lock_btn:
			if(target.isLocked()){
				target.setLock(false);
				lockBtn.setBackgroundResource(R.drawable.lock_bg);
			}else{
				target.setLock(true);
				lockBtn.setBackgroundResource(R.drawable.unlock_bg);
			}
			// The new lock state is recorded as a DrawItem through the parent's command history;
			// the target's parent must be a DrawHost for the cast.
			DrawItem item = new DrawItem(2);
			item.setOptType(24);
			item.setLocked(target.isLocked());
			item.setTarget(target);
			((DrawHost) target.getParent()).commandHistory.toggleStyle(item);
			return;
		}
	}

	final void commitChanges() {
		// The text is passed as both old and new value, so the recorded update carries only the
		// size and color change.
		if (!changed) {
			if ((target.getSize() != originalSize)
					|| (target.getColor() != originalColor)) {
				((DrawHost) target.getParent())
						.updateText(target, target.getTextStr(),
								target.getTextStr(), originalSize,
								target.getSize(), originalColor,
								target.getColor(), true);
			}
		}
	}
}
