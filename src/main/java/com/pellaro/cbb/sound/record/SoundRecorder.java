/*
 * Records microphone audio as AMR segment files with MediaRecorder, supports pause and resume by
 * writing a new segment file on each resume, and on a normal stop appends every later segment onto
 * the first. Each public action first asks checkState whether the current RecordState allows it,
 * then changes state and hands the recorder work to a new thread. The private stop(isPause,
 * isCancle, isTimeOut) thread releases the recorder, saves a RecordInfo for currentRecordFile, and
 * then deletes, reports the pause, or joins and finishes. A Handler poll loop reads amplitude to
 * find when sound really began, which starts a Timer whose messages drive progress callbacks and
 * the auto-stop at the maximum length. Threads share currentRecordFile, startTime and state;
 * resume and delete treat currentRecordFile returning to null as the sign that the stop thread is
 * done.
 */
package com.pellaro.cbb.sound.record;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pellaro.cbb.sound.record.define.Method;
import com.pellaro.cbb.sound.record.define.RecordInfo;
import com.pellaro.cbb.sound.record.define.RecordState;
import com.pellaro.cbb.sound.record.exception.InvalidateStateException;
import com.pellaro.cbb.sound.record.util.AmrFileJoinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @描述: 录音类
 */
public class SoundRecorder {
	// <editor-fold desc="录音属性">
	private final String tag = "SoundRecorder";

	/**
	 * Static and changed at runtime: it starts at 100 ms and the poll task raises it to 300 ms
	 * once the start is detected. Nothing here sets it back to 100, so later recordings and other
	 * instances poll at 300 ms from the first poll.
	 */
	private static int POLL_INTERVAL = 100;

	/**
	 * Built without a Looper, so it runs on the thread that created this SoundRecorder. Message 1
	 * comes from MyTimerTask about once a second; for example, with 5000 ms of saved segments and
	 * 2300 ms into this one, the total is 7300 ms.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (state == RecordState.recording && startTime > 0) {
					long currentRecordTimeLength = System.currentTimeMillis()
							- startTime;
					long currentAllRecordTimeLength = allRecordTimeLength
							+ currentRecordTimeLength;
					Log.i(tag, "当前录音文件时长：" + currentRecordTimeLength + "毫秒。");
					Log.i(tag, "当前所有录音文件时长：" + currentAllRecordTimeLength
							+ "秒。");

					// A maximum of 0 means no limit. State goes to free before stop(false, false,
					// true), so the poll loop and this handler stop acting, and onRecordFinished
					// receives isTimeOut true.
					if (maxVoiceTimeLength > 0
							&& currentAllRecordTimeLength >= maxVoiceTimeLength) {
						Log.i(tag, "录音文件达到指定时长，将停止录音！");
						state = RecordState.free;
						stop(false, false, true);
					}
					// stop only starts a thread, so this progress callback still fires in the same
					// message that triggered the auto-stop.
					if (callBack != null) {
						try {
							callBack.onRecordProgress(
									currentAllRecordTimeLength,
									currentRecordTimeLength);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			super.handleMessage(msg);
		}
	};

	private MediaRecorder mRecorder = null;// 录音类实例
	private String targetFile = null;// 输出文件路径
	private String targetFilePath = null;// 输出目录
	/**
	 * Set by doRecord and cleared in the stop thread's finally block; pauseStart and
	 * deleteCurrentRecord wait on it becoming null.
	 */
	private String currentRecordFile = null;// 当前录音文件路径
	private SoundMesterCallBack callBack = null;// 分贝监听回调
	private RecordState state = RecordState.free;// 当前录音状态
	private long maxVoiceTimeLength = 0;// 最大录音时长(毫秒)
	private long recordTimeLength = 0;// 当前录音时长（毫秒）
	/**
	 * Kept equal to the sum of the times in recordList: the stop thread adds to it and the delete
	 * methods subtract from it.
	 */
	private int allRecordTimeLength = 0;// 所录制文件总时长（毫秒）
	/**
	 * Lets the poll task assume recording has started when 1000 ms pass with no amplitude signal.
	 */
	private long prepareStartTime = 0;// 录音准备开始时间
	/**
	 * Stays 0 until the poll task detects the real start; segment and progress lengths count from
	 * here, not from prepare().
	 */
	private long startTime = 0;// 当前录音开始时间
	private Timer timer;
	private TimerTask mTimerTask;

