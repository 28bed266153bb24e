/*
 * Keeps a page's finished marks in an offscreen ARGB bitmap and copies that bitmap to the screen
 * on each draw, painting a dragged preview over it without storing the preview. The bitmap is
 * rebuilt on every size change by replaying the host's base and undo lists, so it follows that
 * history. Strokes, erasing and shapes land in the bitmap through paint or through the draw and
 * replay methods, which pick each item's points and paint by its operate code.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's drawing surface: a bitmap that strokes and shapes are painted into, with the shape
 * being dragged shown over it until it is done.
 */
public class Painter extends View {
	/** The paint for items that carry none. */
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** True while undo or redo repaints. */
	public boolean restoring;
	/** The shape being dragged, or null. */
	DrawItem preview;
	private final DrawHost host;
	private Bitmap bitmap;
	private Canvas canvas;

	public Painter(DrawHost host) {
		super(host.getContext());
		this.host = host;
		paint.setStyle(Paint.Style.STROKE);
	}

	/** At a new size the page is painted again from its history. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Kept to at least 1 by 1, because Bitmap.createBitmap rejects a zero size, which a view
		// has before its first layout.
		bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		// The base list is copied first and the undo list appended to it, so actions replay in
		// their recorded order.
		List<DrawItem> items = new ArrayList<DrawItem>(host.commandHistory.getBaseList());
		items.addAll(host.commandHistory.getUndoList());
		for (DrawItem item : items) {
			// Texts and pictures (20 and up) are views of their own, and the cursor (17) is only a
			// marker, so neither is painted into the bitmap.
			if (item.getType() < 20 && item.getType() != 17) {
				draw(item, canvas);
			}
		}
	}

	private Canvas canvas() {
		if (canvas == null) {
			// Creates the bitmap at the view's current size when a draw comes before the first
			// size change.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
		return canvas;
	}

	/** The page as drawn so far. */
	Bitmap getBitmap() {
		canvas();
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas c) {
		c.drawBitmap(getBitmap(), 0, 0, null);
		if (preview != null) {
			draw(preview, c);
		}
	}

	public void clearCanvas() {
		getBitmap().eraseColor(0);
	}

	public void commit() {
		invalidate();
	}

	/** Loads a saved page: its background, then its items. */
	public void loadRecords(int background, ArrayList<DrawItem> records) {
		host.applyBackground(background, false, false);
		host.commandHistory.renderList(this, records);
	}

	/**
	 * Each draw method uses the item's own paint when it has one and the given paint otherwise;
	 * the replay methods pass the shared default paint.
	 */
	public void drawPencil(DrawItem item, Paint fallback) {
		canvas().drawPath(path(item), item.getPaint() != null ? item.getPaint() : fallback);
	}

	public void drawRect(DrawItem item, Paint fallback) {
		canvas().drawRect(box(item.getRectPoints()), paintOf(item.getRectPaint(), fallback));
	}

	public void drawEllipse(DrawItem item, Paint fallback) {
		canvas().drawOval(box(item.getOvalPoints()), paintOf(item.getOvalPaint(), fallback));
	}

	public void drawArrow(DrawItem item, Paint fallback) {
		arrow(item, canvas(), paintOf(item.getArrowPaint(), fallback));
	}

	public void drawLine(DrawItem item, Paint fallback) {
		List<float[]> points = item.getRedLinePoints();
		float[] a = points.get(0), b = points.get(points.size() - 1);
		canvas().drawLine(a[0], a[1], b[0], b[1], paintOf(item.getLinePaint(), fallback));
	}

	public void replayPencil(DrawItem item) {
		drawPencil(item, paint);
	}

	public void replayRect(DrawItem item) {
		drawRect(item, paint);
	}

	public void replayEllipse(DrawItem item) {
		drawEllipse(item, paint);
	}

	public void replayArrow(DrawItem item) {
		drawArrow(item, paint);
	}

	public void replayLine(DrawItem item) {
		drawLine(item, paint);
	}

	/** The pointer leaves no mark on the page. */
	public void replayCursor(DrawItem item) {
	}

	/** Paints a stroke or shape into the page. */
	void paint(DrawItem item) {
		draw(item, canvas());
		commit();
	}

	private void draw(DrawItem item, Canvas c) {
		switch (item.getType()) {
		case 10:
		case 11:
			// Unlike the public draw methods, this switch uses the item's own paints with no
			// fallback.
			c.drawPath(path(item), item.getPaint());
			break;
		case 12:
			c.drawRect(box(item.getRectPoints()), item.getRectPaint());
			break;
		case 13:
			c.drawOval(box(item.getOvalPoints()), item.getOvalPaint());
			break;
		case 14:
			arrow(item, c, item.getArrowPaint());
			break;
		case 16:
			List<float[]> points = item.getRedLinePoints();
			float[] a = points.get(0), b = points.get(points.size() - 1);
			c.drawLine(a[0], a[1], b[0], b[1], item.getLinePaint());
			break;
		case 17:
			float[] at = item.getCursorPoints().get(item.getCursorPoints().size() - 1);
			c.drawCircle(at[0], at[1], 8, paint);
			break;
		}
	}

	private static Paint paintOf(Paint own, Paint fallback) {
		return own != null ? own : fallback;
	}

	/** The stroke's path, or one made from its points for a loaded stroke. */
	private static Path path(DrawItem item) {
		// Example: the points (0,0), (5,5) and (9,2) become a move to the first and lines to the
		// other two; the path is stored on the item, so its points are read only once.
		if (item.getPath() == null) {
			Path path = new Path();
			List<float[]> points = item.getPoints();
			for (int i = 0; i < points.size(); i++) {
				if (i == 0) {
					path.moveTo(points.get(i)[0], points.get(i)[1]);
				} else {
					path.lineTo(points.get(i)[0], points.get(i)[1]);
				}
			}
			item.setPath(path);
		}
		return item.getPath();
	}

	private static RectF box(List<float[]> points) {
		// Only the first and last points count, ordered so that a drag in any direction gives a
		// proper box: from (50, 10) to (20, 40) gives left 20, top 10, right 50, bottom 40.
		float[] a = points.get(0), b = points.get(points.size() - 1);
		return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
	}

	private static void arrow(DrawItem item, Canvas c, Paint p) {
		List<float[]> points = item.getArrowPoints();
		float[] a = points.get(0), b = points.get(points.size() - 1);
		c.drawLine(a[0], a[1], b[0], b[1], p);
		double angle = Math.atan2(b[1] - a[1], b[0] - a[0]);
		// The head grows with the stroke: a width of 4 gives 16 pixels, drawn as two lines at 150
		// degrees either side of the shaft's direction, starting at its tip.
		float head = 8 + p.getStrokeWidth() * 2;
		for (double side : new double[] { Math.PI * 5 / 6, -Math.PI * 5 / 6 }) {
			c.drawLine(b[0], b[1], b[0] + (float) (head * Math.cos(angle + side)),
					b[1] + (float) (head * Math.sin(angle + side)), p);
		}
	}
}
