/*
 * Wraps redrawAll in a Runnable, so the repaint can be handed to anything that runs Runnables.
 */
package com.seldato.edu.player;

/**
 * Repaints the board from the undo stack after actions were taken off it.
 */
class RefreshTask implements Runnable {
	private final WacomViewPlayer view;

	RefreshTask(WacomViewPlayer view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.redrawAll();
	}
}
