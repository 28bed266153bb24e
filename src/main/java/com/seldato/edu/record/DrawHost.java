/*
 * Hosts one drawing page: a Painter child holds the drawn strokes, text and picture views sit in
 * the same frame, and each finished action goes to commandHistory. Touches on the page go through
 * onTouchEvent, which builds a DrawItem with begin, grows it with extend, and on lift paints and
 * records it. Touches on items go through onTouch, which moves them or opens their menus. Both
 * paths read operate, and placing a text switches it to the hand. Most recorded actions also send
 * message 93 to the activity's handler.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldato.edu.R;
import com.seldato.edu.imageloader.ImageLoader;
import com.seldato.edu.popup.EditPopup;
import com.seldato.edu.popup.ImagePopupMenu;
import com.seldato.edu.util.BitmapUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * One page of the board: its drawing surface (board), the text and picture items on it, and its
 * undo history, which records each finished action. The operate code says what a touch does
 * (1 hand: items move and open their menus, 10 pencil, 11 eraser, 12 rect, 13 ellipse, 14 arrow,
 * 16 line, 17 pointer, 20 place a text).
 */
public class DrawHost extends FrameLayout implements View.OnTouchListener, View.OnFocusChangeListener {
	/**
	 * The eraser always uses this width, whatever strokeWidth is chosen.
	 */
	private static final int ERASER_WIDTH = 20;

	public final Painter board;
	public final OperationHistory commandHistory;
	/** Ids of loaded strokes already written to this session's commands. */
	public final Set<Integer> usedIds = new HashSet<Integer>();
	private final ScreenCAPActivity activity;
	/**
	 * Starts at 10, the pencil.
	 */
	private int operate = 10;
	private int delPencilNum;
	/**
	 * The stroke or shape being drawn, or null between touches. move is the item drag in progress.
	 */
	private DrawItem current;
	private DrawItem move;
	private EditPopup editPopup;
	private ImagePopupMenu imageMenu;

