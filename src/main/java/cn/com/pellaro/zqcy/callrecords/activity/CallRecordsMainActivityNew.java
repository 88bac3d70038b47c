package cn.com.pellaro.zqcy.callrecords.activity;

/**
 * 通话记录页（CallsLogObserver 通知的那一版），与 CallRecordsMainActivity 相同：
 * 静态 getCallRecordsMainActivity 与 reLoadData 都由它继承。
 */
public class CallRecordsMainActivityNew extends CallRecordsMainActivity {
}
