/*
 * Serializable user record of id, name, contacts, session token and a verified flag.
 */
package com.bw.bwpay.model;

import java.io.Serializable;

/**
 * 用户基本信息
 *
 */
public final class UserInfo implements Serializable {

	public String userId;
	public String userName;
	public String phone;
	public String email;
	public String sessionToken; // 用户交易会话令牌
	public boolean verified;

}
