package cn.com.pellaro.zqcy.util;

import android.content.Context;

import com.pellaro.zqcy.meeting.app.MeetingInterface;

/**
 * Serves MeetingInterface from the local contact database. The two interfaces declare the same
 * methods, so the tzt implementation does the work.
 */
public class MeetingInterImp extends TztInterImp implements MeetingInterface {

    public MeetingInterImp(Context context) {
        super(context);
    }
}
