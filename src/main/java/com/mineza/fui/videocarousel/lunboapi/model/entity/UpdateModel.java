/*
 * Carries update details as seven private strings with getter/setter pairs. It implements
 * Parcelable so an instance can be passed between Android components. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateModel implements Parcelable {
	    
	private String f;
	private String vname;
    private String desc;
    private String url;
    private String vcode;
    private String md5;
    private String e_update;

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getE_update() {
		return e_update;
	}

	public void setE_update(String e_update) {
		this.e_update = e_update;
	}

	@Override
	public String toString() {
		return "UpdateModel{" +
				"f='" + f + '\'' +
				", vname='" + vname + '\'' +
				", desc='" + desc + '\'' +
				", url='" + url + '\'' +
				", vcode='" + vcode + '\'' +
				", md5='" + md5 + '\'' +
				", e_update='" + e_update + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor, because a Parcel stores
		// values by position; swapping two writes, e.g. url and vcode, would swap those fields on
		// the receiving side.
		dest.writeString(this.f);
		dest.writeString(this.vname);
		dest.writeString(this.desc);
		dest.writeString(this.url);
		dest.writeString(this.vcode);
		dest.writeString(this.md5);
		dest.writeString(this.e_update);
	}

	/**
	 * Leaves every field null so an instance can be filled through the setters.
	 */
	public UpdateModel() {
	}

	/**
	 * Reached through CREATOR; readString returns null where writeString wrote null, so null
	 * fields survive the round trip.
	 */
	protected UpdateModel(Parcel in) {
		this.f = in.readString();
		this.vname = in.readString();
		this.desc = in.readString();
		this.url = in.readString();
		this.vcode = in.readString();
		this.md5 = in.readString();
		this.e_update = in.readString();
	}

	public static final Creator<UpdateModel> CREATOR = new Creator<UpdateModel>() {
		@Override
		public UpdateModel createFromParcel(Parcel source) {
			return new UpdateModel(source);
		}

		@Override
		public UpdateModel[] newArray(int size) {
			return new UpdateModel[size];
		}
	};
}
