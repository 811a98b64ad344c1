/*
 * Shared column-name constants for the row id and modification time.
 */
package com.syvotia.evcharge.bean;

/**
 * 基础的Entity类
 * 
 * 
 */
public class BaseEntity {
	public static final String ID = "_id";
	/**
	 * 最后修改时间
	 */
	public static final String MODIFY_DATE = "modifyDate";
}
