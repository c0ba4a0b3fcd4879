/*
 * Plain data holder for one membership record linking a user to an authority, exposing each field
 * through a getter and setter with no logic of its own. The accessor names follow the field names
 * exactly, including the underscores in _id and status_zh, so any tool that maps by property name
 * sees those same keys.
 */
package com.evterio.discovery.model;

public class AuthorityModel {
	private String _id;
	private String appCode;
	private String authorityId;
	private String authorityName;
	private String companyId;
	private String ctime;
	/**
	 * Creation time is kept twice, as text in ctime and as a number here. The two are set
	 * independently, and nothing keeps them in agreement.
	 */
	private long ctimeStamp;
	private String cuserId;
	private String cuserName;
	private String fansId;
	private String fansName;
	private String fansPhone;
	private String fansPortrait;
	/**
	 * Held as a String rather than a boolean, so it carries whatever value the source supplies.
	 */
	private String isDel;
	private String source;
	/**
	 * An instance whose status was never set holds the int default 0, which reads the same as the
	 * pending value.
	 */
	private int status; // 0 待审核 1 已加入
	/**
	 * Display text for status, set on its own. setStatus does not update it, so the two can
	 * disagree if only one is changed.
	 */
	private String status_zh;
	private String type;

	public String getAppCode() {
		return appCode;
	}

	public String getAuthorityId() {
		return authorityId;
	}

	public String getAuthorityName() {
		return authorityName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCtime() {
		return ctime;
	}

	public long getCtimeStamp() {
		return ctimeStamp;
	}

	public String getCuserId() {
		return cuserId;
	}

	public String getCuserName() {
		return cuserName;
	}

	public String getFansId() {
		return fansId;
	}

	public String getFansName() {
		return fansName;
	}

	public String getFansPhone() {
		return fansPhone;
	}

	public String getFansPortrait() {
		return fansPortrait;
	}

	public String getIsDel() {
		return isDel;
	}

	public String getSource() {
		return source;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_zh() {
		return status_zh;
	}

	public String getType() {
		return type;
	}

	/**
	 * The getter and setter keep the leading underscore, so the property name stays _id rather
	 * than id.
	 */
	public String get_id() {
		return _id;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAuthorityId(String authorityId) {
		this.authorityId = authorityId;
	}

	public void setAuthorityName(String authorityName) {
		this.authorityName = authorityName;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setCtimeStamp(long ctimeStamp) {
		this.ctimeStamp = ctimeStamp;
	}

	public void setCuserId(String cuserId) {
		this.cuserId = cuserId;
	}

	public void setCuserName(String cuserName) {
		this.cuserName = cuserName;
	}

	public void setFansId(String fansId) {
		this.fansId = fansId;
	}

	public void setFansName(String fansName) {
		this.fansName = fansName;
	}

	public void setFansPhone(String fansPhone) {
		this.fansPhone = fansPhone;
	}

	public void setFansPortrait(String fansPortrait) {
		this.fansPortrait = fansPortrait;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_zh(String status_zh) {
		this.status_zh = status_zh;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
