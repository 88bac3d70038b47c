package cn.com.pellaro.zqcy.util;

import android.content.Context;

import com.pellaro.zqcy.meeting.app.MeetingInterface;

/**
 * Serves MeetingInterface from the local contact database, the same way TztInterImp serves the
 * voice notices: login user, user and group lookups and the contact picker.
 */
public class MeetingInterImp extends TztInterImp implements MeetingInterface {

    public MeetingInterImp(Context context) {
        super(context);
    }
}
