/*
 * Holds one player's game role details, namely server, role, level, balance, party and VIP level,
 * all as Strings. It is filled field by field through the setters, all at once through the
 * nine-argument constructor, or straight from an Intent's string extras.
 */
package com.tw.FenreVex.bean;

import android.content.Intent;

/**
 * 玩家 角色信息 类
 */
public class GameRoleBean {
	
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	/**
	 * Balance and both levels are kept as text, so no number format or range is checked anywhere
	 * in this class.
	 */
	private String balance;
	private String partyId;
	private String partyName;
	private String vipLevel;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public GameRoleBean(){}
	
	/**
	 * Each field comes from the extra whose key equals its name, e.g. the extra roleLevel fills
	 * roleLevel. getStringExtra gives null for a missing or non-String extra, so a partly filled
	 * Intent leaves those fields null instead of failing; a null Intent throws
	 * NullPointerException.
	 */
	public GameRoleBean(Intent data){
		 serverId = data.getStringExtra("serverId");
		 serverName = data.getStringExtra("serverName");
		 roleId = data.getStringExtra("roleId");
		 roleName = data.getStringExtra("roleName");
		 roleLevel = data.getStringExtra("roleLevel");
		 balance = data.getStringExtra("balance");
		 partyId = data.getStringExtra("partyId");
		 partyName = data.getStringExtra("partyName");
		 vipLevel = data.getStringExtra("vipLevel");
	}
	
	/**
	 * All nine parameters are Strings, so swapping two still compiles. Keep the caller's order in
	 * line with this list.
	 */
	public GameRoleBean(String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String balance, String partyId,
			String partyName, String vipLevel) {

		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.balance = balance;
		this.partyId = partyId;
		this.partyName = partyName;
		this.vipLevel = vipLevel;
	}

	public String getBalance() {
		return balance;
	}
	public String getPartyId() {
		return partyId;
	}
	public String getPartyName() {
		return partyName;
	}
	public String getRoleId() {
		return roleId;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getServerId() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public String getVipLevel() {
		return vipLevel;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
