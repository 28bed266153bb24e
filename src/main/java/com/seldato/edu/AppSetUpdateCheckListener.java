/*
 * Each toggle of the settings switch sets the static AppConfig.autoUpdate field to the switch's
 * new checked state, and every other reader of that field in the process sees it at once.
 */
package com.seldato.edu;

import android.widget.CompoundButton;

import com.seldato.edu.storage.AppConfig;

/**
 * 监听设置开关
 * 
 */
class AppSetUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppSetActivity activity;

	/**
	 * Mirrors the switch state into AppConfig.autoUpdate, which AppSetActivity saves.
	 */
	AppSetUpdateCheckListener(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only updates memory. Nothing here saves the value.
		AppConfig.autoUpdate = isChecked;
	}
}
