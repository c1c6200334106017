package com.valdarix.common.managers;

/** 第三方登录返回的用户信息，由各市场模块填写 */
public class UserInfo {
}