	public DrawHost(ScreenCAPActivity activity) {
		super(activity);
		this.activity = activity;
		board = new Painter(this);
		addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		commandHistory = new OperationHistory(this);
		// The first background is white, and it is neither recorded nor redrawn during
		// construction.
		applyBackground(1, false, false);
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public void refresh() {
		board.commit();
	}

	public void setDelPencilNum(int delPencilNum) {
		this.delPencilNum = delPencilNum;
	}

	/** Backgrounds 1 white, 2 dark, 3 green board, 4 lined paper, as the player shows them. */
	public void applyBackground(int code, boolean record, boolean refresh) {
		switch (code) {
		case 2:
			setBackgroundColor(Color.rgb(13, 13, 13));
			break;
		case 3:
			setBackgroundColor(Color.rgb(0, 86, 31));
			break;
		case 4:
			setBackgroundResource(R.drawable.bgset_paper_big_bg);
			break;
		// Code 1 and any unknown code both give white.
		default:
			setBackgroundColor(Color.WHITE);
		}
		// When record is false, the change stays out of the session's commands.
		if (record) {
			CommandRecorder.getInstance().addBackgroundChange(code);
		}
		if (refresh) {
			refresh();
		}
	}

	private static Paint paint(int color, int width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		// Round joins and caps keep the smoothed pencil curves and line ends round.
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	/** A new stroke or shape of the current tool, colour and width, starting at x, y. */
	private DrawItem begin(float x, float y, long now) {
		// Colour and width are taken from the activity's static current settings when the touch
		// starts.
		Paint paint = paint(ScreenCAPActivity.lineColor, ScreenCAPActivity.strokeWidth);
		DrawItem item;
		switch (operate) {
		case 12:
			item = new DrawItem(7);
			item.setRectPaint(paint);
			break;
		case 13:
			item = new DrawItem(5);
			item.setOvalPaint(paint);
			break;
		case 14:
			item = new DrawItem(6);
			item.setArrowPaint(paint);
			break;
		case 16:
			item = new DrawItem(4);
			item.setRedLinePaint(paint);
			break;
		case 17:
			// The pointer gets no paint; only its points are kept.
			item = new DrawItem(1);
			break;
		default:
			if (operate == 11) {
				// CLEAR mode makes the eraser wipe pixels instead of painting, and its width is
				// fixed at ERASER_WIDTH.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				paint.setStrokeWidth(ERASER_WIDTH);
			}
			item = new DrawItem(1);
			item.setPencilPaint(paint);
			// Only pencil and eraser build a Path; the shapes keep point lists instead.
			item.setPath(new Path());
			item.getPath().moveTo(x, y);
		}
		// Each item takes the next id from CommandRecorder, the same counter texts use.
		item.setId(CommandRecorder.getInstance().nextId());
		item.setOptType(operate);
		item.setStartTime(now);
		return item;
	}

	/** Adds a point to the stroke or shape being drawn. */
	private void extend(DrawItem item, float x, float y, long now) {
		// Every point's time is kept, one per point, for every tool.
		item.getPointTimes().add(now);
		switch (operate) {
		case 12:
			item.getRectPoints().add(new float[] { x, y });
			break;
		case 13:
			item.getOvalPoints().add(new float[] { x, y });
			break;
		case 14:
			item.getArrowPoints().add(new float[] { x, y });
			break;
		case 16:
			item.getRedLinePoints().add(new float[] { x, y });
			break;
		case 17:
			item.getCursorPoints().add(new float[] { x, y, 0, 0 });
			break;
		default:
			if (!item.getPoints().isEmpty()) {
				float[] last = item.getPoints().get(item.getPoints().size() - 1);
				// Smooths the stroke by using the previous point as the control and the midpoint
				// as the end. From (10, 10) to a new point (20, 30), the curve ends at (15, 20).
				item.getPath().quadTo(last[0], last[1], (last[0] + x) / 2, (last[1] + y) / 2);
			}
			// The first point only joins the list, since begin already moved the path there.
			item.getPoints().add(new float[] { x, y, 0, 0 });
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (operate == 1) {
			// In hand mode the page takes no touches, so the item listeners and other views can
			// handle them.
			return false;
		}
		float x = event.getX(), y = event.getY();
		long now = System.currentTimeMillis();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (operate == 20) {
				// Text mode places a box on the down event and ignores the rest of the gesture.
				addText(x, y);
				return true;
			}
			current = begin(x, y, now);
			extend(current, x, y, now);
			// The eraser has no preview and paints straight onto the board on each move; other
			// tools are previewed until lift.
			board.preview = operate == 11 ? null : current;
			break;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				extend(current, x, y, now);
				if (operate == 11) {
					board.paint(current);
				}
				board.commit();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (current != null) {
				extend(current, x, y, now);
				// Only pencil and eraser add to getPoints, so shapes skip the closing line.
				if (!current.getPoints().isEmpty()) {
					// The stroke ends where the finger lifts, not at the last segment's midpoint.
					current.getPath().lineTo(x, y);
				}
				current.setEndTime(now);
				board.preview = null;
				// The pointer is recorded but never painted onto the board.
				if (operate != 17) {
					board.paint(current);
					activity.handler.sendEmptyMessage(93);
				}
				commandHistory.addAction(current);
				board.commit();
				current = null;
			}
			break;
		}
		return true;
	}

	/** Places an empty text box at x, y in the current colour, ready for typing. */
	private void addText(float x, float y) {
		// New text boxes start at size 29 in the current colour.
		final EditableTextView text = new EditableTextView(activity, CommandRecorder.getInstance().nextId(), 29,
				ScreenCAPActivity.lineColor);
		// The tag holds the last recorded words, so an empty tag means nothing has been typed yet.
		text.setTag("");
		text.setOnTouchListener(this);
		text.setOnFocusChangeListener(this);
		text.moveTo(x, y);
		addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.requestFocus();
		// After one box is placed the tool returns to the hand, so a second tap does not add
		// another box.
		operate = 1;
		activity.toolIcon.setImageResource(R.drawable.opt_hand);
		// The box is recorded once it has its size.
		text.post(new Runnable() {
			public void run() {
				DrawItem item = new DrawItem(2);
				item.setOptType(20);
				item.setTarget(text);
				commandHistory.addAction(item);
				activity.handler.sendEmptyMessage(93);
			}
		});
	}

	/** When typing in a box ends, a change of its words is recorded. */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		EditableTextView text = (EditableTextView) view;
		// Only a change since the last recorded words is recorded; size and colour are passed
		// unchanged.
		if (!hasFocus && !text.getTextStr().equals(text.getTag())) {
			updateText(text, (String) text.getTag(), text.getTextStr(), text.getSize(), text.getSize(), text.getColor(),
					text.getColor(), true);
		}
	}

	public void updateText(EditableTextView text, String oldText, String newText, int oldSize, int newSize,
			int oldColor, int newColor, boolean record) {
		// The tag is updated even when record is false, so a later focus loss compares against
		// these words.
		text.setTag(newText);
		DrawItem item = new DrawItem(2);
		item.setOptType(21);
		item.setTarget(text);
		item.setWords(oldText);
		item.setNewWords(newText);
		item.setFontSize(oldSize);
		item.setNewFontSize(newSize);
		item.setFontColor(oldColor);
		item.setNewFontColor(newColor);
		// An edit is instantaneous: its start and end times match.
		item.setStartTime(System.currentTimeMillis());
		item.setEndTime(item.getStartTime());
		if (record) {
			commandHistory.addMarkItem(item);
			activity.handler.sendEmptyMessage(93);
		}
	}

	/** Items move with the hand tool; a tap opens their menu. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (operate != 1) {
			return false;
		}
		boolean text = view instanceof EditableTextView;
		// The view must be a text or an ImageItem, since anything else fails the cast here.
		boolean locked = text ? ((EditableTextView) view).isLocked() : ((ImageItem) view).isLocked();
		long now = System.currentTimeMillis();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			move = new DrawItem(text ? 2 : 3);
			move.setOptType(text ? 23 : 31);
			move.setStartTime(now);
			move.getPoints().add(new float[] { view.getX(), view.getY() });
			move.getPointTimes().add(now);
			// The grip is the touch's offset from the view's corner, so dragging keeps the same
			// spot under the finger.
			move.setPosition(new float[] { event.getRawX() - view.getX(), event.getRawY() - view.getY() });
			// Images always consume the gesture. An unlocked text returns false, so the view's own
			// touch handling still runs.
			return !text || locked;
		case MotionEvent.ACTION_MOVE:
			// Locked items stay put, though the gesture is still tracked to its end.
			if (move != null && !locked) {
				float[] grip = move.getPosition();
				float x = event.getRawX() - grip[0], y = event.getRawY() - grip[1];
				view.setX(x);
				view.setY(y);
				move.getPoints().add(new float[] { x, y });
				move.getPointTimes().add(now);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A gesture that never moved has only its down point and counts as a tap: texts open
			// the edit popup and pictures their menu. Locked items never add points, so a tap on
			// them always opens the menu.
			if (move != null && move.getPoints().size() > 1) {
				move.setEndTime(now);
				if (text) {
					move.setTarget((EditableTextView) view);
				} else {
					move.setItem((ImageItem) view);
				}
				commandHistory.addShape(move);
				activity.handler.sendEmptyMessage(93);
			} else if (text) {
				if (editPopup == null) {
					// Both popups are created on first use and then reused.
					editPopup = new EditPopup(activity);
				}
				editPopup.showFor(this, (EditableTextView) view);
			} else {
				if (imageMenu == null) {
					imageMenu = new ImagePopupMenu(activity);
				}
				imageMenu.show(view, (ImageItem) view);
			}
			move = null;
			return !text || locked;
		}
		return false;
	}

	/** Puts a picture on the page, centred and no bigger than the page, and records it. */
	public void addBitmapItem(Bitmap bitmap, String title, int mid) {
		// Pictures are scaled down to fit, never up. A 2000 by 1000 picture on a 1000 by 600 page
		// gives min(0.5, 0.6) = 0.5, so it becomes 1000 by 500 and is placed at (0, 50). Before
		// layout the page size is 0, so fit is 0 and the picture keeps its size.
		float fit = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
		if (fit > 0 && fit < 1) {
			bitmap = BitmapUtil.scaleBitmap(bitmap, (int) (bitmap.getWidth() * fit), (int) (bitmap.getHeight() * fit));
		}
		// The picture is centred, and negative offsets are clamped to 0 so an oversized picture
		// starts at the top left.
		ImageItem image = new ImageItem(activity, bitmap, title, mid, Math.max(0, (getWidth() - bitmap.getWidth()) / 2),
				Math.max(0, (getHeight() - bitmap.getHeight()) / 2));
		image.setOnTouchListener(this);
		addView(image, new LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		DrawItem item = new DrawItem(3);
		item.setOptType(30);
		item.setItem(image);
		commandHistory.addAction(item);
		activity.handler.sendEmptyMessage(93);
	}

	/** Puts the picture file at path (in the session folder, named title) on the page. */
	public void addFileItem(ImageLoader loader, String path, String title, int mid) {
		// When load returns null, nothing is added or recorded.
		Bitmap bitmap = loader.load(null, path, null);
		if (bitmap != null) {
			addBitmapItem(bitmap, title, mid);
		}
	}

	public void removeTextItem(EditableTextView text, boolean record) {
		// Items are hidden with GONE rather than removed, so showText and showImage can bring back
		// the same view.
		setTextShown(text, false);
		if (record) {
			DrawItem item = new DrawItem(2);
			item.setOptType(22);
			item.setTarget(text);
			item.setStartTime(System.currentTimeMillis());
			item.setEndTime(item.getStartTime());
			// Deletions go to eraseAction rather than addAction.
			commandHistory.eraseAction(item);
		}
	}

	public void removeItem(ImageItem image, boolean record) {
		setImageShown(image, false);
		if (record) {
			DrawItem item = new DrawItem(3);
			item.setOptType(32);
			item.setItem(image);
			item.setStartTime(System.currentTimeMillis());
			item.setEndTime(item.getStartTime());
			commandHistory.eraseAction(item);
		}
	}

	public void setTextShown(EditableTextView text, boolean shown) {
		text.setVisibility(shown ? VISIBLE : GONE);
	}

	public void showText(EditableTextView text) {
		setTextShown(text, true);
	}

	public void setImageShown(ImageItem image, boolean shown) {
		image.setVisibility(shown ? VISIBLE : GONE);
	}

	public void showImage(ImageItem image) {
		setImageShown(image, true);
	}

	/** Puts a loaded text back on the page and records it in this session. */
	public void replayTextItem(DrawItem item) {
		EditableTextView text = new EditableTextView(activity, item.getMid(), item.getFontSize(), item.getFontColor());
		text.setTextStr(item.getWords());
		// Tagging the text with its loaded words means only later edits are recorded on focus
		// loss.
		text.setTag(item.getWords());
		text.setOnTouchListener(this);
		text.setOnFocusChangeListener(this);
		text.moveTo(item.getPosition()[0], item.getPosition()[1]);
		addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		item.setTarget(text);
		// Loaded items are written into this session's commands at their loaded position and size.
		CommandRecorder.getInstance().addText(item.getPosition()[0], item.getPosition()[1], item.getWidth(),
				item.getHeight(), item);
	}

	/** Puts a loaded picture back on the page and records it in this session. */
	public void replayImageItem(DrawItem item) {
		float[] at = item.getPosition();
		ImageItem image = new ImageItem(activity, item.getBitmap(), item.getOptData(), item.getMid(), at[0], at[1]);
		image.setOnTouchListener(this);
		// The picture's view is sized to its bitmap.
		addView(image, new LayoutParams(item.getBitmap().getWidth(), item.getBitmap().getHeight()));
		item.setItem(image);
		CommandRecorder.getInstance().addImage(image);
	}
}
