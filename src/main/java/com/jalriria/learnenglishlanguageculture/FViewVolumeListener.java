/*
 * Seek bar listener that sets the music stream volume to the bar's progress on every change.
 */
package com.jalriria.learnenglishlanguageculture;

import android.media.AudioManager;
import android.widget.SeekBar;

class FViewVolumeListener implements SeekBar.OnSeekBarChangeListener{

	final FView owner;
	
	FViewVolumeListener(FView fView){
		owner = fView;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used directly as the volume index. Flag 0 shows no system volume panel.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		
	}

}
