/*
 * Builds the startup configuration for each feature module and hands it to that module's init
 * entry point. Each method copies the fields it needs from the logged-in user into the module's
 * own config type, reads server URLs from string resources and passes the context along. Some
 * methods also pass in a callback implementation from this package. The mobile punch, document
 * flow, announce, meeting and speaking init calls are wrapped so their exceptions are only
 * printed, while the other methods let exceptions reach the caller. No order between the methods
 * is enforced here.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;

import cn.com.pellaro.contact.CBBContactHttpModel;
import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.cbb.base.ContactBackInter;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.mobilepunch.entity.PunchCardEntity;
import cn.com.pellaro.mobilepunch.util.MobilePunchInit;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.im.imcbb.ImInit;
import cn.com.pellaro.zqcy.message.activity.MessageNewCActivity;
import cn.com.pellaro.zqcy.notice.base.HttpModel;
import cn.com.pellaro.zqcy.notice.base.NoticeCBBInit;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.pellaro.cbb.libannounce.util.AnnounceInit;
import com.pellaro.cbb.libannounce.util.CBBAnnounceEntity;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.DocAndWflowInit;
import com.pellaro.cbb.unreadcount.UnreadCountApplation;
import com.pellaro.cbb.unreadcount.entity.UnreadCountObject;
import com.pellaro.cbb.unreadcount.utils.MyProperUtil;
import com.pellaro.im.Interface.OnImBack;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.SpeakingtInit;
import com.pellaro.model.ChatUser;
import com.pellaro.zqcy.dxt.DxtApplation;
import com.pellaro.zqcy.dxt.model.DxtInitObject;
import com.pellaro.zqcy.meeting.app.CBBMeetingHttpModel;
import com.pellaro.zqcy.meeting.app.MeetingApplation;
import com.pellaro.zqcy.tzt.CBBTZTHttpModel;
import com.pellaro.zqcy.tzt.TztApplation;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

/**
 * 初始化类，集中各cbb的初始化方法。
 */
public class CbbInitUtil {


    //初始化IM
    public static void initIm(Context cxt,CbbUserInfo loginInfo, OnImBack onimBack){
        ChatUser cUser = new ChatUser();
		cUser.setUserId(loginInfo.getUserId());
		cUser.setUsername(loginInfo.getUserName());
		cUser.setPhoto(loginInfo.getPhoto());
        cUser.setPhone(loginInfo.getPhone());
        // Passes both the converted chat user and the original loginInfo; onimBack is handed over
        // exactly as given.
        ImInit.init(cxt, cUser, onimBack, loginInfo);
    }

    /**
     * 初始化手机打卡cbb
     * @param cxt
     * @param loginInfo
     */

