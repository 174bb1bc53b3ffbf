/*
 * Serializable, mutable holder for one picked photo or video: file and thumbnail paths, selection
 * and video flags, upload parameters, upload and processing state, progress and a caption. Apart
 * from getters and setters, the class only has toString, hashCode and equals. hashCode and equals
 * read the same ten fields, so two instances are equal exactly when those fields match. The fields
 * they leave out can differ between equal objects.
 */
package com.brivitro.zxxk.utils;

import java.io.Serializable;

public class PhotoInfo implements Serializable{

	/**
	 * Fixed at 1L, so serialized instances stay readable only while this value is kept.
	 */
	private static final long serialVersionUID = 1L;
	
	private String path_file,path_absolute;//文件、缩率图路径
	private boolean choose=false,isVideo=false,isNeedUpload=false;//是否选中/是否视频
	private String saveName="",is_public,rf_id,a_id;//上传的参数
	/**
	 * codeFlag starts at -1, while image_id defaults to 0 until set.
	 */
	private int image_id,codeFlag=-1;//本地image_id、是否为不符合规则的图片的标志
	/**
	 * Package-private with no getter or setter in this class, so only code in the same package can
	 * read or write it.
	 */
	String image_server_id;//上传后的id
	/**
	 * isSucess starts true, so an item counts as processed successfully until setSucess(false) is
	 * called.
	 */
	private boolean isUploading=false,isHelp=false,isSucess=true;//是否在上传、是否帮忙第一次处理图片、处理图片是否失败
	/**
	 * The setter stores any int as given; nothing limits it to 0–100.
	 */
	private int process=0;//上传图片的百分比，下载图片的百分比
	private String bottomInfo;//底部的文字描述
	
	public String getBottomInfo() {
		return bottomInfo;
	}
	public void setBottomInfo(String bottomInfo) {
		this.bottomInfo = bottomInfo;
	}
	public int getProcess() {
		return process;
	}
	public void setProcess(int process) {
		this.process = process;
	}
	public boolean isSucess() {
		return isSucess;
	}
	public void setSucess(boolean isSucess) {
		this.isSucess = isSucess;
	}
	public boolean isHelp() {
		return isHelp;
	}
	public void setHelp(boolean isHelp) {
		this.isHelp = isHelp;
	}
	public boolean isUploading() {
		return isUploading;
	}
	public void setUploading(boolean isUploading) {
		this.isUploading = isUploading;
	}
	public int getCodeFlag() {
		return codeFlag;
	}
	public void setCodeFlag(int codeFlag) {
		this.codeFlag = codeFlag;
	}
	public boolean isNeedUpload() {
		return isNeedUpload;
	}
	public void setNeedUpload(boolean isNeedUpload) {
		this.isNeedUpload = isNeedUpload;
	}
	public String getRf_id() {
		return rf_id;
	}
	public void setRf_id(String rf_id) {
		this.rf_id = rf_id;
	}
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public String getIs_public() {
		return is_public;
	}
	public void setIs_public(String is_public) {
		this.is_public = is_public;
	}
	public String getSaveName() {
		return saveName;
	}
	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}
	public boolean isVideo() {
		return isVideo;
	}
	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}
	public int getImage_id() {
		return image_id;
	}
	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}
	public String getPath_file() {
		return path_file;
	}
	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}
	public String getPath_absolute() {
		return path_absolute;
	}
	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	@Override
	public String toString() {
		return "PhotoInfo [path_file=" + path_file + ", path_absolute="
				+ path_absolute + ", isVideo=" + isVideo + "]";
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((a_id == null) ? 0 : a_id.hashCode());
		// A boolean adds 1231 when true and 1237 when false, and a null string adds 0, so null and
		// false fields still shift the result.
		result = prime * result + (choose ? 1231 : 1237);
		result = prime * result + (isNeedUpload ? 1231 : 1237);
		result = prime * result + (isUploading ? 1231 : 1237);
		result = prime * result + (isVideo ? 1231 : 1237);
		result = prime * result
				+ ((is_public == null) ? 0 : is_public.hashCode());
		result = prime * result
				+ ((path_absolute == null) ? 0 : path_absolute.hashCode());
		result = prime * result
				+ ((path_file == null) ? 0 : path_file.hashCode());
		result = prime * result + ((rf_id == null) ? 0 : rf_id.hashCode());
		result = prime * result + ((saveName == null) ? 0 : saveName.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a null check.
		if (!(obj instanceof PhotoInfo))
			return false;
		PhotoInfo other  =(PhotoInfo)obj;
		// Each string comparison treats two nulls as equal and never calls equals on a null
		// reference.
		return (a_id == null ? other.a_id == null : a_id.equals(other.a_id)) &&
				this.choose == other.choose &&
				this.isNeedUpload ==other.isNeedUpload && 
				this.isUploading == other.isUploading &&
				this.isVideo ==other.isVideo&& 
				(this.is_public == null ? other.is_public == null : this.is_public.equals(other.is_public)) &&
				(this.path_absolute == null ? other.path_absolute == null : this.path_absolute.equals(other.path_absolute))
				&&(this.path_file == null ? other.path_file == null : this.path_file.equals(other.path_file))
				&&(this.rf_id == null ? other.rf_id == null : this.rf_id.equals(other.rf_id))
				&&(this.saveName == null ? other.saveName == null : this.saveName.equals(other.saveName));
	}
}
