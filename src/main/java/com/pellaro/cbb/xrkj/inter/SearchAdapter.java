/*
 * Base list adapter that keeps the shared list of selectable objects; the getter and setter turn
 * null into an empty list, so subclasses can read it without null checks.
 */
package com.pellaro.cbb.xrkj.inter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchAdapter extends BaseAdapter {
	private List<SelectObjectInter> userList=new ArrayList<SelectObjectInter>();
	
	public List<SelectObjectInter> getUserList() {
		if(userList==null){
			userList = new ArrayList<SelectObjectInter>();
		}
		return userList;
	}

	public void setUserList(List<SelectObjectInter> userList) {
		if(userList!=null){
			this.userList = userList;
		}else{
			this.userList = new ArrayList<SelectObjectInter>();
		}
	}

	/**
	 * Clears the list in place, so a list handed to setUserList is emptied for its other holders
	 * too.
	 */
	public void clear(){
		if(userList!=null){
			userList.clear();
		}
	}
	
	
}
