package com.ralderia.delaytask.service;

import java.util.Date;

/**
 * Creation returns a task id that delQuartzTask takes along with its module; null means creation
 * failed.
 */
public interface DelayTaskService {
	
	/*
	 *根据模块、url、参数、时间生成定时任务
	 *@param module
	 *@param url
	 *@param param
	 *@param delay
	 *@return
	* */
	String genQuartzTask(String module,String url,String param,long delay);

	/*
	 * 根据模块、url、参数、指定时间生成定时任务
	 * @param module
	 * @param url
	 * @param param
	 * @param exetime
	 * @return
	 * */
	String genQuartzTask(String module,String url,String param,Date exetime);

	/*
	 * 根据指定模块，taskid删除对应定时任务。
	 * @param module
	 * @param taskId
	 * */
	void delQuartzTask(String module,String taskId);

}
