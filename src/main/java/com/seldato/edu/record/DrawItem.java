/*
 * Holds one recorded board action as plain state: a fixed kind, an operate code in type, and side
 * lists and paints that only some kinds use. Loading code fills an item through its setters and by
 * adding to the lists it gets back, since each list getter hands out the item's own list. Painter
 * then reads the points and paints back by operate code, and ImageItem.rotate fills in one turn.
 * Nothing here checks that the kind, the type and the filled fields agree.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded board action. kind says what it holds (1 stroke, 2 text, 3 image, 4 pen line, 5 oval,
 * 6 arrow, 7 rect); type is the operate code (10 pencil, 11 eraser, 12 rect, 13 ellipse, 14 arrow,
 * 16 line, 17 cursor, 20-24 text, 30-35 image); mid is the recorded item id. For moves, points
 * holds the positions; for texts, width and height are the box size and the words, colour and
 * size are the old values, the new ones beside them.
 */
public class DrawItem {
	/**
	 * Fixed at construction, while type can change later through setOptType, so the two are kept
	 * apart.
	 */
	private final int kind;
	/**
	 * Set through setId.
	 */
	private int mid;
	private int type;
	private int offset;
	private long createdAt;
	private long updatedAt;
	private boolean locked;
	private long startTime;
	private long endTime;
	/**
	 * One time per recorded sample: readItem adds 0 for each loaded point, and ImageItem.rotate
	 * adds the turn's start time beside its one rotation.
	 */
	private final List<Long> pointTimes = new ArrayList<Long>();
	/**
	 * readItem puts the same float[] {x, y, 0, 0} into points and into the rect, oval, arrow and
	 * red-line lists, so whichever list the painter reads for the type, it sees the same
	 * positions; changing one array changes them all.
	 */
	private final List<float[]> points = new ArrayList<float[]>();
	private final List<float[]> arrowPoints = new ArrayList<float[]>();
	/**
	 * Painter reads only the first and last entries of the rect, oval, arrow and red-line lists,
	 * and only the last cursor point, so each list needs at least one entry before it is drawn.
	 */
	private final List<float[]> redLinePoints = new ArrayList<float[]>();
	private final List<float[]> ovalPoints = new ArrayList<float[]>();
	private final List<float[]> rectPoints = new ArrayList<float[]>();
	private final List<float[]> cursorPoints = new ArrayList<float[]>();
	private final List<Float> scales = new ArrayList<Float>();
	private final List<Float> rotations = new ArrayList<Float>();
	/**
	 * Two floats, x then y, for texts and pictures read from a saved note.
	 */
	private float[] position;
	/**
	 * When this is null, Painter builds it from points on the first draw and stores it here, so
	 * later draws reuse it.
	 */
	private Path path;
	/**
	 * Set by setPencilPaint; a loaded item shares one Paint object between this and the four shape
	 * paints.
	 */
	private Paint paint;
	private Paint arrowPaint;
	private Paint linePaint;
	private Paint ovalPaint;
	private Paint rectPaint;
	/**
	 * Set by setTarget, and image by setItem.
	 */
	private EditableTextView text;
	private ImageItem image;
	private Bitmap bitmap;
	private String optData;
	private String words;
	private String newWords;
	private int fontColor;
	private int newFontColor;
	private int fontSize;
	private int newFontSize;
	/**
	 * Set by setContainerWidth and setContainerHeight.
	 */
	private int width;
	private int height;

	public DrawItem(int kind) {
		this.kind = kind;
	}

	public int getMid() {
		return mid;
	}

	public void setId(int mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setOptType(int type) {
		this.type = type;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public List<Long> getPointTimes() {
		return pointTimes;
	}

	public List<float[]> getPoints() {
		return points;
	}

	public List<float[]> getArrowPoints() {
		return arrowPoints;
	}

	public List<float[]> getRedLinePoints() {
		return redLinePoints;
	}

	public List<float[]> getOvalPoints() {
		return ovalPoints;
	}

	public List<float[]> getRectPoints() {
		return rectPoints;
	}

	public List<float[]> getCursorPoints() {
		return cursorPoints;
	}

	public List<Float> getScales() {
		return scales;
	}

	public List<Float> getRotations() {
		return rotations;
	}

	public float[] getPosition() {
		return position;
	}

	public void setPosition(float[] position) {
		this.position = position;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPencilPaint(Paint paint) {
		this.paint = paint;
	}

	public Paint getArrowPaint() {
		return arrowPaint;
	}

	public void setArrowPaint(Paint arrowPaint) {
		this.arrowPaint = arrowPaint;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public void setRedLinePaint(Paint linePaint) {
		this.linePaint = linePaint;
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

	public EditableTextView getText() {
		return text;
	}

	public void setTarget(EditableTextView text) {
		this.text = text;
	}

	public ImageItem getImage() {
		return image;
	}

	public void setItem(ImageItem image) {
		this.image = image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getOptData() {
		return optData;
	}

	public void setOptData(String optData) {
		this.optData = optData;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getNewWords() {
		return newWords;
	}

	public void setNewWords(String newWords) {
		this.newWords = newWords;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getNewFontColor() {
		return newFontColor;
	}

	public void setNewFontColor(int newFontColor) {
		this.newFontColor = newFontColor;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getNewFontSize() {
		return newFontSize;
	}

	public void setNewFontSize(int newFontSize) {
		this.newFontSize = newFontSize;
	}

	public int getWidth() {
		return width;
	}

	public void setContainerWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setContainerHeight(int height) {
		this.height = height;
	}
}
