/*
 * Stand-in for the Nokia phone's com.nokia.mid.ui.FullCanvas (Nokia UI API, served by no
 * registry): a full-screen Canvas, so the left soft key reaches keyPressed as -6, and the
 * keypad's 2, 4, 6, 8, 5 give UP, LEFT, RIGHT, DOWN, FIRE as on the Nokia phones.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}

	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2:
			return UP;
		case KEY_NUM4:
			return LEFT;
		case KEY_NUM6:
			return RIGHT;
		case KEY_NUM8:
			return DOWN;
		case KEY_NUM5:
			return FIRE;
		default:
			return super.getGameAction(keyCode);
		}
	}
}
