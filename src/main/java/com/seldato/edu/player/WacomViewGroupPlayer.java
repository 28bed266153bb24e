/*
 * Lays out the player's drawing canvas together with text and image items, and records item
 * changes in the player's action history. Add methods build an item, make it a child only when
 * animated is true, register it and push an add action to undo. Attach methods register an
 * existing item without recording anything, and remove methods unregister an item and can record a
 * page action. Each add or select sets the current textItem or imageItem, which the move, scale,
 * rotate, opacity, delete and end-edit methods then act on, so an add or select must come first.
 */
package com.seldato.edu.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.seldato.edu.R;
import com.image.display.ImageDisplayer;

/**
 * Hosts the drawing canvas together with text and image items. Each item is tracked in
 * actionHistory's viewMap by its mid and also in viewList.
 */
public class WacomViewGroupPlayer extends ViewGroup {

	/**
	 * Supplies the canvas view, font settings and actionHistory; setPlayer must be called before
	 * the item and canvas methods run.
	 */
	private PlayerActivity player;

	/**
	 * Current item for the text methods: the last one created by addTextItem or chosen by
	 * selectTextItem, and null until then.
	 */
	private TextItem textItem = null;
	/**
	 * Current item for the image and shape methods, set by the image add and select methods, and
	 * null until then.
	 */
	private ImageItem imageItem = null;



	public WacomViewGroupPlayer(Context context) {
		super(context);
	}

	public WacomViewGroupPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置当前的播放器
	 * 
	 * @param player
	 */
	public void setPlayer(PlayerActivity player) {
		this.player = player;
	}

	/**
	 * 设置播放器的背景
	 * 
	 * @param bgType
	 */
	public void setBackground(int bgType) {
		// Codes other than 1 to 4 leave the background unchanged, and 4 uses a drawable instead of
		// a flat color.
		switch (bgType) {

		case 1:
			setBackgroundColor(Color.rgb(255, 255, 255));
			break;
		case 2:
			setBackgroundColor(Color.rgb(13, 13, 13));
			break;
		case 3:
			setBackgroundColor(Color.rgb(0, 86, 31));
			break;

		case 4:
			setBackgroundResource(R.drawable.bgset_paper_big_bg);
			break;
		}
	}

	/**
	 * 设置画布可见
	 * 
	 * @param visible
	 */
	public void setCanvasVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the canvas measured and laid out while it is hidden.
		player.canvasView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置画布可用状态
	 * 
	 * @param enabled
	 */
	public void setCanvasEnabled(boolean enabled) {
		player.canvasView.setEnabled(enabled);
	}

	// ------------------------------------------------------------
	// Text View
	// ------------------------------------------------------------

	/**
	 * 添加文字输入区域
	 */
	public void addTextItem(int note_x, int note_y, int note_width, int note_height, String text,
			int fontColor, boolean animated) {
		// The new text takes the player's current fontSize and fontStyle.
		textItem = new TextItem(player, note_x, note_y, note_width, note_height, player.fontSize,
				player.fontStyle, text, fontColor);
		if (animated == true) {
			// Without animation the item is still registered and recorded but never becomes a
			// child view, so it is not drawn.
			addView(textItem);
			// addView puts the item last in drawing order; moving the canvas to the front keeps
			// strokes drawn above the item.
			this.bringChildToFront(player.canvasView);
			player.canvasView.postInvalidate();
		}
		player.actionHistory.viewMap.put(textItem.getMid(), textItem);
		player.actionHistory.viewList.add(textItem);

		// The add is pushed to undo as type 20 with the item attached.
		PlayerAction pa = new PlayerAction(2);
		pa.setType(20);
		pa.setTextItem((TextItem) textItem);
		player.actionHistory.pushUndo(pa);
	}

	/**
	 * 删除tv ，删除动画 是否记录在历史中
	 */
	public void removeTextItem(TextItem view, boolean animated, boolean record) {
		// The item leaves both indexes even when animated is false, so selecting it by its mid
		// afterwards fails.
		player.actionHistory.viewMap.remove(view.getMid());
		player.actionHistory.viewList.remove(view);
		if (animated == true) {
			this.removeView((TextItem) view);
		}
		if (record == true) {
			// A recorded removal goes to the page actions rather than the undo stack, with equal
			// start and end times.
			PlayerAction pa = new PlayerAction(2);
			pa.setStartTime(System.currentTimeMillis());
			pa.setEndTime(System.currentTimeMillis());
			pa.setType(22);
			pa.setTextItem((TextItem) view);
			player.actionHistory.pushPageAction(pa);
		}
	}

