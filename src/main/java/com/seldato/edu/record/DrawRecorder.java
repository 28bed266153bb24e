/*
 * Records everything drawn on one whiteboard as DrawItem objects in the public items list, in the
 * order they were finished. Freehand strokes and the line, rectangle, oval and arrow tools each
 * follow a start, extend, end sequence. That sequence fills the item's points and a matching list
 * of timestamps, and the end call stamps the current offset and adds the item. Text and image
 * items are added in one call and also indexed by id for the update, point, scale and rotation
 * methods. undo and redo move items between items and undoneItems.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.seldato.edu.util.DateUtils;
import com.seldato.edu.util.HexColor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘制记录器
 * 
 */
public class DrawRecorder {

	private DrawItem currentItem;// 当前绘制的笔划对象
	private Path currentPath;
	private Paint strokePaint;
	/**
	 * This is the last recorded point, shared by every tool. extendStroke uses it as the curve
	 * control point, and endStroke draws the final segment to it.
	 */
	private float lastX;// 偏移笔划经过点的坐标
	private float lastY;
	private float[] strokePoint;// 笔划经过点的坐标数组

	private DrawItem lineItem;// 当前绘制的红外笔
	private Paint linePaint;
	private float startX;
	private float startY;
	/**
	 * Scratch array shared by the line, shape and text methods. Each call assigns a fresh array,
	 * so points already stored in an item are never overwritten.
	 */
	private float[] linePoint;// 经过点的坐标

	private DrawItem rectItem;// 当前绘制的矩形
	private Paint rectPaint;

	private DrawItem ovalItem;// 当前绘制的椭圆
	private Paint ovalPaint;

	private DrawItem arrowItem;// 当前绘制的箭头
	private Paint arrowPaint;

	/**
	 * Current undo group: each finished item is stamped with this value, and undo only takes items
	 * whose offset equals it.
	 */
	private int offset = 0;// counter used to record undo/redo opts
	private int colorIndex = 0;// index counter
	private ArrayList<Integer> colorHistory = new ArrayList<Integer>();// 颜色使用记录
	private int currentColor = 1;// 当前画笔颜色

	/**
	 * Only addText and addImage put items here, so the id-based methods find only text and image
	 * items.
	 */
	private Map<Integer, DrawItem> itemsById = Collections.synchronizedMap(new HashMap<Integer, DrawItem>());
	public ArrayList<DrawItem> items = new ArrayList<DrawItem>();
	public ArrayList<DrawItem> undoneItems = new ArrayList<DrawItem>();

	public DrawRecorder() {
		// Slot 0 starts with the default color 1, so the list is never empty and setColor on slot
		// 0 works before any addColorSlot.
		colorHistory.add(0, currentColor);
	}

