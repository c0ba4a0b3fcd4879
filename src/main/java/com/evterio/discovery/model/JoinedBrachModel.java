/*
 * Parcelable record of a user's membership in an authority. It carries the same fields as
 * AuthorityModel plus chatRoom, so it can travel between Android components inside an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order and with the same types, and CREATOR is how Android rebuilds instances. A new field has to
 * be added to both methods at the same position.
 */
package com.evterio.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinedBrachModel implements Parcelable {
	private String _id;
	private String authorityId;
	private String fansId;
	private String status_zh;
	private String authorityName;
	private String cuserName;
	private String fansName;
	private String appCode;
	private String source;
	private String type;
	private String companyId;
	private String fansPortrait;
	private String fansPhone;
	private String ctime;
	private String cuserId;
	private String isDel;
	private long ctimeStamp;
	private int status;
	/**
	 * Has no counterpart in AuthorityModel. It is written to and read from the parcel last, after
	 * status.
	 */
	private String chatRoom;

	/**
	 * No-argument constructor for callers that fill the object through setters. The Parcel
	 * constructor is the other way to build one.
	 */
	public JoinedBrachModel() {}

	public String getAppCode() {
		return appCode;
	}

	public String getAuthorityId() {
		return authorityId;
	}

	public String getAuthorityName() {
		return authorityName;
	}

	public String getChatRoom() {
		return chatRoom;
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

	public void setChatRoom(String chatRoom) {
		this.chatRoom = chatRoom;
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

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this._id);
		dest.writeString(this.authorityId);
		dest.writeString(this.fansId);
		dest.writeString(this.status_zh);
		dest.writeString(this.authorityName);
		dest.writeString(this.cuserName);
		dest.writeString(this.fansName);
		dest.writeString(this.appCode);
		dest.writeString(this.source);
		dest.writeString(this.type);
		dest.writeString(this.companyId);
		dest.writeString(this.fansPortrait);
		dest.writeString(this.fansPhone);
		dest.writeString(this.ctime);
		dest.writeString(this.cuserId);
		dest.writeString(this.isDel);
		// The long and the int sit between the strings and chatRoom. Reordering any write here
		// without the same change in the constructor would misread every value after it.
		dest.writeLong(this.ctimeStamp);
		dest.writeInt(this.status);
		dest.writeString(this.chatRoom);
	}

	/**
	 * Rebuilds an instance by reading values in the order writeToParcel wrote them. Because it is
	 * protected, code outside the package and its subclasses goes through CREATOR instead.
	 */
	protected JoinedBrachModel(Parcel in) {
		this._id = in.readString();
		this.authorityId = in.readString();
		this.fansId = in.readString();
		this.status_zh = in.readString();
		this.authorityName = in.readString();
		this.cuserName = in.readString();
		this.fansName = in.readString();
		this.appCode = in.readString();
		this.source = in.readString();
		this.type = in.readString();
		this.companyId = in.readString();
		this.fansPortrait = in.readString();
		this.fansPhone = in.readString();
		this.ctime = in.readString();
		this.cuserId = in.readString();
		this.isDel = in.readString();
		this.ctimeStamp = in.readLong();
		this.status = in.readInt();
		// Read last, matching chatRoom's final position in writeToParcel.
		this.chatRoom = in.readString();
	}

	/**
	 * Static field that Android looks up by name to unparcel this class. createFromParcel
	 * delegates to the Parcel constructor, and newArray sizes typed arrays for bulk reads.
	 */
	public static final Creator<JoinedBrachModel> CREATOR = new Creator<JoinedBrachModel>() {
		@Override
		public JoinedBrachModel createFromParcel(Parcel source) {
			return new JoinedBrachModel(source);
		}

		@Override
		public JoinedBrachModel[] newArray(int size) {
			return new JoinedBrachModel[size];
		}
	};
}
