/*
 * Stand-in for the Nokia phone's com.nokia.mid.ui.DirectGraphics (Nokia UI API, served by
 * no registry): the members Attacked calls; DirectUtils gives one drawing through MIDP 2.0.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	int FLIP_HORIZONTAL = 1;

	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
