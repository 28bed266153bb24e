/*
 * Shows one replayed picture as an ImageView that keeps its own position, size, scale and angle
 * instead of taking them from layout params. move, scale, rotate and resize only change those
 * fields, and they request a new layout only when animated is true. updateLayout then measures and
 * places the view at the scaled size and applies the angle. scale multiplies into the running
 * factor and rotate adds to the running angle, so repeated calls compound.
 */
package com.seldato.edu.player;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A replayed picture at posX/posY, itemWidth x itemHeight (view pixels) times its scale, turned by
 * its angle; its mid is the recorded item's.
 */
public class ImageItem extends ImageView {
	private final int mid;
	private float posX, posY, itemWidth, itemHeight;
	private double scale = 1;
	private float angle;
	private boolean locked;

	public ImageItem(PlayerActivity player, int x, int y, Bitmap bitmap, int id) {
		// Takes the bitmap's pixel size as the base size, then shows the bitmap.
		this(null, player, x, y, null, id, bitmap.getWidth(), bitmap.getHeight());
		setImageBitmap(bitmap);
	}

	public ImageItem(WacomViewGroupPlayer group, PlayerActivity player, int x, int y, String path, int id,
			int width, int height) {
		super(player);
		mid = id;
		posX = x;
		posY = y;
		itemWidth = width;
		itemHeight = height;
		setScaleType(ScaleType.FIT_XY);
	}

	public int getMid() {
		return mid;
	}

	/** Places the picture where its position, size, scale and angle say. */
	public void updateLayout() {
		// The casts truncate: a 200-pixel width at scale 1.5 gives 300, and at scale 0.333 gives
		// 66.
		int width = (int) (itemWidth * scale);
		int height = (int) (itemHeight * scale);
		measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		layout((int) posX, (int) posY, (int) posX + width, (int) posY + height);
		setRotation(angle);
	}

	private void changed(boolean animated) {
		if (animated) {
			requestLayout();
		}
	}

	public void move(float x, float y, boolean animated) {
		posX = x;
		posY = y;
		changed(animated);
	}

	public void scale(double factor, boolean animated) {
		scale *= factor;
		changed(animated);
	}

	public void rotate(float degrees, boolean animated) {
		angle += degrees;
		changed(animated);
	}

	public void resize(float width, float height, boolean animated) {
		itemWidth = width;
		itemHeight = height;
		changed(animated);
	}

	public void setOpacity(float opacity, boolean animated) {
		setAlpha(opacity);
	}

	/** Marks the picture as the one being moved, scaled or changed. */
	public void select() {
		setSelected(true);
	}

	public void selectForScale() {
		select();
	}

	public void selectShape() {
		select();
	}

	public void endEdit() {
		setSelected(false);
	}

	public void deleteItem() {
		((WacomViewGroupPlayer) getParent()).removeImageItem(this, true, true);
	}

	public void setLock(boolean locked) {
		this.locked = locked;
	}
}
