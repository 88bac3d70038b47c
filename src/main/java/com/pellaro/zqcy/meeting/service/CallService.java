/*
 * Sends meeting requests to the server. Each static method reads the base address saved by
 * CBB_MeetingSavePreference and packs its arguments as string parameters. It then passes them to
 * HttpRequest.post with an action path from a string resource, the caller's Handler and the
 * loading-dialog flag. Nothing is held between calls, so the base address must be stored first; an
 * unset address comes back as an empty string. The company or client id argument is always sent
 * under the key "token".
 */
package com.pellaro.zqcy.meeting.service;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.util.CBB_MeetingSavePreference;

import net.tsz.afinal.http.AjaxParams;

public class CallService {
	/**
	 * Returns an empty string when no address has been saved.
	 */
	public static String getConfigUrl(Context context){
		return CBB_MeetingSavePreference.getConfigUrl(context);
	}
	/**
	 * 添加会议
	 */
	public static void sendMeeting(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog,int userid,int cid,String meeting,String joinerCount) {
		// Unlike the other methods, this one uses xUtils RequestParams and adds each value as a
		// query-string parameter; the rest use afinal AjaxParams. Numbers become strings by
		// concatenation, so userid 12 is sent as "12".
		String url = getConfigUrl(context);
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("userId", userid + "");
		param.addQueryStringParameter("meeting", meeting);
		param.addQueryStringParameter("joiner", joinerCount);
		param.addQueryStringParameter("token", cid + "");
		HttpRequest.post(context, context.getResources().getString(R.string.addMeeting), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	/**
	 * 会议列表
	 */
	public static void list(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog,int userId,int companyId,int pageSize,
			int pageNo) {
		String url = getConfigUrl(context);
		// The page number goes out under the key pageNum, and the state filter is fixed at 0, so
		// callers cannot ask for another state here.
		AjaxParams param = new AjaxParams();
		// An exception from put is only printed, and the request is still sent with whatever
		// parameters were added before it.
		try {
			param.put("userId", userId + "");
			param.put("pageSize", pageSize + "");
			param.put("pageNum", pageNo + "");
			param.put("state", 0 + "");
			param.put("token", companyId+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequest.post(context, context.getResources().getString(R.string.list), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	
	/**
	 * 会议详情
	 */
	public static void getMeetingById(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog, int userId,int cid,String meetingId) {
		// getMeetingById, startMeeting and cancelMeeting send the same three parameters and differ
		// only in the action path.
		AjaxParams param = new AjaxParams();
		try {
			param.put("userId", userId + "");
			param.put("meetingId", meetingId);
			param.put("token", cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context, context.getResources().getString(R.string.getMeetingById), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	//开始会议
	public static void startMeeting(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog, int userId,int cid,String meetingId) {
		AjaxParams param = new AjaxParams();
		try {
			param.put("userId", userId + "");
			param.put("meetingId", meetingId);
			param.put("token", cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context, context.getResources().getString(R.string.startMeeting), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	//取消会议
	public static void cancelMeeting(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog, int userId,int cid,String meetingId) {
		AjaxParams param = new AjaxParams();
		try {
			param.put("userId", userId + "");
			param.put("meetingId", meetingId);
			param.put("token", cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context, context.getResources().getString(R.string.cancelMeeting), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	//会议邀请入会
	public static void meetingAddUser(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog, int userId,int cid,String meetingId,String joiner) {
		// joiner is sent exactly as the caller formats it, together with the id of the existing
		// meeting.
		AjaxParams param = new AjaxParams();
		try {
			param.put("userId", userId + "");
			param.put("meetingId", meetingId);
			param.put("joiner", joiner);
			param.put("token", cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context, context.getResources().getString(R.string.meetingAddUser), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	
	//修改参会人员会议状态
	public static void setMeetingState(final Context context,Handler serviceHanlder, boolean isShowLoadingDialog, int type,String meetingId,String meetingPass,
			int userId,int cid,String phone) {
		
		// Sends the most fields of any method here: type as a decimal string, plus meeting id,
		// password, user id, phone and token.
		AjaxParams param = new AjaxParams();
		try {
			param.put("type", type + "");
			param.put("meetingId", meetingId);
			param.put("meetingPass",meetingPass);
			param.put("userId", userId + "");
			param.put("phone", phone);
			param.put("token", cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context, context.getResources().getString(R.string.setMeetingState), serviceHanlder,
				param, url, isShowLoadingDialog);
	}
	
}
