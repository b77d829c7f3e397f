/*
 * Tracks the app's open activities in a stack, where index 0 is the oldest and the last index is
 * the top, and offers lookups and bulk finishing over it. The constructor registers the instance
 * with ViewDataManager as its ViewManagerListener, and push and popWithoutFinish are reached
 * through that listener. Every finishing method removes an activity from the stack when it
 * finishes it, so the stack follows the activities being closed.
 */
package com.selravo.wjz.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.selravo.wjz.basiclib.api.dataface.ViewManagerListener;
import com.selravo.wjz.basiclib.api.datamanger.ViewDataManager;
import com.selravo.wjz.common.Log;
import com.selravo.wjz.utils.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 管理用户界面view
 */
public final class ViewManager implements ViewManagerListener {

	private static ViewManager instance = null;
	
	private Stack<Activity> activityStack = null;

	public ViewManager() {

		activityStack = new Stack<Activity>();
		
		ViewDataManager.getInstance().setViewManagerListener(this);
	}

	public static ViewManager getInstance() {
		if (instance == null) {
			instance = new ViewManager();
		}
		return instance;
	}

	/**
	 * @return 得到堆栈信息
	 */
	public Stack<Activity> getActivityStack() {
		return this.activityStack;
	}

	/**
	 * @return 栈的size
	 */
	public int getStackSize() {
		return activityStack.size();
	}

	/**
	 * @return 根据栈的位置获取Activity
	 */
	public Activity getActivityAt(int index) {
		Activity activity= null;

		if (activityStack != null) {
			int size = activityStack.size();
			// Indexes outside 0 to size-1 give null, which lets getTopActivity and
			// getPreviousActivity return null on a stack that is too short.
			if (index < 0 || index >= size) {
				return null;
			}
			activity = activityStack.get(index);
		}
		return activity;
	}

	/**
	 * 获取栈顶的activity
	 */
	public Activity getTopActivity() {
		if (activityStack == null) {
			return null;
		}

		return getActivityAt(activityStack.size() - 1);
	}

	/**
	 * 得到上一个Activity
	 */
	public Activity getPreviousActivity() {
		if (activityStack == null) {
			return null;
		}
		// With only one activity the index is -1, so null is returned.
		return getActivityAt(activityStack.size() - 2);
	}

	/**
	 * 将Activity压入堆栈，作为最顶层的视图
	 * 
	 * @param activity
	 *            所要压入的Activity, 为null时忽略
	 */
	@Override
	public void push(Activity activity) {
		if (activity != null) {
			activityStack.push(activity);
		}
	}

	/**
	 * 从栈中移除并关闭Activity
	 * 
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		if(activity!= null) {
			Log.print("ViewDataManager", "pop");
			// The activity is removed before finish, so the stack no longer lists it while it
			// closes.
			this.popWithoutFinish(activity);
			activity.finish();
		}
	}
	
	/**
	 * 关闭所有指定类的Activity
	 */
	public void finishAllOfClass(Class<?> cls){
		if(null == cls)  return ;
		
	    // Deleting through the iterator keeps the loop valid; removing from the stack directly
	    // inside this loop would throw ConcurrentModificationException.
	    Iterator<Activity> iter = activityStack.iterator();  
	    while (iter.hasNext()) {  
	        Activity act = iter.next();  
	        if(cls.equals(act.getClass()))
	        {
	        	iter.remove();
	        	act.finish();
	        }
	    } 
	}
	
	/**
	 * 关闭指定类的Activity(root除外)
	 */
	public void finishClassExceptRoot(Class<?> cls){
		if(null == cls)  return ;
		int i=0;
	    Iterator<Activity> iter = activityStack.iterator();  
	    while (iter.hasNext()) {
	    	i++;
	    	// The first element, index 0 at the bottom, is skipped. Example: with stack [A, B, A]
	    	// and cls A, only the A at index 2 is finished.
	    	if(i <= 1)
	    	{
	    		iter.next();
	    		continue;
	    	}
	        Activity act = iter.next();  
	        if(cls.equals(act.getClass()))
	        {
	        	iter.remove();
	        	act.finish();
	        }
	    } 
	}

