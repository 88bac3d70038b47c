package com.pellaro.cbb.sound.record;

/**
 * 录音过程的回调。除特别说明外在录音的工作线程上调用。
 */
public interface SoundMesterCallBack {
	/** 录音出错，该段文件已删除 */
	void onRecordException(String tagetFilePath, String error);

	/** 没有可用的SD卡 */
	void onSdCardUnAvailable();

	/** 录音文件路径不可用 */
	void onInvalidFilePath(String targetFilePath, String error);

	/** 当前音量（振幅） */
	void onSignalChanged(double currentSingal);

	/** 开始合并分段文件 */
	void onFileJoining();

	/** 分段文件合并完成 */
	void onFileJoined();

	/** 分段文件合并失败 */
	void onFileJoinFailed();

	/** 检测到声音，正式开始计时 */
	void onRecordStart();

	/** 已暂停，filePath 为刚结束的一段 */
	void onPaused(String filePath, long recordTimeLenth);

	/** 录音结束；isOutOfTime 为真表示达到最大时长自动结束 */
	void onRecordFinished(boolean isOutOfTime, long allRecordTimeLength, long recordTimeLenth);

	/** 录音已取消，文件已删除 */
	void onRecordCancled();

	/** 约每秒一次的进度（在创建SoundRecorder的线程上调用） */
	void onRecordProgress(long allRecordTimeLength, long recordTimeLenth);

	/** 准备开始录一段 */
	void onPrepare();

	/** 删除了一段录音 */
	void onDeleted(String currentPath);
}
