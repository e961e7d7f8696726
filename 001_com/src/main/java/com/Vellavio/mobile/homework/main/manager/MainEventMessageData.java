/*
 * Integer event types for login events; MainServiceImpl sends EVENT_LOGIN_DONE.
 */
package com.Vellavio.mobile.homework.main.manager;

public class MainEventMessageData {
	//登录完成 type=6000
	public static final int EVENT_LOGIN_DONE = 6000;
    public static final int EVENT_LOGIN_CHANGED = 6001;
}
