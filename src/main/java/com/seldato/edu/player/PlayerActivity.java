/*
 * Gives player screens one set of public fields that replayed items and actions read: the view
 * scale, draw mode, undo history, board view and text defaults. scalar is static, so one value
 * applies to every screen in the process.
 */
package com.seldato.edu.player;

import com.seldato.edu.fremework.BaseActivity;

/**
 * A screen that shows a board: the drawing view, its undo history (strokes and the text and image
 * items), the draw mode and the text settings that replayed items take.
 */
public abstract class PlayerActivity extends BaseActivity {
	/** View pixels per recorded pixel. */
	public static float scalar = 1f;
	/** 10 draws, 11 erases. */
	public int drawMode = 10;
	public UndoRedoManager actionHistory;
	public WacomViewPlayer canvasView;
	public int fontSize = 24;
	public int fontStyle;
	/** The recorded mid that the next text item takes. */
	public int nextItemId;
}