	/**
	 * 将已有的文字视图加入画布
	 */
	public void attachTextItem(TextItem item, boolean animated) {
		// Unlike addTextItem, this pushes nothing to history.
		if (animated == true) {
			addView(item);
			this.bringChildToFront(player.canvasView);
			player.canvasView.postInvalidate();
		}
		player.actionHistory.viewMap.put(item.getMid(), item);
		player.actionHistory.viewList.add(item);
	}

	/**
	 * 更新文字视图，文字视图内容，坐标高度，宽度，是否需要动画
	 */
	public void updateTextItem(TextItem view, String string, String newText, int oLeftMargin,
			int oTopMargin, int oWidth, int oHeight, int newWidth, int newLeftMargin,
			int newHeight, int newTopMargin, boolean animated) {

		// 移动画布
		view.setPosition(newLeftMargin, newTopMargin, animated);
		// 发送消息更改text
		view.setText(newText, animated);
		// 发送消息 更改size宽高
		view.setItemWidth(newWidth, animated);
		view.setItemHeight(newHeight, animated);

		// 保存命令为更新
		PlayerAction pa = new PlayerAction(2);
		// The view is already updated above; the action keeps the old text (passed as string) and
		// old geometry beside the new values.
		pa.setStartTime(System.currentTimeMillis());
		pa.setType(21);
		pa.setTextItem((TextItem) view);
		pa.setOldText(string);
		pa.setNewText(newText);
		pa.setOldLeft(oLeftMargin);
		pa.setOldTop(oTopMargin);
		pa.setOldWidth(oWidth);
		pa.setOldHeight(oHeight);
		pa.setNewWidth(newWidth);
		pa.setNewLeft(newLeftMargin);
		pa.setNewHeight(newHeight);
		pa.setNewTop(newTopMargin);
		pa.setEndTime(System.currentTimeMillis());
		player.actionHistory.pushUndo(pa);
	}

	/**
	 * 选择对应的textItem，选中
	 *
	 * @param tid
	 */
	public void selectTextItem(int tid) {
		// tid must be the mid of a TextItem in viewMap: a missing id makes select throw
		// NullPointerException, and an image id throws ClassCastException.
		textItem = (TextItem) player.actionHistory.viewMap.get(tid);
		textItem.select();
	}

	/**
	 * 移动文字
	 * 
	 * @param x
	 * @param y
	 */
	public void moveTextItem(int x, int y, boolean animated) {
		textItem.move(x, y, animated);
	}

	/**
	 * 结束文本输入
	 */
	public void endTextEdit() {
		textItem.endEdit();
	}

	// ------------------------------------------------------------
	// Image View
	// ------------------------------------------------------------

	/**
	 * 画布上添加图片
	 * 
	 * @param bmp
	 * @param id
	 * @param note_x
	 * @param note_y
	 * @param animated
	 */
	public void addImageItem(Bitmap bmp, int id, int note_x, int note_y, boolean animated) {
		// A null bitmap adds and records nothing.
		if (bmp != null) {
			imageItem = new ImageItem(player, note_x, note_y, bmp, id);
			if (animated == true) {
				addView(imageItem);
				this.bringChildToFront(player.canvasView);
				player.canvasView.postInvalidate();
			}
			player.actionHistory.viewMap.put(imageItem.getMid(), imageItem);
			player.actionHistory.viewList.add(imageItem);

			// Recorded as type 30, the same type that addImageItemFromUrl uses.
			PlayerAction pa = new PlayerAction(3);
			pa.setType(30);
			pa.setImageItem((ImageItem) imageItem);
			player.actionHistory.pushUndo(pa);
		}
	}

	/**
	 * 添加图片
	 * 
	 * @param context
	 * @param filePath
	 * @param id
	 * @param note_x
	 * @param note_y
	 * @param animated
	 */
	public void addImageItemFromUrl(WacomViewGroupPlayer wg, Context context, String filePath,
			int id, int note_x, int note_y, int width, int height, boolean animated) {
		// A null path adds and records nothing.
		if (filePath != null) {
			// The item exists before its picture is loaded; ImageDisplayer fills it from filePath.
			imageItem = new ImageItem(wg, player, note_x, note_y, filePath, id, width, height);
			// 加载图片
			ImageDisplayer imageDisplayer = new ImageDisplayer(
					player.getApplicationContext());
			imageDisplayer.display(imageItem, filePath);
			if (animated == true) {
				addView(imageItem);
				this.bringChildToFront(player.canvasView);
				player.canvasView.postInvalidate();
			}
			player.actionHistory.viewMap.put(imageItem.getMid(), imageItem);
			player.actionHistory.viewList.add(imageItem);

			PlayerAction pa = new PlayerAction(3);
			pa.setType(30);
			pa.setImageItem((ImageItem) imageItem);
			player.actionHistory.pushUndo(pa);
		}
	}

