/*
 * Keeps a static list of listeners and passes database change events on to them. Listeners join
 * and leave through static methods. Each publish method starts a new thread that walks the list
 * and calls onChange and then the specific callback; publishMessageChangeEvent calls only
 * onMessageChange. The list is a CopyOnWriteArrayList, so a broadcast walks a snapshot and is not
 * disturbed by registrations made during it. Callbacks run on that worker thread, and the publish
 * call may return before any listener has run.
 */
package cn.com.pellaro.zqcy.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 系统数据库监听类
 */
public class SystemDbObservor {
	
	/**事件监听者列表*/
	private static List<SystemDbEvents> observerList;
	/**事件监听者接口*/
    public interface SystemDbEvents {
        /**
         * Every publish method except publishMessageChangeEvent calls this before its specific
         * callback. onChangeEvent calls it alone.
         */
        public void onChange(List<?> changeList);
       
        public void onMessageChange();
        /**信息删除事件*/
        public void onMessageDelete(List<?> deleteList);
        /**会话删除事件*/
        public void onMessageThreadDelete(List<?> deleteList);
        
        public void onAddUser(List<?> addList);
        
        public void onUpdateUser(List<?> updatesList);
        
        public void onDeleteUser(List<?> deleteList);
    }
	/**
	 * The instance holds no state of its own. Listeners live in the static list, so the instance
	 * only gives access to the publish methods.
	 */
	private static SystemDbObservor systemDbObservor;
	private SystemDbObservor(){
	}
	
	public static SystemDbObservor getSingleInstance(){
		if(systemDbObservor==null){
			systemDbObservor = new SystemDbObservor();
		}
		return systemDbObservor;
	}
	
	
	/**
	 * 注册订阅者
	 * @param oberver
	 */
	public static void registerObserver(SystemDbEvents oberver){
		// The list is created on the first registration. Until then every publish method finds it
		// null and does nothing.
		if(observerList==null)
			observerList = new CopyOnWriteArrayList<SystemDbObservor.SystemDbEvents>();
		// contains uses the listener's equals, so a listener registered twice is kept once and
		// notified once.
		if(oberver!=null&&observerList!=null&&!observerList.contains(oberver))
			observerList.add(oberver);
	}
	/**
	 * 注销订阅者
	 * @param oberver
	 */
	public static  void unRegisterObserver(SystemDbEvents oberver){
		if(oberver!=null&&observerList!=null&&observerList.contains(oberver))
			observerList.remove(oberver);
	}
	/**
	 * 信息变化事件通知
	 */
	public void publishMessageChangeEvent(){
		// Every event gets its own thread, so two events published one after the other may reach
		// listeners in either order.
		new Thread(){
			public void run() {
				// An exception from one listener ends the loop, and the listeners after it miss
				// this event.
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null)
								oberver.onMessageChange();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
	}
	/**
	 * 信息删除事件通知
	 */
	public void publishMessageDeleteEvent(final List<?> deleteList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null){
								// Each listener gets onChange before onMessageDelete.
								oberver.onChange(deleteList);
								oberver.onMessageDelete(deleteList);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
	}
	/**
	 * 会话删除事件通知
	 */
	public void publishMessageThreadDeleteEvent(final List<?> deleteList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null){
								oberver.onChange(deleteList);
								oberver.onMessageThreadDelete(deleteList);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
	}
	
	/**
	 * 增加用户事件通知
	 */
	public void publishAddUserEvent(final List<?> addList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null){
								oberver.onChange(addList);
								oberver.onAddUser(addList);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
		
	}
	
	/**
	 * 更新用户事件通知
	 */
	public void publishUpdateUserEvent(final List<?> updatesList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null){
								oberver.onChange(updatesList);
								oberver.onUpdateUser(updatesList);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
		
	}
	
	/**
	 * 删除用户事件通知
	 */
	public void publishDeleteUserEvent(final List<?> deleteList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null){
								oberver.onChange(deleteList);
								oberver.onDeleteUser(deleteList);
							}
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
	}
	
	
	/**
	 * 数据库发生变化事件通知
	 */
	public void onChangeEvent(final List<?> changeList){
		new Thread(){
			public void run() {
				try {
					if(observerList!=null&&observerList.size()>0){
						for(SystemDbEvents oberver:observerList){
							if(oberver!=null)
								oberver.onChange(changeList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};}.start();
		
	}
}
