/*
 * Seek bar listener that sets the music stream volume to the bar's progress on every change,
 * whether a user or code made it; touch start and stop do nothing.
 */
package com.jalriria.learnenglishlanguageculture;

import android.media.AudioManager;
import android.widget.SeekBar;

class SettingsVolumeListener implements SeekBar.OnSeekBarChangeListener{
		final Settings settings;
		
	SettingsVolumeListener(Settings settings){
		this.settings = settings;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// The progress value is used directly as the volume index, and flags 0 request no volume
		// panel or sound with the change.
		settings.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
