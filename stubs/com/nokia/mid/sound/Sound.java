/*
 * Stand-in for the Nokia phone's com.nokia.mid.sound.Sound (Nokia Sound API, served by no
 * registry). The speaker is the phone's device: this stand-in plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type) {
	}

	/**
	 * Silent here, unlike Nokia's.
	 */
	public void play(int loop) {
	}

	public void stop() {
	}
}