	/**
	 * 删除图片
	 * 
	 * @param iv
	 *            图片视图
	 * @param animated
	 *            是否移动画布
	 * @param record
	 *            是否记下数
	 */
	public void removeImageItem(ImageItem iv, boolean animated, boolean record) {
		// As in removeTextItem, the item is unregistered whatever animated is, and a recorded
		// removal goes to the page actions as type 32.
		player.actionHistory.viewMap.remove(iv.getMid());
		player.actionHistory.viewList.remove(iv);
		if (animated == true) {
			this.removeView((ImageItem) iv);
		}
		if (record == true) {
			PlayerAction pa = new PlayerAction(3);
			pa.setStartTime(System.currentTimeMillis());
			pa.setEndTime(System.currentTimeMillis());
			pa.setType(32);
			pa.setImageItem((ImageItem) iv);
			player.actionHistory.pushPageAction(pa);
		}
	}

	/**
	 * Registers an existing image item without recording history; it becomes a child only when
	 * animated is true.
	 */
	public void attachImageItem(ImageItem item, boolean animated) {
		if (animated == true) {
			addView(item);
			this.bringChildToFront(player.canvasView);
			player.canvasView.postInvalidate();
		}
		player.actionHistory.viewMap.put(item.getMid(), item);
		player.actionHistory.viewList.add(item);
	}

	/**
	 * 选择对应imageitem
	 * 
	 * @param tid
	 */
	public void selectImageItem(int tid) {
		// tid must be the mid of an ImageItem: a text entry throws ClassCastException and a
		// missing one throws NullPointerException.
		imageItem = (ImageItem) player.actionHistory.viewMap.get(tid);
		imageItem.select();
	}

	/**
	 * 移动图片
	 * 
	 * @param x
	 * @param y
	 */
	public void moveImageItem(float x, float y, boolean animated) {
		imageItem.move(x, y, animated);
	}

	/**
	 * 结束图片结束
	 */
	public void endImageEdit() {
		imageItem.endEdit();
	}

	/**
	 * 选择对应imageitem以便缩放
	 */
	public void selectImageItemAlt(int tid) {
		// Same lookup as selectImageItem, but prepares the item for the scaling that
		// scaleImageItem applies.
		imageItem = (ImageItem) player.actionHistory.viewMap.get(tid);
		imageItem.selectForScale();
	}

	/**
	 * 
	 * @param scaleFactor
	 * @param animated
	 */
	public void scaleImageItem(double scaleFactor, boolean animated) {
		imageItem.scale(scaleFactor, animated);
	}

	/**
	 * 旋转
	 */
	public void rotateImageItem(float angle, boolean animated) {
		imageItem.rotate(angle, animated);
	}

	/*
	 * Shape Group :: DeleteMenu
	 */
	public void selectShapeItem(int tid) {
		// Shape items are ImageItems in viewMap; selecting one makes it the current imageItem for
		// setImageOpacity and deleteImageItem.
		imageItem = (ImageItem) player.actionHistory.viewMap.get(tid);
		imageItem.selectShape();
	}

	/*
	 * Shape Group :: Transparency Control
	 */
	public void setImageOpacity(float opacity, boolean animated) {
		imageItem.setOpacity(opacity, animated);
	}

	/*
	 * Shape Group :: Delete Item
	 */
	public void deleteImageItem() {
		// Only the item's own deleteItem runs here; this method leaves viewMap and viewList
		// untouched.
		imageItem.deleteItem();
	}

	// Measure and Layout Children
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measure Width
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Measure Height
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The size is taken from each spec whatever its mode, and the same values go to
		// measureChildren and become this group's size.
		measureChildren(widthSize, heightSize);
		setMeasuredDimension(widthSize, heightSize);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Each child is placed by its type, and a child of any other type is not laid out.
				View currentView = getChildAt(i);

				// Layout coordinates are relative to this group, so the canvas spans 0,0 to r - l
				// by b - t.
				if (currentView instanceof WacomViewPlayer) {
					(currentView).layout((int) 0, (int) 0, r - l, b - t);
				} else if (currentView instanceof TextItem) {
					// A text item is placed at posX, posY with its box size, while an image item
					// positions itself through updateLayout.
					TextItem textView = (TextItem) currentView;
					textView.layout(textView.posX, textView.posY, textView.posX + textView.boxWidth,
							textView.posY + textView.boxHeight);
				} else if (currentView instanceof ImageItem) {
					((ImageItem) currentView).updateLayout();
				}
			}
		}
	}
}
