/*
 * Holds what is needed to replay one recorded action: its kind and undo type, the item id, start
 * and end times, and point lists with a paint for each shape kind. A stroke keeps its timestamps,
 * points and Path. Text and image actions keep the item view they act on. Edits keep both the old
 * and new text and the old and new bounds, so a single action carries both states of its item.
 */
package com.seldato.edu.player;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One replayed action. kind says what was drawn (1 stroke, 2 text, 3 image, 4 arrow, 5 oval,
 * 6 rect, 7 line, 8 stamp); type is its undo type (10 draw, 11 erase, 12 rect, 13 oval, 14 arrow,
 * 16 line; 20-24 text; 30-35 image); id is the recorded item's mid.
 */
public class PlayerAction {
	private final int kind;
	private int actionType;
	private int type;
	private int id;
	private long startTime;
	private long endTime;
	/**
	 * Every list is final and starts empty, and each getter returns the list itself. Callers
	 * therefore add entries in place, and the lists are never null.
	 */
	private final List<Long> timestamps = new ArrayList<Long>();
	private final List<float[]> strokePoints = new ArrayList<float[]>();
	private final List<float[]> linePoints = new ArrayList<float[]>();
	private final List<float[]> arrowPoints = new ArrayList<float[]>();
	private final List<float[]> ovalPoints = new ArrayList<float[]>();
	private final List<float[]> rectPoints = new ArrayList<float[]>();
	private final List<float[]> stampPoints = new ArrayList<float[]>();
	/**
	 * Typed as Object, so readers must cast each entry back; nothing here checks the element type.
	 */
	private final List<Object> points = new ArrayList<Object>();
	private final List<Float> scales = new ArrayList<Float>();
	private final List<Float> angles = new ArrayList<Float>();
	/**
	 * Starts null until setPath is called. Each paint below likewise stays null until its own
	 * setter runs.
	 */
	private Path path;
	private Paint strokePaint;
	private Paint linePaint;
	private Paint arrowPaint;
	private Paint ovalPaint;
	private Paint rectPaint;
	private Paint stampPaint;
	private TextItem textItem;
	private ImageItem imageItem;
	private boolean locked;
	/**
	 * Old and new text are kept together for the text edit types, so either string can be put
	 * back.
	 */
	private String oldText;
	private String newText;
	/**
	 * Old and new bounds sit side by side so one action holds both states of a moved or resized
	 * item; all eight start at 0.
	 */
	private int oldLeft, oldTop, oldWidth, oldHeight;
	private int newLeft, newTop, newWidth, newHeight;

	/**
	 * Only kind is fixed here. type, id and the rest are set afterwards, so a new action reads 0
	 * for type and id until then.
	 */
	public PlayerAction(int kind) {
		this.kind = kind;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public List<Long> getTimestamps() {
		return timestamps;
	}

	public List<float[]> getStrokePoints() {
		return strokePoints;
	}

	public List<float[]> getLinePoints() {
		return linePoints;
	}

	public List<float[]> getArrowPoints() {
		return arrowPoints;
	}

	public List<float[]> getOvalPoints() {
		return ovalPoints;
	}

	public List<float[]> getRectPoints() {
		return rectPoints;
	}

	public List<float[]> getStampPoints() {
		return stampPoints;
	}

	/** Resize points (types 23, 31): each a float[] {width, height}. */
	public List<Object> getPoints() {
		return points;
	}

	public List<Float> getScales() {
		return scales;
	}

	public List<Float> getAngles() {
		return angles;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getStrokePaint() {
		return strokePaint;
	}

	public void setStrokePaint(Paint strokePaint) {
		this.strokePaint = strokePaint;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public void setLinePaint(Paint linePaint) {
		this.linePaint = linePaint;
	}

	public Paint getArrowPaint() {
		return arrowPaint;
	}

	public void setArrowPaint(Paint arrowPaint) {
		this.arrowPaint = arrowPaint;
	}

	public Paint getOvalPaint() {
		return ovalPaint;
	}

	public void setOvalPaint(Paint ovalPaint) {
		this.ovalPaint = ovalPaint;
	}

	public Paint getRectPaint() {
		return rectPaint;
	}

	public void setRectPaint(Paint rectPaint) {
		this.rectPaint = rectPaint;
	}

	public Paint getStampPaint() {
		return stampPaint;
	}

	public void setStampPaint(Paint stampPaint) {
		this.stampPaint = stampPaint;
	}

	/** The text item the action acts on. */
	public TextItem getContentView() {
		return textItem;
	}

	public void setTextItem(TextItem textItem) {
		this.textItem = textItem;
	}

	/** The image item the action acts on. */
	public ImageItem getImageView() {
		return imageItem;
	}

	public void setImageItem(ImageItem imageItem) {
		this.imageItem = imageItem;
	}

	/** For the lock types 24 and 35: whether the action locked its item. */
	public boolean isLocked() {
		return locked;
	}

	public String getOldText() {
		return oldText;
	}

	public void setOldText(String oldText) {
		this.oldText = oldText;
	}

	public String getNewText() {
		return newText;
	}

	public void setNewText(String newText) {
		this.newText = newText;
	}

	public int getOldLeft() {
		return oldLeft;
	}

	public void setOldLeft(int oldLeft) {
		this.oldLeft = oldLeft;
	}

	public int getOldTop() {
		return oldTop;
	}

	public void setOldTop(int oldTop) {
		this.oldTop = oldTop;
	}

	public int getOldWidth() {
		return oldWidth;
	}

	public void setOldWidth(int oldWidth) {
		this.oldWidth = oldWidth;
	}

	public int getOldHeight() {
		return oldHeight;
	}

	public void setOldHeight(int oldHeight) {
		this.oldHeight = oldHeight;
	}

	public int getNewLeft() {
		return newLeft;
	}

	public void setNewLeft(int newLeft) {
		this.newLeft = newLeft;
	}

	public int getNewTop() {
		return newTop;
	}

	public void setNewTop(int newTop) {
		this.newTop = newTop;
	}

	public int getNewWidth() {
		return newWidth;
	}

	public void setNewWidth(int newWidth) {
		this.newWidth = newWidth;
	}

	public int getNewHeight() {
		return newHeight;
	}

	public void setNewHeight(int newHeight) {
		this.newHeight = newHeight;
	}
}
