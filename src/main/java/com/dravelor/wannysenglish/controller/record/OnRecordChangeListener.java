/*
 * Callbacks for volume level, elapsed seconds with the file path, and recording failure.
 */
package com.dravelor.wannysenglish.controller.record;

/**
 * 修改录制声音以及录制时间提示
 * 
 */
public interface OnRecordChangeListener {
	void onVolumnChanged(int paramInt1, int paramInt2);

	void onTimeChanged(int paramInt, String paramString);

	void error();
}