    public static void initMobilePunch(Context cxt,CbbUserInfo loginInfo){
    	
	PunchCardEntity pce=new PunchCardEntity();
	pce.setUserId(loginInfo.getUserId());
	// The punch module's config URL comes from resource cbb_txzlbmc_url, the same one
	// initDocAndWflow uses.
	pce.setConfigUrl(cxt.getResources().getString(R.string.cbb_txzlbmc_url));
	try {
		MobilePunchInit.init(cxt, pce);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /***
     * cbb初始化公文流程
     * **/
    public static void initDocAndWflow(Context cxt,CbbUserInfo loginInfo,String authInfo){
        Cbb_WapUser cbbwapuser = new Cbb_WapUser();
        cbbwapuser.setLoginName(loginInfo.getLoginName());
        cbbwapuser.setLoginUserName(loginInfo.getUserName());
        cbbwapuser.setUserId(loginInfo.getUserId());
        // authInfo is supplied by the caller rather than taken from loginInfo.
        cbbwapuser.setAuthInfo(authInfo);
        cbbwapuser.setConfigUrl(cxt.getString(R.string.cbb_txzlbmc_url));
        try {
            DocAndWflowInit.init(cxt, cbbwapuser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 初始化tzt
     * */

    public static void initTzt(Context cxt){
        CBBTZTHttpModel cbburl=new CBBTZTHttpModel();
        // The service URL is the txzlUrl base concatenated directly with tztService with no
        // separator added, so any slash must already be part of the resources.
        String url = cxt.getResources().getString(R.string.txzlUrl) +cxt.getResources().getString(R.string.tztService);
        cbburl.setTztUrl(url);

        TztApplation.initApplation(cxt, new TztInterImp(cxt), cbburl);
    }
    /**
     * cbb初始化dxt
     * */
    public static void initDxt(Context cxt){

        DxtInitObject initObject = new DxtInitObject();
        // Built from the same txzlUrl plus tztService pair as initTzt, so both modules are given
        // one address.
        String url = cxt.getResources().getString(R.string.txzlUrl) +cxt.getResources().getString(R.string.tztService);
        initObject.setDxtHttpurl(url);
        DxtApplation.initApplation(cxt, new DxtImplObject(cxt), initObject);
    }
    /*
     *初始化公告通知
     * */
    public static void initNoticeCBB(Context cxt, CbbUserInfo loginInfo){
    	
        OaUserInfo userXin = new OaUserInfo();
        // Sets botherUser to 1 and companyCode to an empty string; the module's login name is the
        // user's phone and its password the stored pwd.
        userXin.setBotherUser(1);
        userXin.setUserId(loginInfo.getUserId());
        userXin.setCompanyId(loginInfo.getCompanyId());
        userXin.setGroupId(loginInfo.getGroupId());
        userXin.setCompanyCode("");

        userXin.setLoginName(loginInfo.getPhone());
        userXin.setRealPwd(loginInfo.getPwd());

        String baseURL = cxt.getResources()
                .getString(R.string.ydzjcbbUrl);
        HttpModel model = new HttpModel();
        // The ydzjcbbUrl base gets /newsMobile/ appended, and each setter below gives one remote
        // method name for the notice module to call under that base.
        model.setBaseURL(baseURL + "/newsMobile/");
        model.setColumnListMethod("getNewestNotification");
        model.setAllContentIssuesMethod("getAllContentIssues");
        model.setReadFlagMethod("readContentManager");
        model.setContentReadFlagMethod("readContentIssue");
        model.setReadRecordsMethod("getReadRecords");
        model.setApproveRangeMethod("getDistributionForDetail");
        model.setProcessMethod("getContentIssueDetail");
        model.setFindContentIssuesListMethod("findContentIssuesList");
        model.setFindContentIssuesList2Method("findContentIssuesList2");
        model.setContentIssueDetailNewMethod("getContentIssueDetailNew");
        model.setApproveIssuesMethod("approveIssues");
        NoticeCBBInit.init(cxt, model, userXin);

    }
    /**
     * 初始化公告CBB
     * **/

    public static void initAnnounceCBB(Context cxt,CbbUserInfo loginInfo){
        CBBAnnounceEntity ae=new CBBAnnounceEntity();
        ae.setUserId(loginInfo.getUserId());
        // Column flag 1, attachments and the more entry shown, sharing hidden; the config URL is
        // the plain ydzjcbbUrl base with nothing appended.
        ae.setColumnFlag(1);
        String annUrl = cxt.getResources()
                .getString(R.string.ydzjcbbUrl);
        ae.setConfigUrl(annUrl);
        ae.setShowAttach(true);
        ae.setShowShare(false);
        ae.setVisMore(true);

        try {
            AnnounceInit.init(cxt, ae);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化cbb的通讯录
     * **/

    public static void initContact(Context cxt,CbbUserInfo loginInfo){
        CbbWebInfo cbbWebInfo=new CbbWebInfo();
        // A fresh ContactBackImp is created on each call, so its double-press timer starts from
        // zero; the CbbWebInfo is passed with no fields set.
        ContactBackInter backInter=new ContactBackImp();
        // The three activity classes are handed to the contact module along with the user, the web
        // info and the back handler.
        ContactCbbInit.getInstance().initContactCbb(cxt, loginInfo, cbbWebInfo, backInter, RenyuanPersonalActivity.class, RenyuanUnitlActivity.class, MessageNewCActivity.class);

    }

    /*
     *初始化电子会议
     * */

    public static void initMeeting(Context cxt){
        CBBMeetingHttpModel ch = new CBBMeetingHttpModel();
        // The meeting URL is txzlUrl followed directly by meetingService, joined the same way as
        // the tzt URL.
        String url = cxt.getResources().getString(R.string.txzlUrl) +cxt.getResources().getString(R.string.meetingService);
        ch.setMeetingUrl(url);
        try {
            MeetingApplation.initApplation(cxt, new MeetingInterImp(cxt), ch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 领导讲话
     * **/
    public static void initBoosSpeak(Context cxt,CbbUserInfo loginInfo){
        CBBSpeakingEntity cse=new CBBSpeakingEntity();
        cse.setUserId(loginInfo.getUserId());
        cse.setConfigUrl(cxt.getResources().getString(R.string.ydzjcbbUrl));

        try {
            SpeakingtInit.init(cxt, cse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化联系人CBB
     * */
    public static void initContactNew(Context cxt, cn.com.pellaro.contact.model.CbbUserInfo loginInfo){
    	// This method takes the contact module's own CbbUserInfo type. The constructor first loads
    	// the saved login from preferences, and setLoginUser then replaces it with the argument.
    	ContactInitObject con=new ContactInitObject(cxt);
    	con.setLoginUser(loginInfo);
    	CBBContactHttpModel model= new CBBContactHttpModel();
    	// Base and picture URLs come from separate resources; the final argument 1 is passed
    	// through unchanged.
    	model.setBaseUrl(cxt.getResources().getString(R.string.ydzjcbbUrl));
    	model.setPictureUrl(cxt.getResources().getString(R.string.txzl_pic_url));
    	ContactApplication.initApplation(cxt,con,model,1);
    }
    
    /**
     * 初始化未读数字
     * @param cxt
     *
     */
    public static void initUnreadCount(Context cxt){
		// Reads the module list under property key unread.unread and hands that string to the
		// unread-count module unparsed.
		String moduleJson = MyProperUtil.getProperties(cxt, "unread.unread");
		UnreadCountObject con=new UnreadCountObject();
		con.setModulejson(moduleJson);
		UnreadCountApplation.getUnreadCountApplation().initUnreadCount(cxt,con);
	}

}
