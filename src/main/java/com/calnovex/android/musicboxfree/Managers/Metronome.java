/*
 * Plays a click track: start arms it only when GUIManager's metronome settings are on, and update,
 * called repeatedly, plays a click each time more than tempo milliseconds have passed.
 */
package com.calnovex.android.musicboxfree.Managers;

import java.util.Calendar;

public class Metronome {
	public int tempo = 1000;
	public int bpmeasure = 4;
	private int currentBeat = 1;
	public int pickupBeats = 2;
	private boolean bPlaying = false;
	private long timestamp;
	

	private static Metronome instance = null;

	protected Metronome() {
	}

	public static Metronome getInstance() {
		if (instance == null) {
			instance = new Metronome();
		}
		return instance;
	}

	public void start() {
		if (GUIManager.getInstance().getMetronomeSettings().bIsOn) {
			timestamp = Calendar.getInstance().getTimeInMillis();
			bPlaying = true;
			// Starts mid-measure so pickup beats lead into the downbeat: bpmeasure 4 and
			// pickupBeats 2 give beat 3, so the clicks run 3, 4, then the accented 1. Zero pickups
			// would give 5, hence the reset.
			currentBeat = bpmeasure - pickupBeats + 1;
			
			if (pickupBeats == 0)
				currentBeat = 1;
		}
	}
	
	public void update (){
		
		if (bPlaying && Calendar.getInstance().getTimeInMillis() - timestamp > tempo) {
			timestamp = Calendar.getInstance().getTimeInMillis();
			if (currentBeat == 1) {
				World.getInstance().mAssets.mSoundClick1.play();
			} else
				World.getInstance().mAssets.mSoundClick2.play();
			currentBeat++;
			if (currentBeat > bpmeasure)
				currentBeat = 1;
		}
	}
	
	public void stop(){
		bPlaying = false;
		currentBeat = 1;
	}

}
