/*
 * Keeps a process-wide list of open activities so callers can finish them by exact class, finish
 * all but one class, or finish everything and end the process. Every entry point goes through
 * getInstance, which creates the list together with the instance, so the list exists before any
 * other method touches it. Removing an entry both finishes the activity and drops it from the
 * list.
 */
package com.seldato.edu.fremework;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理所有的activity
 */
public class ActivityStack {
	
	private static List<Activity> activities;

	private static  ActivityStack instance;
	
	private ActivityStack(){
		
	}
	
	public static ActivityStack getInstance(){
		if(null == instance){
			activities = new LinkedList<Activity>();
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Calls finish before removing, so an activity that was never in the list is still finished.
	 */
	public void removeActivity(Activity activity){
		if(null != activity){
			activity.finish();
			activities.remove(activity);
		}
	}
	
	public void addActivity(Activity activity){
		if(!activities.contains(activity)){
			activities.add(activity);
		}
	}
	
	/**
	 * Matches by exact class through equals, so subclasses of c stay open.
	 */
	public void finishActivitiesOf(Class<?> c){
		for(int i = 0 ; i < activities.size() ; i++){
			Activity activity = activities.get(i);
			if(null != activity && activity.getClass().equals(c)){
				removeActivity(activity);
				// the list shrank, so revisit this index
				i--;
			}
		}
	}
	
	public void finishActivitiesIn(List<Class<?>> list){
		for(int i = 0 ; i < activities.size() ; i++){
			Activity activity = activities.get(i);
			if(null != activity && list.indexOf(activity.getClass()) != -1){
				removeActivity(activity);
				// the list shrank, so revisit this index
				i--;
			}
		}
	}

	/**
	 * Never returns normally: after finishing the listed activities it kills its own process.
	 */
	public void exitProcess(){
		for(int i = 0 ; i < activities.size() ; i++){
			Activity activity = activities.get(i);
			removeActivity(activity);
		}
		activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void finishAllExcept(Class<?> activityClazz){
		for(int i = 0 ; i < activities.size() ; i++){
			Activity activity = activities.get(i);
			if(!activity.getClass().equals(activityClazz)){
				removeActivity(activity);
				// the list shrank, so revisit this index
				i--;
			}
		}
	}
}
