/*
 * Links contact screens to the local group database and to the requests in CallService, answering
 * each operation through a BaseInterface callback tagged with a string such as "getUnitNodes" or
 * "deletePerson". Static methods read or write ContactCbbDBHelper and call back at once. Instance
 * methods are used through the one object from getInstance. Each first stores the context,
 * callback and target group id or name in fields, then sends a request through CallService with
 * the inherited baseHanlder. successCallBack later reads those same fields to update the stored
 * group and report back. The fields hold one pending operation, so each instance method sets them
 * before its request, and a newer call replaces what an older one stored.
 */
package cn.com.pellaro.contact.service;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.groupmanager.adapter.ContactEditAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.inter.BaseSercive;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.model.DepartmentNode;
import cn.com.pellaro.contact.util.MyAsyncQueryHandler;
import cn.com.pellaro.contact.util.TreeNodeUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.AlertUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 通讯录
 */
public class ContactService extends BaseSercive {
	private Context mContext;
	private static ContactService contactService;
	private BaseInterface inter;
	/**
	 * Group targeted by the pending delete-members, leave, rename or delete request;
	 * successCallBack loads or removes this group.
	 */
	private int groupIds;
	/**
	 * Set only by addPerson and read only by the add-members reply branch.
	 */
	private int addGroupIds;

	/**
	 * New name from groupRename. It is written into the stored group when the rename succeeds.
	 */
	private String groupName;
	private Gson gson = new Gson();

	private ContactService() {

	}

	/**
	 * Lazily creates the shared instance on first use; its fields then keep state from one request
	 * to its reply.
	 */
	public static ContactService getInstance() {
		if (contactService == null) {
			contactService = new ContactService();
		}
		return contactService;
	}

	/**
	 * method is the request name CallService gave HttpRequest.post. A response code of 100 takes
	 * the success path, and any other code shows result as a toast. mContext and inter must
	 * already have been set by the instance method that sent the request.
	 */
	@Override
	public void successCallBack(String method, int responseCode, String result) {
		if (100 == responseCode) {
			if (method.equals(mContext.getResources().getString(R.string.addGroup))) {
				inter.requestSuccessCallback(result, mContext.getResources()
						.getString(R.string.addGroup));
			
			} else if (method.equals(mContext.getResources().getString(R.string.cbb_contact_manager_addOrganizationUsers))) {
				// 组织添加人员之后，返回改组织下的人，添加其人数于数据库
				DBGroupInfo temp = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(mContext, addGroupIds);
				// result is taken as the group's new member list and wrapped in parentheses, e.g.
				// "3,9" is stored as "(3,9)", the form that saveGroupInfo writes and getGroupNodes
				// counts.
				temp.setUserIdstr("(" + result + ")");
				ContactCbbDBHelper.getSingle().updateGroupInfo(mContext, temp,
						temp.getGroupId());
				inter.requestSuccessCallback(0, "addPerson");
			
			
			} else if (method.equals(mContext.getResources().getString(R.string.cbb_contact_manager_deleteOrganizationUsers))) {
				// 组织删除人员后，由返回的其圈子下的人更新与数据库
				DBGroupInfo temp = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(mContext, groupIds);
				temp.setUserIdstr("("+result+")");
				ContactCbbDBHelper.getSingle().updateGroupInfo(mContext, temp,
						temp.getGroupId());
				inter.requestSuccessCallback(0, "deletePerson");
			
			
			} else if (method.equals(mContext.getResources().getString(R.string.updateGroup))) {
				// 更改组名返回，更改其数据内容
				DBGroupInfo temp = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(mContext, groupIds);
				temp.setGroupName(groupName);
				ContactCbbDBHelper.getSingle().updateGroupInfo(mContext, temp,
						temp.getGroupId());
				inter.requestSuccessCallback(groupName, "groupRename");
				
			} else if (method.equals(mContext.getResources().getString(R.string.deleteGroup))) {
				// 删除群组后，删除数据库中的相关信息
				ContactCbbDBHelper.getSingle().deleteDBGroupInfoById(mContext,
						groupIds);
				inter.requestSuccessCallback(groupName, "deleteGroup");
			}
		} else {
			AlertUtil.showToast(mContext, result);
		}

	}

	/**
	 * Only an addGroup failure reaches the callback; failures of other requests end here with no
	 * callback.
	 */
	@Override
	public void failCallBack(String method, String msg) {
		if (method.equals(mContext.getResources().getString(R.string.addGroup))) {
			inter.requestFailCallback(msg, method);
		}

	}

