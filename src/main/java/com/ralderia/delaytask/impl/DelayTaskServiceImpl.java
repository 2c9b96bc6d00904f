/*
 * Schedules and cancels delayed tasks by posting string parameters to a remote task service
 * through an injected ApiInvoker. The delay overload turns the delay into an absolute Date and
 * hands off to the Date overload, which posts to /taskLog/addTask and returns the reply's taskId.
 */
package com.ralderia.delaytask.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cxqm.xiaoerke.common.bean.HttpRequestUtilBean;
import com.cxqm.xiaoerke.common.web.ApiInvoker;
import com.ralderia.delaytask.service.DelayTaskService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DelayTaskServiceImpl implements DelayTaskService {

    @Autowired
    private ApiInvoker delayTaskApiInvoker;

    /**
     * Only HTTP 200 yields parsed JSON; any other code gives null, which genQuartzTask passes on.
     */
    public JSONObject request(String url,Map<String,String>paramMap){
        HttpRequestUtilBean hru = delayTaskApiInvoker.post(url, paramMap);
        int code = hru.getCode();
        if (code == 200) {
            return JSON.parseObject(hru.getContent());
        }
        return null;
        }

	@Override
	public String genQuartzTask(String module,String url,String param,long delay) {
		// Delay is milliseconds from now: 60000 runs the task one minute later.
		Date exeTime = new Date(delay + new Date().getTime());
		return genQuartzTask(module,url,param,exeTime);
	}

	@Override
	public String genQuartzTask(String module,String url,String param,Date exetime) {
		Map<String,String> paramMap=new HashMap<String, String>();
        paramMap.put("module",module);
		paramMap.put("url", url);
        paramMap.put("param", param);
		// Sent as epoch milliseconds in decimal text.
		paramMap.put("exetime", String.valueOf(exetime.getTime()));
		JSONObject jsonObject=request("/taskLog/addTask", paramMap);
		if (jsonObject == null) {
			return null;
		}
		String taskId = jsonObject.getString("taskId");
		return taskId;
	}

	@Override
	public void delQuartzTask(String module,String taskId) {
		Map<String,String> paramMap=new HashMap<String, String>();
		paramMap.put("module",module);
		paramMap.put("taskId",taskId);
		// The reply is discarded, so a failed delete is not reported.
		request("/taskLog/deleteTask", paramMap);
	}

}
