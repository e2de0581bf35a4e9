/*
 * Holds one intercepted call's record: module and event type from the annotation, the flags that
 * decided what was captured, the filtered argument map and the return value. The aspect fills it
 * and serializes it to JSON for LogClient.
 */
package com.zalvilor.log.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 日志详情
 */
public class MethodLogDTO implements Serializable {

	/**
	 * 模块
	 */
	private String module;

	/**
	 * 事件类型
	 */
	private int eventType;

	private boolean hasParams;

	private boolean hasResults;

	/**
	 * 参数
	 */
	private Map<String, Object> params;

	/**
	 * 结果
	 */
	private Object results;
	
	/**
	 * Epoch milliseconds read before the intercepted method runs; getDt and setDt expose it boxed
	 * as Long.
	 */
	private long dt;

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public boolean isHasParams() {
		return hasParams;
	}

	public void setHasParams(boolean hasParams) {
		this.hasParams = hasParams;
	}

	public boolean isHasResults() {
		return hasResults;
	}

	public void setHasResults(boolean hasResults) {
		this.hasResults = hasResults;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public Object getResults() {
		return results;
	}

	/**
	 * Stays null when hasResults is false, since the aspect then never calls this setter.
	 */
	public void setResults(Object results) {
		this.results = results;
	}


	public Long getDt() {
		return dt;
	}

	public void setDt(Long dt) {
		this.dt = dt;
	}
	
	
}
