package com.zalvilor.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志注解
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface MethodLogAnnotation {

	/**
	 * 模块
	 */
	String module();

	/**
	 * 事件类型
	 */
	int eventType() default -1;

	/**
	 * 是否需要参数
	 */
	boolean hasParams() default true;

	/**
	 * 是否需要结果
	 */
	boolean hasResults() default true;

}