	/**
	 * The first entry is the file started by start(); entries after it are temp files from
	 * resumes. getAllRecord hands out this same list.
	 */
	private List<RecordInfo> recordList = new ArrayList<RecordInfo>();// 录音文件列表

	// </editor-fold>

	// <editor-fold desc="set方法">
	/**
	 * 
	 * @方法描述：设置输出文件路径，录音过程中禁止设置此文件！
	 * 
	 *
	 * @param targetFilePath
	 */
	public void setTagetFilePath(String targetFilePath)
			throws InvalidateStateException {
		// 判断当前是否处于非录音状态
		if (state != RecordState.free) {
			throw new InvalidateStateException("录音开始后不能再次设置目标录音文件地址！");
		}

		// 判断是否已经设置过文件路径
		if (this.targetFile != null) {
			Log.e(tag, "已经设置过文件路径了！");
			return;
		}

		Log.i(tag, "目标文件路径：" + targetFilePath);
		// 判断路径是否合法
		if ((targetFilePath == null || "".equals(targetFilePath))
				&& callBack != null) {
			try {
				callBack.onInvalidFilePath(targetFilePath, "不可用的文件路径！");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		try {
			this.targetFilePath = targetFilePath;
			File file = new File(targetFilePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Example: directory "/sdcard/rec" gives "/sdcard/rec/<millis>_target.amr"; start()
			// records the first segment into this file.
			this.targetFile = file.getAbsolutePath() + "/"
					+ System.currentTimeMillis() + "_target" + ".amr";
		} catch (Exception e) {
			e.printStackTrace();
			if (callBack != null) {
				try {
					callBack.onInvalidFilePath(targetFilePath, "不可用的文件路径！");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @方法描述：获取目标录音文件地址。
	 */
	public String getTargetFile() {
		return targetFile;
	}

	/**
	 * 
	 * @方法描述：设置最大录音时间，如果已经超过此时长，则会自动停止并成功
	 * 
	 *
	 * @param maxVoiceTimeLength
	 *            单位毫秒
	 */
	public void setMaxVoiceTimeLength(long maxVoiceTimeLength) {
		// Negative values are ignored; 0 turns the limit off.
		if (maxVoiceTimeLength >= 0) {
			this.maxVoiceTimeLength = maxVoiceTimeLength;
		}
	}

	/**
	 * 
	 * @方法描述：设置声音回调。
	 * 
	 *
	 * @param callBack
	 */
	public void setSoundMesterCallBack(SoundMesterCallBack callBack) {
		Log.i(tag, "设置了回调！");
		this.callBack = callBack;
	}

	// </editor-fold>

	// <editor-fold desc="业务方法">

	/**
	 * 
	 * @方法描述：初始化录音。
	 */
	public void doInit() throws InvalidateStateException {
		// 初始化前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.doInit);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		Log.i(tag, "初始化了录音。。。");

		// 初始化所有参数状态
		mRecorder = null;
		targetFilePath = null;
		targetFile = null;// 输出文件路径
		currentRecordFile = null;// 当前录音文件路径
		// The callback is cleared too, so setSoundMesterCallBack must be called again after
		// doInit; recordList is left as it is.
		callBack = null;// 分贝监听回调
		state = RecordState.free;// 当前录音状态
		maxVoiceTimeLength = 0;// 最大录音时长(毫秒)
		recordTimeLength = 0;// 当前录音时长（毫秒）
		allRecordTimeLength = 0;// 所录制文件总时长(毫秒)
		prepareStartTime = 0;// 录音准备开始时间
		startTime = 0;// 录音开始时间
		// A cancelled Timer cannot schedule again, so it is dropped and startLockWindowTimer makes
		// a new one.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		mTimerTask = null;
	}

	/**
	 * 
	 * @方法描述：开始录音。
	 */
	public void start() throws InvalidateStateException {
		// 开始录音前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.start);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		// State becomes recording only inside this thread, so getRecordState may still return free
		// right after start() returns. If the environment check or doRecord fails, state goes back
		// to free.
		new Thread() {
			public void run() {
				state = RecordState.recording;
				if (checkEverment()) {
					try {
						doRecord(targetFile);
					} catch (Exception e) {
						state = RecordState.free;
						e.printStackTrace();
					}
				} else {
					state = RecordState.free;
				}
			};
		}.start();

	}

	/**
	 * 
	 * @方法描述：暂停录音。
	 */
	public void pause() throws InvalidateStateException {
		// 暂停录音前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.pause);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		Log.i(tag, "暂停录音。。。");
		// Set before stop so the poll loop stops reposting itself and the handler stops reporting
		// progress.
		state = RecordState.pausing;
		stop(true, false, false);
	}

	/**
	 * 
	 * @方法描述：重新录音，与暂停对应。
	 */
	public void pauseStart() throws InvalidateStateException {
		// 开始录音前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.pauseStart);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		Log.i(tag, "恢复了录音。。。");
		state = RecordState.recording;
		/**
		 * 开始录音跟暂停录音用同一把锁，互斥
		 */
		synchronized (SoundRecorder.class) {
			new Thread() {
				public void run() {
					// 等待暂停线程保存完上一段录音
					try {
						// Waits with no time limit for the pause's stop thread to save the
						// previous segment and clear currentRecordFile.
						while (currentRecordFile != null) {
							Thread.sleep(10);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (checkEverment()) {
						// Each resume records into a new temp file in the target directory; a
						// normal stop joins it onto the first segment.
						String pauseTempPath = getTempFilePath();
						try {
							doRecord(pauseTempPath);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
		}
	}

	/**
	 * 
	 * @方法描述：停止录音，所有录音文件会合并生成targetFile
	 */
	public void stop() throws InvalidateStateException {
		// 停止录音前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.stop);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		Log.i(tag, "停止了录音。。。");

		state = RecordState.free;
		stop(false, false, false);
	}

	/**
	 * 
	 * @方法描述：取消录音，所有的录音文件将会被删除。
	 */
	public void cancle() throws InvalidateStateException {
		// 取消录音前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.cancle);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		Log.i(tag, "取消了录音。。。");

		state = RecordState.free;
		// isCancle true still saves the current segment into recordList first, so doCancle deletes
		// its file along with the others.
		stop(false, true, false);

	}

	/**
	 * 
	 * @方法描述：删除最后一段录音文件，录音中会先暂停录音。
	 */
	public void deleteCurrentRecord() throws InvalidateStateException {
		// 当前录音文件删除方法前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.delete);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		// The stop thread started below does not take this lock, so waiting while holding it
		// cannot block that thread.
		synchronized (SoundRecorder.class) {
			try {
				if (state == RecordState.recording) {
					Log.i(tag, "当前录音状态为：" + RecordState.recording.stringVvalue()
							+ ",需要先暂停录音。。。");
					state = RecordState.pausing;
					stop(true, false, false);

					int waitTime = 0;
					boolean isException = false;
					// The stop thread's finally block resets currentRecordFile to null, which signals
					// that the paused segment was added to recordList. Polls every 10 ms, logs every
					// 100 ms, and gives up after 3000 ms.
					while (currentRecordFile != null) {
						Thread.sleep(10);

						waitTime += 10;

						if (waitTime >= 100 && waitTime % 100 == 0) {
							Log.i(tag, "等待暂停完成消息...");
						}

						if (waitTime > 3000) {
							isException = true;
							Log.e(tag, "等待超过3秒仍未收到暂停完成消息，此次删除暂停可能已经异常了，退出等待！");
							break;
						}
					}
					if (!isException) {
						Log.i(tag, "收到暂停完成消息，结束等待。");
					}
				}

				Log.i(tag, "开始尝试删除文件。。。");

				// Removes the newest entry and leaves state pausing when the method returns.
				if (recordList != null && recordList.size() > 0) {
					int lastIndex = recordList.size() - 1;
					RecordInfo recordInfo = recordList.get(lastIndex);
					Log.i(tag, "删除当前录音文件:" + recordInfo.getPath());

					File file = new File(recordInfo.getPath());
					if (file.exists()) {
						file.delete();
					}

					// Subtracting this time keeps allRecordTimeLength equal to the times left in
					// recordList.
					allRecordTimeLength -= recordInfo.getTime();
					recordList.remove(lastIndex);

					Log.i(tag, "删除当前录音文件成功！");

					if (callBack != null) {
						try {
							callBack.onDeleted(recordInfo.getPath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(tag, "删除当前录音文件失败！");
			}

		}
	}

	/**
	 * 
	 * @方法描述：录音文件删除方法。
	 */
	public void deleteRecord(String path) throws InvalidateStateException {
		// 录音文件删除方法前检查当前状态是否允许此操作
		String checkMsg = checkState(Method.delete);
		if (checkMsg != null) {
			throw new InvalidateStateException(checkMsg);
		}

		synchronized (SoundRecorder.class) {
			try {
				if (recordList != null && recordList.size() > 0) {
					RecordInfo recordInfo = null;
					for (RecordInfo ri : recordList) {
						// Only the first entry whose path matches is removed.
						if (ri.getPath().equals(path)) {
							recordInfo = ri;
							break;
						}
					}

					if (recordInfo != null) {
						Log.i(tag, "删除指定录音文件:" + path);

						File file = new File(recordInfo.getPath());
						if (file.exists()) {
							file.delete();
						}

						allRecordTimeLength -= recordInfo.getTime();
						recordList.remove(recordInfo);

						Log.i(tag, "删除指定录音文件成功！");
						if (callBack != null) {
							try {
								callBack.onDeleted(recordInfo.getPath());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Log.i(tag, "未找到指定录音文件:" + path);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(tag, "删除指定录音文件失败！");
			}

		}
	}

	/**
	 * 
	 * @方法描述：获取录音分贝。
	 */
	public double getAmplitude() {
		try {
			if (mRecorder != null) {
				// getMaxAmplitude returns the peak since the previous call, so each poll sees only
				// the last interval; for example, 5400 gives 2.0. A 0 result makes the poll task
				// treat sound as not yet started.
				return (mRecorder.getMaxAmplitude()) / 2700.0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 
	 * @方法描述：获取当前状态。
	 */
	public RecordState getRecordState() {

		return this.state;
	}

	/**
	 * 
	 * @方法描述：获取当前所有的录音文件列表
	 */
	public List<RecordInfo> getAllRecord() {
		// Returns the list itself, which the stop thread adds to and clears.
		return recordList;
	}

	/**
	 * 
	 * @方法描述：获取当前录音时长。 如果是录音中，表示本次录制的时长 如果是暂停中，表示最后一段时长
	 * 
	 *
	 * @return 毫秒
	 */
	public long getCurrentRecordLength() {
		long currentRecordLength = 0;
		try {
			// While recording this is the time since the detected start, or 0 before it is
			// detected. Otherwise it is the time of the last saved segment, which is what the stop
			// thread's callbacks report.
			if (state == RecordState.recording) {
				if (startTime > 0) {
					currentRecordLength = System.currentTimeMillis() - startTime;
				}
			} else {
				if (recordList != null && recordList.size() > 0) {
					currentRecordLength = recordList.get(recordList.size() - 1)
							.getTime();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return currentRecordLength;
	}

	// </editor-fold>

	// <editor-fold desc="私有方法">

	/**
	 * 
	 * @方法描述：检查当前方法是否可用
	 */
	private String checkState(Method method) {
		try {
			// Returns the state's message when the method is not allowed, and null when it is; an
			// exception here also gives null, which lets the call go ahead.
			if (!state.availableMethods().contains(method)) {
				return state.availableMethodsInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 
	 * @方法描述：在录音前，检查SD卡和文件路径是否可用。
	 */
	private boolean checkEverment() {
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.e(tag, "无可用SD卡！");
				if (callBack != null) {
					try {
						callBack.onSdCardUnAvailable();
					} catch (Exception e) {
					}
				}
				return false;
			}

			// Only checks that a directory was set; neither the directory nor targetFile is
			// checked on disk.
			if (targetFilePath == null) {
				Log.e(tag, "不可用的文件地址:" + targetFilePath);
				if (callBack != null) {
					try {
						callBack.onInvalidFilePath(targetFilePath, "不可用的文件地址!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return false;
			}

			Log.i(tag, "检查环境可用！");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 
	 * @方法描述：停止录音
	 */
	private void stop(final boolean isPause, final boolean isCancle,
			final boolean isTimeOut) {
		/**
		 * 开始录音跟暂停录音用同一把锁，互斥
		 */
		synchronized (SoundRecorder.class) {
			new Thread() {
				public void run() {
					try {
						try {
							// MediaRecorder.stop can throw, for example when stopped very soon
							// after start, so release runs in finally either way.
							if (mRecorder != null) {
								mRecorder.stop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (mRecorder != null) {
								mRecorder.release();
								mRecorder = null;
							}
						}

						try {
							// Ends the poll loop and timer ticks; a message already queued with
							// its 1000 ms delay is ignored unless state is recording.
							handler.removeCallbacks(mPollTask);
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// 录制了东西，则生成录制对象
							if (currentRecordFile != null) {
								// Example: startTime 10000 and now 14500 give a 4500 ms segment.
								// If the start was never detected, the file is still listed with
								// time 0.
								if (startTime > 0) {
									recordTimeLength = System
											.currentTimeMillis() - startTime;
								} else {
									recordTimeLength = 0;
								}

								RecordInfo recordInfo = new RecordInfo();
								recordInfo.setPath(currentRecordFile);
								recordInfo.setTime(recordTimeLength);

								allRecordTimeLength += recordTimeLength;
								recordList.add(recordInfo);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						if (isCancle) {
							doCancle();
						} else {
							if (isPause) {
								if (callBack != null) {
									try {
										callBack.onPaused(currentRecordFile,
												getCurrentRecordLength());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {// 如果是正常停止，则对原始文件做合并操作
								// Only joins when there are at least two segments; a single
								// segment is already in targetFile.
								if (recordList != null && recordList.size() > 1) {
									// 合并文件
									doJoinFile();
								}

								if (callBack != null) {
									try {
										callBack.onRecordFinished(isTimeOut,
												allRecordTimeLength,
												getCurrentRecordLength());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Cleared after the callback so getCurrentRecordLength inside the
								// callback still sees the last segment.
								recordList.clear();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Clearing currentRecordFile here releases the waits in pauseStart and
						// deleteCurrentRecord, even when an earlier step threw.
						currentRecordFile = null;
						recordTimeLength = 0;
						startTime = 0;
					}
				}
			}.start();
		}
	}

	// <editor-fold desc="文件处理方法">
	/**
	 * 
	 * @方法描述：处理文件合并操作
	 */
	private void doJoinFile() {
		try {
			Log.i(tag, "文件合并中。。。");
			if (callBack != null) {
				try {
					callBack.onFileJoining();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// This local name hides the field. The first segment, which is start()'s targetFile,
			// is the join destination.
			String targetFilePath = recordList.get(0).getPath();

			for (int i = 1; i < recordList.size(); i++) {
				RecordInfo recordInfo = recordList.get(i);
				String fromePath = recordInfo.getPath();

				Log.i(tag, "join " + fromePath + " to " + targetFilePath);
				if (fromePath == null || "".equals(fromePath)) {
					Log.e(tag, "资源文件不能为null");
				} else {
					if (targetFilePath == null || "".equals(targetFilePath)) {
						Log.e(tag, "目标文件不能为null");
					} else {
						// Later segments are appended in list order.
						AmrFileJoinUtil.getSingle().Join(fromePath,
								targetFilePath);
					}
				}
			}

			int waitTime = 0;
			// Polls every 10 ms for up to 600000 ms (10 minutes); after a timeout onFileJoined is
			// still reported.
			while (AmrFileJoinUtil.getSingle().isJoinning()) {
				Thread.sleep(10);

				waitTime += 10;

				if (waitTime > 1000 * 60 * 10) {// 拼接超过10分钟，即认为异常，退掉等待！
					break;
				}
			}
			if (callBack != null) {
				try {
					callBack.onFileJoined();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Log.i(tag, "文件合并完成！");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(tag, "文件合并异常！");
			if (callBack != null) {
				try {
					callBack.onFileJoinFailed();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @方法描述：用户取消录音，删除录音文件
	 */
	private void doCancle() {
		Log.i(tag, "用户取消了录音，将删除已存在的文件,删除中。。。");
		// 删除文件
		try {
			if (recordList != null && recordList.size() > 0) {
				for (RecordInfo recordInfo : recordList) {
					// Each deletion has its own try, so one failing file does not stop the rest.
					try {
						Log.i(tag, "删除文件：" + recordInfo.getPath());
						File file = new File(recordInfo.getPath());
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				recordList.clear();
				allRecordTimeLength = 0;
			}

			Log.i(tag, "文件删除完毕！");
		} catch (Exception e) {
			Log.e(tag, "文件删除异常，请尝试手动删除！");
			e.printStackTrace();
		}

		if (callBack != null) {
			try {
				callBack.onRecordCancled();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @方法描述：执行录音业务
	 * 
	 *
	 * @param filePath
	 */
	private void doRecord(String filePath) throws Exception {
		Log.i(tag, "开启录音，开启中。。。");
		
		try{

		// 给当前文件变量赋值
		currentRecordFile = filePath;
		recordTimeLength = 0;
		startTime = 0;

		prepareStartTime = System.currentTimeMillis();
		if (callBack != null) {
			try {
				callBack.onPrepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mRecorder = getNewRecorder(filePath);
			// 开始录音。
			mRecorder.prepare();
			mRecorder.start();
			
		}catch(Exception e){
			// On failure the recorder is released. The partial file is deleted only when a
			// callback is set, because the deletion sits inside the callback's try.
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			if (callBack != null) {
				try {
					callBack.onRecordException(filePath, "录音失败,请重新录制！");
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			throw new Exception(e.getMessage());
		}

		// Starts the poll loop; it keeps itself going for as long as state is recording.
		handler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	private Runnable mPollTask = new Runnable() {
		public void run() {
			// Stops reposting once state leaves recording, which is how pause, stop and cancel end
			// the loop.
			if (state == RecordState.recording) {
				double amp = 0;
				try {
					if (mRecorder != null) {
						amp = getAmplitude();
						if (callBack != null) {
							try {
								callBack.onSignalChanged(amp);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// The first non-zero amplitude marks the real start. Without any signal, the
					// start is assumed once 1000 ms pass after prepare; for example, polls at 100,
					// 200 ms and so on read 0 until the one at 1000 ms or later. startTime <= 0
					// makes sure this happens only once per segment.
					if (amp > 0) {
						POLL_INTERVAL = 300;
						if (startTime <= 0) {
							startTime = System.currentTimeMillis();
							startLockWindowTimer();
						}
					} else {
						if (System.currentTimeMillis() - prepareStartTime >= 1000) {// 超过1秒
							// 未监听到声音变化信号，默认此时已经开始录音
							Log.i("jdoe", "超过了1秒仍未检测到音量变化信号，此时默认为正式开始录音");
							POLL_INTERVAL = 300;
							if (startTime <= 0) {
								startTime = System.currentTimeMillis();
								startLockWindowTimer();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.postDelayed(mPollTask, POLL_INTERVAL);
			}
		}
	};

	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Each tick posts message 1 with a 1000 ms delay, so the first progress report arrives
			// about a second after the start and then one comes each second.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * 开启计时线程
	 */
	private void startLockWindowTimer() {
		Log.i(tag, "录音已开始，计时中...");
		try {
			if (callBack != null) {
				callBack.onRecordStart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			try {
				if (timer == null) {
					// A daemon Timer, reused across segments until doInit drops it.
					timer = new Timer(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The old task is cancelled before the new one is scheduled, so only one task
				// posts ticks.
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				mTimerTask = new MyTimerTask();
				timer.schedule(mTimerTask, 0, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e(tag, "计时开启异常！");
			e.printStackTrace();
		}
		Log.i(tag, "计时成功开启！");
	}

	/**
	 * 
	 * @方法描述：获取新录音类实例
	 * 
	 *
	 * @param filePath
	 */
	private MediaRecorder getNewRecorder(String filePath) {
		MediaRecorder mRecorder = new MediaRecorder();

		// MediaRecorder needs the audio source and then the output format set before the encoder
		// and output file; doRecord calls prepare() afterwards.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);// 设置输出格式
		mRecorder.setAudioEncoder(0);
		mRecorder.setOutputFile(filePath);
		mRecorder.setAudioChannels(1);
		mRecorder.setAudioSamplingRate(8000);
		mRecorder.setAudioEncodingBitRate(16);

		return mRecorder;
	}

	private String getTempFilePath() {
		// Stays null if building the path throws.
		String path = null;
		try {
			// The file lands inside the directory whether or not targetFilePath ends with "/".
			// Example: "/sdcard/rec" gives
			// "/sdcard/rec/temp_<millis>.amr".
			path = new File(this.targetFilePath, "temp_" + System.currentTimeMillis()
					+ ".amr").getPath();

			Log.i(tag, "临时文件路径为：" + path);

		} catch (Exception e) {
			Log.e(tag, "生成临时文件异常！");
			e.printStackTrace();
		}
		return path;
	}

	// </editor-fold>

}
