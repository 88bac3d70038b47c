/*
 * Keeps one process-wide FinalDb handle on the templedb database, which holds generic templates
 * and their content rows. The String save methods parse JSON arrays and save each template, then
 * its embedded content JSON, inside one transaction. The List overloads save objects that are
 * already built. The reads return all rows or filter them by template id or title. getInstance
 * must be called before any other method, as they all use the static db it sets.
 */
package com.pellaro.generictemplate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class TempleDBHelper {
	private Context context;
	private static FinalDb db;
	public static TempleDBHelper dbHelper;

	private TempleDBHelper(Context context) {
		// Keeping the application context stops the static singleton from holding on to the
		// caller's activity.
		this.context = context.getApplicationContext();
	}

	public static TempleDBHelper getInstance(Context context) {
		if (dbHelper == null) {
		
			String dbPath = "/data/data/" + context.getPackageName() + "/databases/templedb";
			
			// Schema version 3; on a version change the listener drops both template tables, so
			// saved templates are gone until they are saved again.
			db =  FinalDb.create(context, dbPath, true,3,new FinalDb.DbUpdateListener() {
				//在更新数据库的时候销毁的要更新的表的名字
				@Override
				public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
					db.execSQL("drop table  if exists generictemplates");    
					db.execSQL("drop table  if exists templatecontent");    
				}
			});
			
			dbHelper = new TempleDBHelper(context);
		}
	 
		return dbHelper;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void saveGenericTemplate(String genericTemplate) {
		List<GenericTemplate> templateList = JSON.parseArray(	genericTemplate,GenericTemplate.class);
		
		db.getDb().beginTransaction();
		try {
			for(GenericTemplate template: templateList){
				db.save(template);
				String temContent=	template.getTemplateContents();
				// Each template carries its contents as a JSON string, and the nested transaction
				// commits together with the outer one.
				saveTemplateContent(temContent);
			}
			db.getDb().setTransactionSuccessful();
		} finally {
			db.getDb().endTransaction();
		}
	}
	
	public List<GenericTemplate> readGenericTemplate(){
		return db.findAll(GenericTemplate.class);
	}
	
	public void saveTemplateContent(String templateContent){
		List<TemplateContent> cententList = JSON.parseArray(	templateContent,TemplateContent.class);
		
		db.getDb().beginTransaction();
		try {
			for(TemplateContent content: cententList){
				db.save(content);
			}
			db.getDb().setTransactionSuccessful();
		} finally {
			db.getDb().endTransaction();
		}
	}
	
	public List<TemplateContent> readTemplateContentById(int templateId){
		return db.findAllByWhere(TemplateContent.class, "templateId="+templateId);
	}

	public List<TemplateContent> readTemplateContentByTitle(String  title){
		// Example: the title Tom's note becomes templateTitle='Tom''s note'.
		return db.findAllByWhere(TemplateContent.class, "templateTitle='"+escapeQuotes(title)+"'");
	}
	public void saveGenericTemplate(List<GenericTemplate> templateList) {
		
		// A null or empty list skips the transaction entirely.
		if(templateList != null && templateList.size()>0){
			db.getDb().beginTransaction();
			
			for(GenericTemplate template: templateList){
				db.save(template);
			}
			db.getDb().setTransactionSuccessful();
			db.getDb().endTransaction();
		}
	}
	
	public List<TemplateContent> readTemplateContent(){
		return db.findAll(TemplateContent.class);
	}
	
	public void saveTemplateContent(List<TemplateContent> cententList){
		
		if(cententList !=null && cententList.size()>0){
			db.getDb().beginTransaction();
			
			for(TemplateContent content: cententList){
				db.save(content);
			}
			db.getDb().setTransactionSuccessful();
			db.getDb().endTransaction();
		}
		
	}
	/**
	 * Empties both tables without dropping them.
	 */
	public void deleteTemplateTable(){
		db.deleteAll(GenericTemplate.class);
		db.deleteAll(TemplateContent.class);
	}
}
