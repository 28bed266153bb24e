/*
 * Keeps undo and redo history for a drawing plate and its text and image items, as two lists whose
 * last element is the top. pushUndo, pushDrawAction, pushEraseAction, pushPageAction and
 * pushPointAction first empty the redo list; addToUndo appends without clearing. undo and redo
 * reverse or reapply the top action by its type code, through the group player given at
 * construction or the plate passed in, then move the entry to the other list. Drawn shapes cannot
 * be removed one by one, so undoing one rebuilds the plate bitmap by replaying the remaining
 * history.
 */
package com.seldato.edu.player;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UndoRedoManager {

	/**
	 * Used to attach and remove text and image items for types 20, 22, 30 and 32.
	 */
	private WacomViewGroupPlayer groupPlayer;
	/**
	 * Scratch holder for the point restored by types 23 and 31.
	 */
	private float[] lastPoint;
	protected Map<Integer, View> viewMap;
	protected List<View> viewList;
	/**
	 * Oldest action first; the last element is what undo reverses next.
	 */
	protected List<PlayerAction> undoStack;
	/**
	 * Filled by undo and drained by redo; recording a new action empties it so old actions are not
	 * reapplied over newer state.
	 */
	private List<PlayerAction> redoStack;

	/**
	 * View绘制Manager
	 * 
	 * @param groupPlayer
	 */
	public UndoRedoManager(
			WacomViewGroupPlayer groupPlayer) {
		this.groupPlayer = groupPlayer;
		this.viewMap = Collections.synchronizedMap(new HashMap<Integer, View>());
		this.viewList = new ArrayList<>();
		this.undoStack = new ArrayList<>();
		this.redoStack = new ArrayList<>();

	}
	
	/**
	 * Returns the live list, not a copy, so changes by callers alter the history.
	 */
	public List<PlayerAction> getUndoStack(){
		return undoStack;
	}

	/**
	 * 按撤消栈中的操作重新绘制
	 */
	public void redrawAll(WacomViewPlayer plate) {
		// Replays drawable entries in history order and refreshes once at the end: 10 and 11 are
		// drawn as strokes, 12 rectangles, 13 ovals, 14 arrows and 16 lines; other types are
		// skipped.
		int size = undoStack.size();
		for (int j = 0; j < size; j++) {
			int type = undoStack.get(j).getType();
			if (type == 10
					|| type == 11) {
				plate.drawStrokeAction(undoStack.get(j));
			}
			if (type == 14) {
				plate.drawArrowAction(undoStack.get(j));
			}
			if (type == 13) {
				plate.drawOvalAction(undoStack.get(j));
			}
			if (type == 12) {
				plate.drawRectAction(undoStack.get(j));
			}
			if (type == 16) {
				plate.drawLineAction(undoStack.get(j));
			}
		}

		plate.refresh();
	}

	/**
	 * A new action invalidates anything undone, so redo is cleared first.
	 */
	public void pushUndo(PlayerAction wEvent) {
		clearRedo();
		undoStack.add(wEvent);

	}

	/**
	 * Clears nothing; undo uses it to hand the reversed action over.
	 */
	public void pushRedo(PlayerAction wEvent) {
		
		redoStack.add(wEvent);

	}

	/**
	 * 撤消上一步的操作
	 */
	public void undo(WacomViewPlayer plate, boolean refresh) {
		// Always false here, passed through to the group player's remove calls.
		boolean bJustClearPad = false;
		// An empty undo list makes this a no-op.
		if (undoStack.size() >= 1) {

			PlayerAction actionWE = undoStack.get(undoStack.size() - 1);

			switch (actionWE.getType()) {
			case 20:
				// Type 20 is undone by removing the text item and type 22 by attaching it again;
				// redo does the opposite.
				groupPlayer.removeTextItem(actionWE.getContentView(), refresh, bJustClearPad);
				break;
			case 21:
				// Restores the position, text and size recorded before the edit; redo applies the
				// new values in the same order.
				actionWE.getContentView().setPosition(actionWE.getOldLeft(), actionWE.getOldTop(), refresh);
				actionWE.getContentView().setText(actionWE.getOldText(), refresh);
				actionWE.getContentView().resize(actionWE.getOldWidth(), actionWE.getOldHeight(), refresh);
				break;
			case 22:
				groupPlayer.attachTextItem(actionWE.getContentView(), refresh);
				break;
			case 30:
				groupPlayer.removeImageItem(actionWE.getImageView(), refresh, bJustClearPad);
				break;
			case 10:
			case 11:
				// 清空画板后重绘除最后一步外的笔迹
				plate.recreateBitmap();
				// The plate was just recreated, so every earlier drawable entry is replayed,
				// stopping at size-1 to leave out the top one; for history [stroke, rect, stroke]
				// only the first two are redrawn.
				for (int j = 0, size = undoStack.size()-1; j < size; j++) {
					if (undoStack.get(j).getType() == 10
							|| undoStack.get(j).getType() == 11) {
						plate.drawStrokeAction(undoStack.get(j));
					} else if (undoStack.get(j).getType() == 14) {
						plate.drawArrowAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 13){
						plate.drawOvalAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 12){
						plate.drawRectAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 16){
						plate.drawLineAction(undoStack.get(j));
					}
				}

				if (refresh) {
					plate.refresh();
				}

				break;
			case 12:
			case 13:
			case 14:
			case 16:
				// Same rebuild as for strokes, for rectangle, oval, arrow and line entries on top.
				plate.recreateBitmap();

				for (int j = 0, size = undoStack.size()-1; j < size; j++) {
					if (undoStack.get(j).getType() == 10
							|| undoStack.get(j).getType() == 11) {
						plate.drawStrokeAction(undoStack.get(j));
					} else if (undoStack.get(j).getType() == 14) {
						plate.drawArrowAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 13){
						plate.drawOvalAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 12){
						plate.drawRectAction(undoStack.get(j));
					}else if(undoStack.get(j).getType() == 16){
						plate.drawLineAction(undoStack.get(j));
					}
				}

				if (refresh) {
					plate.refresh();
				}

				break;
			case 23:
				// The first recorded point is the size before the resize, truncated to int for the
				// content view; redo uses the last point.
				lastPoint = (float[]) actionWE.getPoints().get(0);
				actionWE.getContentView()
						.resize((int) lastPoint[0], (int) lastPoint[1],
								refresh);
				break;
			case 24:
				// Restores the opposite of the recorded lock state; the entry then moves to redo.
				actionWE.getContentView().setLock(
						!actionWE.isLocked());
				break;
			case 32:
				groupPlayer.attachImageItem(actionWE.getImageView(), refresh);
				break;
			case 34:
				// Undo divides 1 by each recorded factor, so scales [2, 1.5] give 1/3, while redo
				// multiplies them to 3.
				List<Float> undoUpList = actionWE.getScales();
				float finalWidth = 1;
				for (int i = 0, size = undoUpList.size(); i < size; i++) {
					finalWidth = finalWidth / undoUpList.get(i);
				}
				actionWE.getImageView().scale(finalWidth, refresh);
				break;
			case 35:
				// Same rule as type 24, the opposite of the recorded lock, applied to the image
				// view.
				actionWE.getImageView().setLock(
						actionWE.isLocked() ? false : true);
				break;
			case 33:
				List<Float> undoAngleList = actionWE.getAngles();
				// Each recorded angle is rotated back negated, with refresh forced off for every
				// step whatever refresh says.
				for (int i = 0, size = undoAngleList.size(); i < size; i++) {
					float angle = undoAngleList.get(i);
					actionWE.getImageView().rotate(-angle, false);
				}
				break;
			case 31:
				// Image views take the first point as floats, without truncation.
				lastPoint = (float[]) actionWE.getPoints().get(0);
				actionWE.getImageView().resize(lastPoint[0],
						lastPoint[1], refresh);
				break;
			default:
				break;
			}

			// The entry moves to redo only after its effect is reversed, so the next redo finds it
			// on top.
			pushRedo(actionWE);
			undoStack.remove(actionWE);

		}
	}

	/**
	 * 恢复上一步的操作
	 */
	public void redo(WacomViewPlayer plate, boolean refresh) {
		// Reapplies the top redo entry, mirroring undo for each type, then moves it back onto the
		// undo list.
		if (redoStack.size() >= 1) {
			PlayerAction actionWE = redoStack.get(redoStack.size() - 1);
			switch (actionWE.getType()) {
			case 20:
				groupPlayer.attachTextItem(actionWE.getContentView(), refresh);
				break;
			case 22:
				groupPlayer.removeTextItem(actionWE.getContentView(), refresh,
						 false);
				break;
			case 30:
				groupPlayer.attachImageItem(actionWE.getImageView(), refresh);
				break;
			case 32:
				groupPlayer.removeImageItem(actionWE.getImageView(), refresh,
						 false);
				break;
			case 10:
			case 11:
				// No rebuild is needed: the action is newest in history, so drawing it over the
				// current bitmap restores the state.
				plate.drawStrokeAction(actionWE);
				if (refresh) {
					plate.refresh();
				}
				break;
			case 12:
				plate.drawRectAction(actionWE);
				if (refresh) {
					plate.refresh();
				}
				break;
			case 13:
				plate.drawOvalAction(actionWE);
				if (refresh) {
					plate.refresh();
				}
				break;
			case 14:
				plate.drawArrowAction(actionWE);
				if (refresh) {
					plate.refresh();
				}
				break;
			case 16:
				plate.drawLineAction(actionWE);
				if (refresh) {
					plate.refresh();
				}
				break;
			case 23:
				// Uses the last recorded point, the size after the resize.
				float[] nextPoint = (float[]) actionWE.getPoints()
						.get(actionWE.getPoints().size() - 1);
				actionWE.getContentView().resize((int) nextPoint[0], (int) nextPoint[1],
						refresh);
				break;
			case 24:
				// Redo applies the recorded lock state; the entry then moves back to undo.
				actionWE.getContentView().setLock(
						actionWE.isLocked());
				break;
			case 21:
				actionWE.getContentView().setPosition(actionWE.getNewLeft(), actionWE.getNewTop(), refresh);
				actionWE.getContentView().setText(actionWE.getNewText(), refresh);
				actionWE.getContentView().resize(actionWE.getNewWidth(), actionWE.getNewHeight(), refresh);
				break;
			case 34:
				List<Float> redoUpList = actionWE.getScales();
				float finalWidth = 1;
				for (int i = 0, size = redoUpList.size(); i < size; i++) {
					float up = redoUpList.get(i);
					finalWidth = finalWidth * up;
				}
				actionWE.getImageView().scale(finalWidth, refresh);
				break;
			case 35:
				actionWE.getImageView().setLock(
						actionWE.isLocked());
				break;
			case 33:
				List<Float> undoAngleList = actionWE.getAngles();
				// Rotates by each recorded angle in order, refresh forced off.
				for (int i = 0, size = undoAngleList.size(); i < size; i++) {
					float angle = undoAngleList.get(i);
					actionWE.getImageView().rotate(angle, false);
				}
				break;
			case 31:
				int size = actionWE.getPoints().size();
				System.out.println(size);
				float[] nextMovePoint = (float[]) actionWE.getPoints().get(
						actionWE.getPoints().size() - 1);
				actionWE.getImageView().resize(nextMovePoint[0],
						nextMovePoint[1], refresh);
				break;
			default:
				break;
			}
			// Added straight to the list rather than through pushUndo, which would empty the
			// remaining redo entries.
			undoStack.add(actionWE);
			redoStack.remove(actionWE);
		}
	}

	/**
	 * Records only types 22 and 32; any other type is dropped, though redo is still cleared.
	 */
	public void pushPageAction(PlayerAction wEvent) {

		clearRedo();
		int type = wEvent.getType();
		if (type == 22) {
			undoStack.add(wEvent);
		} else if (type == 32) {
			undoStack.add(wEvent);
		}
	}
	/**
	 * Appends without clearing redo, unlike the push methods.
	 */
	public void addToUndo(PlayerAction wEvent){
		undoStack.add(wEvent);
	}
	

	/**
	 * Records only types 23 and 31; other types are dropped after redo is cleared.
	 */
	public void pushPointAction(PlayerAction wEvent) {
		clearRedo();
		int type = wEvent.getType();
		if (type == 23) {
			undoStack.add(wEvent);
		} else if (type == 31) {
			undoStack.add(wEvent);
		}

	}

	/**
	 * pushDrawAction and pushEraseAction both behave exactly like pushUndo.
	 */
	public void pushDrawAction(PlayerAction wEvent) {
		clearRedo();
		undoStack.add(wEvent);
	}

	public void pushEraseAction(PlayerAction wEvent) {
		clearRedo();
		undoStack.add(wEvent);
	}

	public void clearRedo() {
		redoStack.clear();
	}

}