	public void addColorSlot() {
		// Opens a new slot that starts with the current color. For example, history [5] after
		// setColor(5) becomes [5, 5], and a following setColor(7) makes it [5, 7].
		colorIndex++;
		colorHistory.add(colorIndex, currentColor);
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void advanceOffset(int offset) {
		// Adds the argument to the current offset rather than replacing it, so a negative value
		// moves back to an earlier group.
		this.offset = this.offset + offset;
	}

	public void setColor(int color) {
		this.currentColor = color;
		colorHistory.set(colorIndex, color);
	}

	public ArrayList<Integer> getColorHistory() {
		return colorHistory;
	}

	/**
	 * private Paint to draw
	 * @param paintColor
	 * @param strokeWidth
	 * @param type
	 */
	private void initStrokePaint(int paintColor, int strokeWidth, int type) {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		// Type 11 draws with color 0 and the CLEAR transfer mode, so it erases pixels instead of
		// painting; other types paint with paintColor.
		strokePaint.setColor(type == 11 ? 0 : paintColor);
		strokePaint.setXfermode(type == 11 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR)
				: null);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Stores the first point together with its time, so points and pointTimes keep the same length
	 * through every extendStroke.
	 */
	public void startStroke(float startX, float startY, int paintColor, int strokeWidth, int mid, int type) {
		currentPath = new Path(); // 创建新路径
		initStrokePaint(paintColor, strokeWidth, type);
		currentPath.moveTo(startX, startY);
		lastX = startX;
		lastY = startY;
		currentItem = new DrawItem(1);// 创建一个新笔划记录对象
		currentItem.setId(mid);
		currentItem.setPath(currentPath); // 记录这个笔划的路径对象
		currentItem.setPencilPaint(strokePaint);
		//记录操作时间,单位毫秒
		currentItem.setStartTime(DateUtils.getCurrentMillis());
		//记录笔划经过点
		strokePoint = new float[] { startX, startY, 0, 0 };
		//记录每个点的坐标的经过时间
		currentItem.getPointTimes().add(currentItem.getStartTime());
		currentItem.getPoints().add(strokePoint);
	}

	public void extendStroke(float x, float y, int type) {
		if (currentPath != null) {
		    if(type==11){
		        currentPath.lineTo(x, y);
	        }else{
	            // Other strokes are smoothed: the previous point becomes the control point and the
	            // curve ends halfway to the new point. From (0,0) to (10,4) the curve runs to
	            // (5,2), and the rest is drawn by the next call or by endStroke.
	            currentPath.quadTo(lastX, lastY, (float) ((lastX + x) / 2), (float) ((lastY + y) / 2));
	        }
			lastX = x;
			lastY = y;
			// 记录笔划经过点的坐标数据
			strokePoint = new float[] { x, y, 0, 0 };

			// 记录每个点的坐标的经过时间
			currentItem.getPointTimes().add(System.currentTimeMillis());
			currentItem.getPoints().add(strokePoint);
		}
	}

	/** The path of the stroke being drawn, or null between strokes. */
	public Path getPath() {
		return currentPath;
	}

	public void endStroke(int type) {
		if (currentPath != null) {
			// Draws the last half-segment that quadTo left out, from the previous midpoint to the
			// final point.
			currentPath.lineTo(lastX, lastY);
			// 记录操作时间,单位毫秒
			currentItem.setEndTime(System.currentTimeMillis());
			// The stored operation type is 11 for the eraser and 10 for every other stroke.
			if (type == 11) {
				currentItem.setOptType(11);
			} else {
				currentItem.setOptType(10);
			}
			currentItem.setOffset(offset);
			// 加入到记录列表
			items.add(currentItem);
			// Clearing the path ends the stroke, so extendStroke and endStroke do nothing until
			// the next startStroke.
			currentPath = null;
		}
	}

	/**
	 * extendLine and endLine use lineItem without a null check, so startLine must come first. The
	 * paint width comes from ScreenCAPActivity.strokeWidth.
	 */
	public void startLine(float startX, float startY, int paintColor, int strokeWidth, int mid) {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(paintColor);
		linePaint.setStrokeWidth(ScreenCAPActivity.strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		lastX = startX;
		lastY = startY;
		lineItem = new DrawItem(4);
		lineItem.setId(mid);
		lineItem.setRedLinePaint(linePaint);
		lineItem.setStartTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { lastX, lastY };
		// 记录每个点的经过时间
		lineItem.getPointTimes().add(lineItem.getStartTime());
		lineItem.getRedLinePoints().add(linePoint);
	}

	public void extendLine(float x, float y) {
		lastX = x;
		lastY = y;
		linePoint = new float[] { lastX, lastY };
		// 记录每个点的经过时间
		lineItem.getPointTimes().add(System.currentTimeMillis());
		lineItem.getRedLinePoints().add(linePoint);
	}

	/**
	 * The end point is added as one more point with its own time, so a finished line holds at
	 * least two points.
	 */
	public void endLine(float x, float y) {
		lineItem.setEndTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		lineItem.getPointTimes().add(lineItem.getEndTime());
		lineItem.getRedLinePoints().add(linePoint);
		lineItem.setOptType(14);
		linePaint = null;
		lineItem.setOffset(offset);
		items.add(lineItem);
	}

	public void startRect(float startX, float startY, int paintColor, int strokeWidth, int mid) {
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(paintColor);
		rectPaint.setStrokeWidth(strokeWidth);
		rectPaint.setStyle(Paint.Style.STROKE);
		lastX = startX;
		lastY = startY;
		rectItem = new DrawItem(7);
		rectItem.setId(mid);
		rectItem.setRectPaint(rectPaint);
		rectItem.setStartTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { lastX, lastY };
		// 记录每个点的经过时间
		rectItem.getPointTimes().add(rectItem.getStartTime());
		rectItem.getRectPoints().add(linePoint);
	}

	public void extendRect(float x, float y) {
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		rectItem.getPointTimes().add(System.currentTimeMillis());
		rectItem.getRectPoints().add(linePoint);
	}

	public void endRect(float x, float y) {
		rectItem.setEndTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		rectItem.getPointTimes().add(rectItem.getEndTime());
		rectItem.getRectPoints().add(linePoint);
		// Operation types of the finished tools: 16 rectangle, 13 oval, 12 arrow and 14 line.
		rectItem.setOptType(16);
		rectItem.setOffset(offset);
		rectPaint = null;
		items.add(rectItem);
	}

	public void startOval(float startX, float startY, int paintColor, int strokeWidth, int mid) {
		ovalPaint = new Paint();
		ovalPaint.setAntiAlias(true);
		ovalPaint.setColor(paintColor);
		ovalPaint.setStrokeWidth(strokeWidth);
		ovalPaint.setStyle(Paint.Style.STROKE);
		lastX = startX;
		lastY = startY;
		ovalItem = new DrawItem(5);
		ovalItem.setId(mid);
		ovalItem.setOvalPaint(ovalPaint);
		ovalItem.setStartTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { lastX, lastY };
		// 记录每个点的经过时间
		ovalItem.getPointTimes().add(ovalItem.getStartTime());
		ovalItem.getOvalPoints().add(linePoint);
	}

	public void extendOval(float x, float y) {
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		ovalItem.getPointTimes().add(DateUtils.getCurrentMillis());
		ovalItem.getOvalPoints().add(linePoint);
	}

	public void endOval(float x, float y) {
		ovalItem.setEndTime(DateUtils.getCurrentMillis());
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		ovalItem.getPointTimes().add(ovalItem.getEndTime());
		ovalItem.getOvalPoints().add(linePoint);
		ovalItem.setOptType(13);
		ovalItem.setOffset(offset);
		ovalPaint = null;
		items.add(ovalItem);
	}

	public void startArrow(float startX, float startY, int paintColor, int strokeWidth, int mid) {
		this.startX = startX;
		this.startY = startY;
		arrowPaint = new Paint();
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(paintColor);
		arrowPaint.setStrokeWidth(strokeWidth);
		arrowPaint.setStyle(Paint.Style.STROKE);
		lastX = startX;
		lastY = startY;
		arrowItem = new DrawItem(6);
		arrowItem.setStartTime(DateUtils.getCurrentMillis());
		arrowItem.setId(mid);
		arrowItem.setArrowPaint(arrowPaint);
		linePoint = new float[] { this.startX, this.startY };
		// 记录每个点的经过时间
		arrowItem.getPointTimes().add(arrowItem.getStartTime());
		arrowItem.getArrowPoints().add(linePoint);
	}

	public void extendArrow(float x, float y) {
		lastX = x;
		lastY = y;
		linePoint = new float[] { lastX, lastY };
		// 记录每个点的经过时间
		arrowItem.getPointTimes().add(DateUtils.getCurrentMillis());
		arrowItem.getArrowPoints().add(linePoint);
	}

	public void endArrow(float x, float y) {
		arrowItem.setEndTime(System.currentTimeMillis());
		linePoint = new float[] { x, y };
		// 记录每个点的经过时间
		arrowItem.getPointTimes().add(arrowItem.getEndTime());
		arrowItem.getArrowPoints().add(linePoint);
		arrowItem.setOptType(12);
		arrowItem.setOffset(offset);
		arrowPaint = null;
		items.add(arrowItem);
	}

	/**
	 * 插入输入文字项目
	 * 
	 * @param containerWidth
	 *            容器的宽度
	 * @param containerHeigth
	 *            容器的高度
	 * @param left
	 *            文本显示区域距离笔画中心左上角的偏移坐标
	 * @param top
	 *            文本显示区域距离笔画中心左上角的偏移坐标
	 * @param fontColor
	 *            文本颜色
	 * @param fontSize
	 *            文本大小
	 * @param words
	 *            文字内容
	 */
	public void addText(ScreenCAPActivity activity, float left, float top, int containerWidth, int containerHeigth,
			int fontColor, int fontSize, String words, int mid) {
		// Text items are complete when added, so they get type 20 and the current offset at once.
		// They are also indexed by mid for updateText and removal.
		DrawItem item = new DrawItem(2);
		item.setOptType(20);
		linePoint = new float[] { left, top };
		item.setPosition(linePoint);
		item.setId(mid);
		item.setContainerWidth(containerWidth);
		item.setContainerHeight(containerHeigth);
		item.setFontColor(fontColor);
		item.setFontSize(fontSize);
		item.setWords(words);
		item.setOffset(offset);

		items.add(item);
		itemsById.put(mid, item);
	}

	/**
	 * 更新输入文字
	 * 
	 * @param subTotalJsonData
	 *            本次添加的文字项
	 */
	public void updateText(JSONObject subTotalJsonData) {
		try {
			// Reads the new style, text and container size from the detail object. Removing and
			// re-adding moves the item to the end of items. An unknown mid gives a null item, and
			// the NullPointerException from setFontColor is not caught.
			JSONObject data = subTotalJsonData.getJSONObject("detail");
			int uid = subTotalJsonData.getInt("mid");
			DrawItem item = itemsById.get(uid);
			items.remove(item);
			item.setFontColor(HexColor.parseHex(data.getString("fontColor")));
			item.setFontSize(data.getInt("fontSize"));
			item.setWords(data.getString("words"));
			item.setContainerWidth(data.getInt("width"));
			item.setContainerHeight(data.getInt("height"));
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从画布中删除一个项目
	 */
	public void removeItemById(int id) {
		// Drops the item from both items and the id index, so later id lookups return null.
		DrawItem item = itemsById.get(id);
		items.remove(item);
		itemsById.remove(id);
	}

	/**
	 * 在某个项目上增加记录一个点包含x,y为int型的情况
	 */
	public void appendPointInt(JSONObject subTotalJsonData) {
		try {
			int uid = subTotalJsonData.getInt("mid");
			DrawItem item = itemsById.get(uid);
			JSONArray array = subTotalJsonData.getJSONObject("detail").getJSONArray(
					"data");
			// Only the last entry of the data array is used. An empty array makes
			// getJSONObject(-1) throw, and that exception is caught below with the item kept.
			JSONObject newPointJsonData = array.getJSONObject(array.length() - 1);
			float[] newPoint = new float[] { newPointJsonData.getInt("x"),
					newPointJsonData.getInt("y") };
			items.remove(item);
			item.getPoints().add(newPoint);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在某个项目上增加记录一个点包含x,y为double型的情况
	 */
	public void appendPointDouble(JSONObject subTotalJsonData) {
		try {
			JSONArray array = subTotalJsonData.getJSONObject("detail").getJSONArray(
					"data");
			int uid = subTotalJsonData.getInt("mid");
			DrawItem item = itemsById.get(uid);
			// Here the item is removed before the data entry is read. An empty data array
			// therefore throws after the removal, and the item is not added back.
			items.remove(item);
			JSONObject newPointJsonData = array.getJSONObject(array.length() - 1);
			float[] newPoint = new float[] { (float) newPointJsonData.getDouble("x"),
					(float) newPointJsonData.getDouble("y") };
			item.getPoints().add(newPoint);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入输入图片项目
	 */
	public void addImage(ScreenCAPActivity activity, Bitmap bitmap, String optData, int mid) {
		DrawItem item = new DrawItem(3);
		item.setBitmap(bitmap);
		item.setId(mid);
		item.setOptData(optData);
		item.setOptType(30);
		item.setOffset(offset);
		items.add(item);
		itemsById.put(mid, item);
	}

	/**
	 * 删除一个项目
	 */
	public void removeItem(int mid) {
		// Unlike removeItemById, this leaves the id in itemsById, so the item can still be found
		// by id after it leaves items.
		DrawItem item = itemsById.get(mid);
		items.remove(item);
	}

	public void applyScale(JSONObject subTotalJsonData) {
		try {
			int uid = subTotalJsonData.getInt("mid");
			DrawItem item = itemsById.get(uid);
			items.remove(item);
			JSONArray array = subTotalJsonData.getJSONObject("detail").getJSONArray(
					"data");
			// Scales in the data array multiply: [2, 0.5] gives 1.0, [2, 3] gives 6.0, and an
			// empty array gives 1.0. One product is appended to the item's scales per call.
			double scale = 1.0f;
			for (int i = 0, len = array.length(); i < len; i++) {
				scale = scale * array.getJSONObject(i).getDouble("scale");
			}
			item.getScales().add((float) scale);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void applyRotation(JSONObject subTotalJsonData) {
		try {
			int uid = subTotalJsonData.getInt("mid");
			DrawItem item = itemsById.get(uid);
			items.remove(item);
			JSONArray array = subTotalJsonData.getJSONObject("detail").getJSONArray(
					"data");
			// Angles are summed instead: [30, -10] gives 20, and an empty array gives 0.
			double angle = 0;
			for (int i = 0, len = array.length(); i < len; i++) {
				angle = angle + array.getJSONObject(i).getDouble("angle");
			}
			item.getRotations().add((float) angle);
			items.add(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void undo() {
		// Scans from the newest item back and removes only the first match: an item whose offset
		// equals the current offset and whose type is 10, 11, 12, 13, 14 or 16. If none matches,
		// nothing changes.
		for (int i = this.items.size() - 1; i >= 0; i--) {
			DrawItem item = this.items.get(i);
			if (item.getOffset() == offset) {
				int type = item.getType();
				if (item.getOffset() == offset && (type == 10 || type == 11
						|| type == 14 || type == 13 || type == 12
						|| type == 16)) {
					undoneItems.add(item);
					this.items.remove(item);
					break;
				}
			}
		}
	}

	public void redo() {
		// Takes the most recently undone item, so undoneItems must not be empty; get(-1) on an
		// empty list throws IndexOutOfBoundsException. The item returns to the end of items only
		// when its type is in the set undo accepts.
		DrawItem item = undoneItems.get(undoneItems.size() - 1);
		int type = item.getType();
		if (type == 10 || type == 11 || type == 14
				|| type == 13 || type == 12 || type == 16) {
			undoneItems.remove(item);
			items.add(item);
		}
	}

}