	/**
	 * 获取数据库中的组织机构节点
	 */
	public static void getUnitNodes(Context context, BaseInterface inter) {
		// Index of the top-level group to select. It ends as the first index whose id equals pgid,
		// and stays 0 when nothing matches or the match is at index 0.
		int postionItemU = 0;
		String pgid = "";
		CbbUserInfo user = ContactApplication.getContactImpleObject(context).getLoginUser();
		if (postionItemU == 0 && user != null) {
			DBGroupInfo ugroup = ContactCbbDBHelper.getSingle()
					.getGroupInfoByGroupId(context, user.getGroupId());
			// pgid becomes the id of the first group returned for the login user's group path.
			// This happens only when the user, the group and its path exist and the lookup is
			// non-empty; otherwise it stays empty and matches no group.
			if (ugroup != null && ugroup.getPath() != null&&ContactCbbDBHelper.getSingle().getParentGroupInfo(context, ugroup.getPath()).size()>0 ) {
				pgid = ContactCbbDBHelper.getSingle()
						.getParentGroupInfo(context, ugroup.getPath()).get(0)
						.getGroupId()
						+ "";
			}
		}
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle()
				.getParentGroupInfo(context);
		if (listGroup == null) {
			listGroup = new ArrayList<DBGroupInfo>();
		}
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(),
					depInfo.getGroupId() + "");
			if (postionItemU == 0
					&& pgid.equals(depInfo.getGroupId() + "")) {
				postionItemU = i;
			}
			dn.setGroupId(depInfo.getGroupId());
			dn.setGroupIds(depInfo.getPath());
			dn.setUserNum(depInfo.getGroupUserNum() + "");
			List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle()
					.getChildGroupInfoByPath(context,
							depInfo.getPath());
			if (listChild == null) {
				listChild = new ArrayList<DBGroupInfo>();
			}
			// Hangs the group's descendants under the node; an empty list stands in when the
			// helper returns null.
			dn = TreeNodeUtil.getNodeTree(context,
					listChild, depInfo.getGroupId(), dn);
			nodes.add(dn);
		}
		// The position is sent before the node list, each under its own tag.
		inter.requestSuccessCallback(postionItemU, "setPosition");
		inter.requestSuccessCallback(nodes, "getUnitNodes");
	}

	/**
	 * 电话通讯录数据。
	 * 
	 * @param branks
	 */
	public static void getLocalPerson(Context context, String branks,
			boolean isShowBranks, BaseInterface inter) {
		List<DBUserInfo> infos = ContactCbbDBHelper.getSingle().getAllPhoneUser(context, branks,
				isShowBranks);
		inter.requestSuccessCallback(infos, "getLocalPerson");
	}

	public static void getGroupNodes(Context context, BaseInterface inter) {
		int postionItemG = 0;
		String userIds = "";
		CbbUserInfo user = ContactApplication.getContactImpleObject(context).getLoginUser();
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		List<DBGroupInfo> listGroup = new ArrayList<DBGroupInfo>();
		// Groups of type "4" come before those of type "5", the type addNewGroup and saveGroupInfo
		// use for new groups.
		List<DBGroupInfo> publicGroup = ContactCbbDBHelper.getSingle()
				.getAllGroupInfo(context, "4", user.getUserId());
		List<DBGroupInfo> personalGroup = ContactCbbDBHelper.getSingle()
				.getAllGroupInfo(context, "5", user.getUserId());
		listGroup.addAll(publicGroup);
		listGroup.addAll(personalGroup);

		if (listGroup.size() > 0 && listGroup.size() < postionItemG) {
			postionItemG = listGroup.size() - 1;
		}
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(),
					depInfo.getGroupId() + "");
			dn.setPublic(depInfo.getUnitType());
			// Counts members from the "(a,b,...)" string, e.g. "(3,9)" gives 2 and "(5)" gives 1.
			// A null string or "()" (length 2) gives "0".
			if(depInfo.getUserIdstr()!=null&&depInfo.getUserIdstr().length()>2){
				dn.setUserNum(depInfo.getUserIdstr().split(",").length+"");
			}else{
				dn.setUserNum("0");
			}
			
			nodes.add(dn);
		}
		 // userIds is the first group's member string, or stays empty when there are no groups.
		 if(listGroup!=null && listGroup.size() >0){
			 userIds =listGroup.get(0).getUserIdstr();
		 }
		inter.requestSuccessCallback(userIds, "userIds");
		inter.requestSuccessCallback(nodes, "getGroupNodes");
	}

	/**
	 * Lists only type "5" groups for the login user.
	 */
	public static void getAllGroups(Context context, BaseInterface inter) {
		CbbUserInfo user = ContactApplication.getContactImpleObject(context).getLoginUser();
		List<DBGroupInfo> groupInfos = ContactCbbDBHelper.getSingle().getAllGroupInfo(
				context, "5", user.getUserId());
		inter.requestSuccessCallback(groupInfos, "getAllGroups");
	}

	/**
	 * Creates a top-level group (parent 0, order 0, type 5) on the server. On success the callback
	 * gets the raw result, tagged with the addGroup resource string; a local record is written
	 * only when saveGroupInfo is called.
	 */
	public void addNewGroup(Context context, BaseInterface inter,
			CbbUserInfo user, String newGroupName) {
		this.inter = inter;
		mContext = context;
		CallService.addGroup(context, user.getCompanyId(), newGroupName, 0, 0,
				5, baseHanlder, user.getUserId(), user.getUserName());
	}

	public static void saveGroupInfo(Context context, String groupId,
			String groupName, CbbUserInfo user, BaseInterface inter) {
		// 保存到数据库中
		DBGroupInfo groupInfo = new DBGroupInfo();
		// groupId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException.
		groupInfo.setGroupId(Integer.valueOf(groupId));
		groupInfo.setGroupName(groupName);
		groupInfo.setParentId(0);
		// The creator is stored as the only member, e.g. user 7 gives "(7)".
		groupInfo.setUserIdstr("(" + user.getUserId() + ")");
		groupInfo.setCreateUserId(user.getUserId());
		groupInfo.setUnitType(5);
		ContactCbbDBHelper.getSingle().saveGroupInfo(context, groupInfo);
		inter.requestSuccessCallback(0, "saveGroupInfo");
	}

	public static void getGroupInfoById(Context context, int groupId,
			BaseInterface inter) {
		DBGroupInfo info = ContactCbbDBHelper.getSingle()
				.getGroupInfoByGroupId(context, groupId);
		inter.requestSuccessCallback(info, "getGroupInfoById");
	}

	/**
	 * The login user comes first, then the other users from userIds once filterSelf removes the
	 * login user. When nothing remains ("()"), the second lookup is skipped.
	 */
	public static void getUserListByUserIds(Context context, String userIds,int userId,
			BaseInterface inter) {
		List<DBUserInfo> userInfos = new ArrayList<DBUserInfo>();
		List<DBUserInfo> loginUsers = ContactCbbDBHelper.getSingle().getUserInfoById(
				context, userId+"");
		if(loginUsers !=null && loginUsers.size() >0){
			userInfos.add(loginUsers.get(0));
		}
		String s = filterSelf(userIds, userId+"");
		if(!"()".equals(s)){
			userInfos.addAll(ContactCbbDBHelper.getSingle().getUserInfoByUserIds(
					context, s, false));
		}
		
		inter.requestSuccessCallback(userInfos, "getUserListByUserIds");
	}

	/**
	 * Strips the parentheses, drops ids equal to selfId and rewraps the rest. For example,
	 * "(3,7,9)" with "7" gives "(3,9)", and "(7)" gives "()". An empty input splits to one empty
	 * id, which leaves just "," and is trimmed to "()".
	 */
	private static String filterSelf(String idsStr,String selfId) {
		Log.e("WYK", idsStr + "--" + selfId);
		String s = idsStr.replace("(", "").replace(")", "");
		Log.e("WYK", s);
		String[] idArray = s.split(",");
		StringBuilder idstr = new StringBuilder();
		for(String tempId:idArray){
			Log.e("WYK", tempId);
			if(!selfId.equals(tempId)){
				idstr.append(tempId).append(",");
			}
		}
		if(idstr.length() > 0){
			String result = idstr.toString().substring(0, idstr.length() -1);
			return "(" + result + ")";
		}else{
			return "()";
		}
	}

	public void addPerson(Context context, String sSelectData,
			CbbUserInfo user ,int groupIds,int userType,
			BaseInterface inter) {
		// Both group fields are set because the add-members reply reads addGroupIds while other
		// branches read groupIds.
		this.groupIds = groupIds;
		this.addGroupIds = groupIds;
		this.inter = inter;
		mContext = context;

		// Gson needs a TypeToken subclass to keep the List<DBUserInfo> element type at run time.
		Type type = new TypeToken<List<DBUserInfo>>() {
		}.getType();
		List<DBUserInfo> tempList = gson
				.fromJson(sSelectData, type);
		StringBuffer sb = new StringBuffer();
		// Joins user ids with commas and no trailing comma, e.g. users 3 and 9 give "3,9"; an
		// empty list gives "".
		for (int i = 0; i < tempList.size(); i++) {
			if (i < tempList.size() - 1) {
				sb.append(tempList.get(i).getUserId() + ",");
			} else {
				sb.append(tempList.get(i).getUserId());
			}
		}
		int companyId = user.getCompanyId();
		int loginUserId = user.getUserId();
		String loginUserName = user.getUserName();
		CallService.addOrganizationUsers(context, baseHanlder, companyId,
				groupIds + "", sb.toString(), loginUserId, loginUserName,userType);
	}

	/**
	 * Sends the ids ticked in the adapter for removal. With none ticked, it shows a toast and
	 * sends no request.
	 */
	public void deletePerson(Context context, CbbUserInfo user , ContactEditAdapter adapter,
			int groupIds, BaseInterface inter) {
		this.mContext = context;
		this.inter = inter;
		this.groupIds = groupIds;
		int companyId = user.getCompanyId();
		int loginUserId = user.getUserId();
		String loginUserName = user.getUserName();
		List<String> checkedList = adapter.getCheck();
		StringBuilder userIdstr = new StringBuilder();
		if (checkedList.size() > 0) {
			for(String id:checkedList){
				userIdstr.append(id);
				userIdstr.append(",");
			}
			String str = userIdstr.toString();
			// Drops the trailing comma, e.g. "3,9," becomes "3,9".
			str = str.substring(0,str.length() -1);
			CallService.deleteOrganizationUsers(context, baseHanlder, companyId,
					groupIds + "", str, loginUserId, loginUserName);
		} else {
			
			AlertUtil.showToast(context,"请选择要删除的人员");
		}
		
	}

	public void groupRename(Context context, CbbUserInfo user, String newname,
			DBGroupInfo groupInfo, int groupId,  BaseInterface inter) {
		this.mContext = context;
		this.groupName = newname;
		this.groupIds = groupId;
		this.inter = inter;
		int companyId = user.getCompanyId();
		int loginUserId = user.getUserId();
		String loginUserName = user.getUserName();
		CallService.updateGroup(context, companyId, groupId, newname,
				groupInfo.getParentId(), groupInfo.getOrderIndex(), baseHanlder,
				loginUserId, loginUserName);
	}

	/**
	 * Leaving a group is a delete-members request carrying only the login user's id. Its reply
	 * takes the deletePerson branch and stores the group's remaining members.
	 */
	public void outGroup(Context context, CbbUserInfo user,  int groupIds, BaseInterface inter){
		this.mContext = context;
		this.groupIds = groupIds;
		this.inter = inter;
		int companyId = user.getCompanyId();
		int loginUserId = user.getUserId();
		String loginUserName = user.getUserName();
		String userIds = user.getUserId() + "";
		CallService.deleteOrganizationUsers(context, baseHanlder, companyId,
				groupIds + "", userIds, loginUserId, loginUserName);
	}
	
	/**
	 * On success, successCallBack deletes this group from the local database and reports
	 * "deleteGroup".
	 */
	public void deleteGroup(Context context, CbbUserInfo user, int groupIds,BaseInterface inter){
		this.mContext = context;
		this.groupIds = groupIds;
		this.inter = inter;
		CallService.deleteGroup(context, user.getCompanyId(), groupIds,
				baseHanlder, user.getUserId(), user.getUserName());
		
	}
	/**
	 * Clears the stored phone contacts first, so the async query refills them from the device's
	 * phone numbers.
	 */
	public static void addPerson(Context context) {
		ContactCbbDBHelper.getSingle().clearPhoneContacts(context);
		MyAsyncQueryHandler asyncQuery = new MyAsyncQueryHandler(
				context.getContentResolver(), context);
		
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = { Phone.CONTACT_ID, Phone.DISPLAY_NAME,
				Phone.NUMBER,
				Phone.SORT_KEY_PRIMARY };

		// Uses token 0, no cookie and no selection, so every phone row is read, ordered by the
		// localized primary sort key; MyAsyncQueryHandler receives the rows.
		asyncQuery.startQuery(0, null, uri, projection, null, null,
				Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
	}
}
