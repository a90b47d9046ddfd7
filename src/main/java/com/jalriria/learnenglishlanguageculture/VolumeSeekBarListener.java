/*
 * Sets the music stream volume through the search screen's audio manager, directly from a seek
 * bar's progress, on every change.
 */
package com.jalriria.learnenglishlanguageculture;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SearchWord searchWord;

    VolumeSeekBarListener(SearchWord searchWord)
    {
        this.searchWord = searchWord;
    }

    /**
     * Progress is used unchanged as the volume index, and flags of 0 show no system volume panel.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        //adjust dependant on progress
        searchWord.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