	/**
	 * pop Activity without finish it
	 * 
	 * @param activity
	 */
	@Override
	public void popWithoutFinish(Activity activity) {
		if (activity == null) {
			Log.print("ViewDataManager", "popWithoutFinish activity null~");
			return;
		}
		activityStack.remove(activity);
	}

	/**
	 * 销毁所有的Activity
	 */
	public synchronized void finishAll() {
		if (activityStack != null) {
			int len = activityStack.size();

			// Activities are closed from the top down, each through finishActivity, which also
			// removes it from the stack.
			for (int i = len - 1; i >= 0; i--) {
				finishActivity(activityStack.get(i));
			}
			activityStack.empty();
		}
	}

	/**
	 * 从栈顶开始关闭Activity, 直到遇到指定的Activity(栈底的Activity不关闭)
	 * 
	 * @param stopAct
	 */
	public synchronized void finishAllAbove(Activity stopAct) {
		if (activityStack != null) {
			int len = activityStack.size();

			// The loop stops at i = 1, so the bottom activity is never finished. Example: with
			// stack [M, X, Y] and stopAct X, Y is finished and the method returns on reaching X.
			// If stopAct is null or absent, both X and Y close.
			for (int i = len - 1; i > 0; i--) {
				Activity activity = activityStack.get(i);
				Log.print("ViewDataManager", "activity:" + activity.getClass().getName());

				if (stopAct != null && stopAct.equals(activity)) {
					return;
				} else {
					finishActivity(activityStack.get(i));
				}
			}
		}
	}

	/**
	 * Every activity that is not a MainViewActivity is finished and removed. Afterwards the stack
	 * holds one MainViewActivity, or nothing if there was none.
	 */
	public synchronized void finishAllExceptMain() {
		if (activityStack != null) {
			int len = activityStack.size();
			MainViewActivity mainViewActivity = null;
			// Every MainViewActivity is popped, and each except the lowest is finished. Only the last
			// one seen, the lowest in the stack, is pushed back, and it ends up as the only entry.
			for (int i = len - 1; i >= 0; i--) {
				Activity activity = activityStack.get(i);
				if (activity instanceof MainViewActivity) {
					if (null != mainViewActivity) {
						mainViewActivity.finish();
					}
					mainViewActivity = (MainViewActivity) activity;
					popWithoutFinish(mainViewActivity);
				} else {
					finishActivity(activity);
				}
			}
			if (null != mainViewActivity) {
				activityStack.push(mainViewActivity);
			}
		}
	}

	@Override
	public synchronized Activity getActivity(String className) {
		if (activityStack != null) {
			int len = activityStack.size();

			for (int i = len - 1; i >= 0; i--) {
				Activity activity = activityStack.get(i);
				Log.print("ViewDataManager", "activity:" + activity.getClass().getName());

				// The search runs from the top, so the most recent activity with that fully
				// qualified class name wins, and a null or empty name finds nothing.
				if (StringUtil.isNotEmpty(className) && className.equals(activity.getClass().getName())) {
					return activity;
				}
			}
		}
		return null;
	}

	/**
	 * 把任务栈切换到前台运行
	 * 
	 * @param activity
	 */
	public void bringToFront(Activity activity) {
		if (activity != null) {
			ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first three running tasks are examined. The first one whose top activity
			// belongs to this package is moved to the front with MOVE_TASK_WITH_HOME, which places
			// the home screen behind it.
			List<RunningTaskInfo> taskInfos = mActivityManager.getRunningTasks(3);
			for (RunningTaskInfo rti : taskInfos) {
				if (activity.getPackageName().equals(rti.topActivity.getPackageName())) {
					mActivityManager.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME);
					break;
				}
			}
		}
	}
}
