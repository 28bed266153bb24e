/*
 * Maps raw pen coordinates onto screen pixels. setBounds records the pen's coordinate box and
 * recomputes width, height and orientation. setScreenSize then derives one scale per axis from
 * that box. toScreenX and toScreenY subtract the box minimum and multiply by the scale. The scales
 * start at 1 and setBounds does not refresh them, so the screen size must be set again after the
 * bounds change.
 */
package com.seldato.edu.pen;

import java.io.Serializable;

public class PenDataManager implements Serializable {
	private static final long serialVersionUID = -7445909216349496484L;
	public float pointX;
	public float pointY;

	public float width = 13000;
	public float height = 11000;
	public float minX = -5500;
	public float minY = 0;
	public float maxX = 7500;
	public float maxY = 11000;
	// 1: pen axes run with the screen, 2: pen axes are swapped
	public int orientation = 1;

	private float scaleX = 1;
	private float scaleY = 1;

	public PenDataManager() {
		computeDimensions();
	}

	public void setBounds(float aminX, float aminY, float amaxX, float amaxY) {
		minX = aminX;
		minY = aminY;
		maxX = amaxX;
		maxY = amaxY;

		computeDimensions();
	}

	/**
	 * A positive product means both spans run the same way. For example, bounds (5000, 100, -5361,
	 * 13777) give 10361 * -13677 < 0: orientation 2, width 13677, height 10361.
	 */
	public void computeDimensions() {

		if ((minX - maxX) * (minY - maxY) > 0) {
			orientation = 1;
			width = Math.abs(maxX - minX);
			height = Math.abs(maxY - minY);
		} else {
			orientation = 2;
			height = Math.abs(maxX - minX);
			width = Math.abs(maxY - minY);
		}
	}

	/**
	 * Call after setBounds. A negative span gives a negative scale, which mirrors that axis.
	 */
	public void setScreenSize(float screenWidth, float screenHeight) {
		if (orientation == 1) {
			scaleX = screenWidth / (maxX - minX);
			scaleY = screenHeight / (maxY - minY);
		} else {
			scaleX = screenHeight / (maxX - minX);
			scaleY = screenWidth / (maxY - minY);
		}
	}

	public float toScreenX(long x) {
		// With the default bounds and a 1300-pixel-wide screen, scaleX is 1300 / 13000 = 0.1, so x
		// 4500 maps to (4500 + 5500) * 0.1 = 1000.
		return (x - minX) * scaleX;
	}

	public float toScreenY(long y) {
		return (y - minY) * scaleY;
	}
}
