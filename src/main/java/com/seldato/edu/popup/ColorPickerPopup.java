/*
 * Builds a colour popup once per owner: a rounded swatch bitmap is made for each fixed colour and
 * fed to the grid's adapter. show stores the text to recolour and places the popup over the
 * canvas. A tap applies the colour if it differs and then dismisses the popup, which passes
 * control to the dismiss listener with the edit popup.
 */
package com.seldato.edu.popup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.adapter.BitmapAdapter;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.EditableTextView;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.BitmapUtil;

/**
 * Grid of fixed colour swatches. Picking one recolours the target text and closes this popup. Its
 * dismiss listener then reopens the edit toolbar.
 */
public class ColorPickerPopup implements AdapterView.OnItemClickListener {
	private PopupWindow Popup_colorset;
	private EditableTextView target;
	/**
	 * Fixed, fully opaque ARGB colours; grid positions index this array directly.
	 */
	private int colors[] = {
			Color.argb(0xff, 0x46, 0xD6, 0xA6),
			Color.argb(0xff, 0xff, 0xff, 0x00),
			Color.argb(0xff, 0x80, 0x80, 0xff),
			Color.argb(0xff, 0xff, 0xff, 0xff),
			Color.argb(0xff, 0xff, 0x80, 0x80),
			Color.argb(0xff, 0xff, 0x80, 0x00),
			Color.argb(0xff, 0x00, 0x2A, 0x80),
			Color.argb(0xff, 0x00, 0x24, 0xff),
			Color.argb(0xff, 0xff, 0x00, 0x00),
			Color.argb(0xff, 0x0B, 0x0B, 0x0B),
			Color.argb(0xff, 0xD6, 0x16, 0xFF),
			Color.argb(0xff, 0x40, 0x9A, 0xFF) };
	/**
	 * Holds one bitmap per entry of colors at the same index, so a grid position maps straight to
	 * a colour.
	 */
	private Bitmap swatches[];
	/**
	 * Replaced by the display density in the constructor.
	 */
	private float scale = 1.0F;

	public ColorPickerPopup(ScreenCAPActivity activity, EditPopup editPopup) {
		// The sizes below are dp values times display density. At density 2.0, swatches are 80 px
		// with a 20 px corner radius and the popup is 600x200 px.
		scale = StorageConfig.peekInstance().getDensity();
		swatches = new Bitmap[colors.length];
		for (int i = 0; i < colors.length; i++) {
			swatches[i] = BitmapUtil.createRoundedBitmap((int) (40 * scale),
					(int) (40 * scale), colors[i], (int) (10 * scale));
		}
		View view = LayoutInflater.from(activity).inflate(
				R.layout.float_edit_colorset, null);
		GridView gview = (GridView) view.findViewById(R.id.gridview);
		BitmapAdapter adapter = new BitmapAdapter(activity, swatches);
		gview.setAdapter(adapter);
		gview.setOnItemClickListener(this);

		Popup_colorset = new PopupWindow(view, (int) (300 * scale),
				(int) (100 * scale));
		// Focus and outside touches let a tap elsewhere dismiss it, which also runs the dismiss
		// listener.
		Popup_colorset.setFocusable(true);
		Popup_colorset.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_popup_bg));
		Popup_colorset.setOutsideTouchable(true);
		Popup_colorset
				.setOnDismissListener(new ColorPickerDismissListener(this, editPopup));
	}

	/**
	 * Centred horizontally over the canvas. The y offset comes from the canvas height, not from
	 * its screen top.
	 */
	public void show(DrawHost canvas, EditableTextView target) {
		// The target is kept for onItemClick, so show must run before a swatch can be picked.
		this.target = target;
		int[] location = new int[2];
		canvas.getLocationOnScreen(location);
		// For example, a canvas at screen x 100 and 1000 px wide, with a 600 px popup, gives x =
		// 100 + 200 = 300. A canvas 800 px high with a 200 px popup gives y = 800 - 200 - 10 =
		// 590.
		Popup_colorset.showAtLocation(canvas, Gravity.NO_GRAVITY,
				location[0]
						+ (canvas.getWidth() - Popup_colorset.getWidth()) / 2,
				canvas.getHeight() - Popup_colorset.getHeight() - 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Choosing the colour the text already has leaves the target untouched.
		if (colors[position] != target.getColor()) {
			target.setColor(colors[position]);
		}
		// Dismissing always returns to the edit toolbar, even when the colour did not change.
		Popup_colorset.dismiss();
	}
}
