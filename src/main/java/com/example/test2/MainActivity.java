/*
 * Demo screen that drives one SoundRecorder through six buttons (start, pause, continue, cancel,
 * stop, delete) and serves as its callback listener. Every callback only writes to the log:
 * failures at error level, progress and state changes at info level. Each recorder call that
 * throws InvalidateStateException has its stack trace printed and nothing else happens. The
 * recorder is stopped when the activity is destroyed.
 */
package com.example.test2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pellaro.cbb.sound.record.SoundMesterCallBack;
import com.pellaro.cbb.sound.record.SoundRecorder;
import com.pellaro.cbb.sound.record.exception.InvalidateStateException;

public class MainActivity extends Activity implements  View.OnClickListener,SoundMesterCallBack{
	
	private final  String tag="MainActivity";
	private SoundRecorder soundRecorder;
	
	private  Button btStart;
	private  Button btPause;
	private  Button btContinue;
	private  Button btCancle;  
	private  Button btStop;
	private  Button btDelete;
	/**
	 * The "a" directory under the external storage root, computed when the activity object is
	 * constructed.
	 */
	private String targetFilePath=Environment.getExternalStorageDirectory()+"/a/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_sound);
		
		btStart =(Button) this.findViewById(R.id.bt_start);
		btPause =(Button) this.findViewById(R.id.bt_pause);
		btContinue =(Button) this.findViewById(R.id.bt_continue);
		btCancle =(Button) this.findViewById(R.id.bt_cancle);
		btStop =(Button) this.findViewById(R.id.bt_stop);
		btDelete =(Button) this.findViewById(R.id.bt_delete);
		
		btStart.setOnClickListener(this);
		btPause.setOnClickListener(this);
		btContinue.setOnClickListener(this);
		btCancle.setOnClickListener(this);
		btStop.setOnClickListener(this);
		btDelete.setOnClickListener(this);
		
		// A single recorder is used by every button and by onDestroy.
		soundRecorder=new SoundRecorder();
	}

	@Override
	protected void onDestroy() {
		try {
			// Stops any recording in progress; if stopping is not allowed in the recorder's
			// current state, the exception is printed and destruction continues.
			soundRecorder.stop();
		} catch (InvalidateStateException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_start:
			
			// Start runs init, target path, maximum length, listener and start in that order; each
			// step has its own try, so a failed step does not prevent the later ones.
			try {
				soundRecorder.doInit();
			} catch (InvalidateStateException e3) {
				e3.printStackTrace();
			}
			try {
				soundRecorder.setTagetFilePath(targetFilePath);
			} catch (InvalidateStateException e2) {
				e2.printStackTrace();
			}
			// 30*1000 gives 30000 in the recorder's time unit.
			soundRecorder.setMaxVoiceTimeLength(30*1000);
			
			// The listener is set before start so that onRecordStart and the progress callbacks
			// reach this activity.
			soundRecorder.setSoundMesterCallBack(this);
			try {
			soundRecorder.start();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_pause:
			try {
			
				soundRecorder.pause();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_continue:
			try {
			
				// Resumes a recording that was paused with bt_pause.
				soundRecorder.pauseStart();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_cancle:
			try {
				
				soundRecorder.cancle();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_stop:
			try {
				
				soundRecorder.stop();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_delete:
			try {
			
				soundRecorder.deleteCurrentRecord();
			} catch (InvalidateStateException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}
	@Override
	public void onRecordException(String tagetFilePath, String error) {
		Log.e(tag, "onRecordException:"+error);
	}
	@Override
	public void onSdCardUnAvailable() {
		Log.e(tag, "onSdCardUnAvailable!");
	}
	@Override
	public void onInvalidFilePath(String targetFilePath,String file) {
		Log.e(tag,"onInvalidFilePath:"+file);
	}
	@Override
	public void onSignalChanged(double currentSingal) {
		Log.i(tag ,"onSignalChanged:"+currentSingal);
	}
	@Override
	public void onFileJoining() {
		Log.i(tag ,"onFileJoining");
	}
	@Override
	public void onFileJoined() {
		Log.i(tag ,"onFileJoined");
	}
	@Override
	public void onFileJoinFailed() {
		Log.e(tag ,"onFileJoinFailed");
	}
	@Override
	public void onRecordStart() {
		Log.i(tag ,"onRecordStart");
	}
	@Override
	public void onPaused(String filePath,long recordTimeLenth) {
		Log.i(tag ,"onPaused file:"+filePath +" times:"+recordTimeLenth);
	}
	@Override
	public void onRecordFinished(boolean isOutOfTime,long allRecordTimeLength,long recordTimeLenth) {
		Log.i(tag ,"onRecordFinished allRecordTimeLength:"+allRecordTimeLength+"recordTimeLenth: "+recordTimeLenth);
	}
	@Override
	public void onRecordCancled() {
		Log.i(tag ,"onRecordCancled !");
	}
	@Override
	public void onRecordProgress(long allRecordTimeLength, long recordTimeLenth) {
		Log.i(tag ,"onRecordProgress allRecordTimeLength:"+allRecordTimeLength+" recordTimeLenth:"+recordTimeLenth);
	}
	@Override
	public void onPrepare() {
		
		Log.i(tag ,"onPrepare !");
	}
	@Override
	public void onDeleted(String currentPath) {
		Log.i(tag ,"onDeleted file："+currentPath);
	}

}
