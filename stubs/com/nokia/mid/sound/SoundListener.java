/*
 * Stand-in for the Nokia phone's com.nokia.mid.sound.SoundListener (Nokia Sound API,
 * served by no registry), which Attacked implements.
 */
package com.nokia.mid.sound;

public interface SoundListener {
	void soundStateChanged(Sound sound, int event);
}
