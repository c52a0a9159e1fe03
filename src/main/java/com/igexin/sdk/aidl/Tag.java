package com.igexin.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户标签，经 AidlService.setTags/removeTags 交给推送服务器。
 */
public class Tag implements Parcelable {
	private String name;

	/**
	 * Leaves name null until setName is called.
	 */
	public Tag() {
	}

	public Tag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the name is written; createFromParcel must read exactly one string.
		dest.writeString(name);
	}

	public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
		public Tag createFromParcel(Parcel in) {
			return new Tag(in.readString());
		}

		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};
}
