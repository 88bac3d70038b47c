/*
 * Process-wide singleton that holds the template screen's title and the receiver for the chosen
 * text, and passes template JSON to the database helper for saving. getMBApplation must run before
 * either save method, because it stores the context from which the helper is created lazily.
 */
package com.pellaro.generictemplate;

import android.content.Context;

import com.pellaro.generictemplate.db.TempleDBHelper;

public class MBApplation {
	private MBApplation(){
		
	}
	public String titleName;
	public MBInterface mbInterface;
	private static TempleDBHelper dbHelper;
	private static Context mcontext;
	private static   MBApplation mbApplation;

public static   MBApplation getMBApplation(Context context){
	if(mbApplation==null){
		mbApplation=new MBApplation();
	}
	// Replaced on every call; only the application context goes into the static field, so it holds
	// no activity.
	mcontext=context.getApplicationContext();
	return mbApplation;
}

public void init(MBInterface mbInterface,String titleName){
	this.mbInterface=mbInterface;
	this.titleName=titleName;
}

public void saveGenericTemplate(String jsonStr){
	if(dbHelper ==null){
		dbHelper = TempleDBHelper.getInstance(mcontext);
	}
		dbHelper.saveGenericTemplate(jsonStr);
}

public void saveTemplateContent(String jsonStr){
	if(dbHelper ==null){
		dbHelper = TempleDBHelper.getInstance(mcontext);
	}
	dbHelper.saveTemplateContent(jsonStr);
}
}
