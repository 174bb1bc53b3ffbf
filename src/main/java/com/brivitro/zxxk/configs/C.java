/*
 * Holds app-wide constants: the server roots and the URLs built from them, local storage folders,
 * the preference file name, user-type codes and API method names in "Module.action" form. The
 * roots are resolved once, when the class loads, from an optional system property. The derived
 * URLs are concatenated from those roots at the same moment.
 */
package com.brivitro.zxxk.configs;

import android.os.Environment;

public class C {
	
	// The server setting: the system property "zxxk.server" (e.g. http://127.0.0.1:8080), when set,
	// stands for every server host below; unset, each keeps the address the app was built with.
	public static final String SERVER = System.getProperty("zxxk.server");
	public static final String ip_root = SERVER != null ? SERVER : "http://203.0.113.10";
	public static final String IMAGE_ROOT = SERVER != null ? SERVER : "http://203.0.113.96";
	/**
	 * When the override is set, this root is the same as the other two, port included, since the
	 * whole property value replaces each one.
	 */
	public static final String PASSWORD_ROOT = SERVER != null ? SERVER : "http://203.0.113.10:8080";
	/**
	 * Built from ip_root, so it follows the override too; the result is the root with "/Api"
	 * appended.
	 */
	public static final String Api = ip_root+"/Api";
	/**
	 * Ends in "/" so a file name can be appended directly.
	 */
	public static final String Advert = ip_root + "/Uploads/Advert/";
	/**
	 * Starts with "/" so it can be appended to a base directory path.
	 */
	public static final String DIR_ROOT = "/zxxk";
	public static final String SP_NAME = "Zxxk";
	public static final boolean Loger = true;
	public static final String S_ID = "2135";
	/**
	 * All three download constants give the same folder under external storage, ending in "/"; the
	 * path is fixed when the class loads.
	 */
	public static final String PICTUREDOWNURL = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/brivitro/file/";
	public static final String VIDEODOWNURL = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/brivitro/file/";
	public static final String DOCUMENTDOWNURL = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/brivitro/file/";
	
	
	//权限
	public static final String UserType_Ordinary = "1";// 普通用户
	public static final String UserType_Teacher = "2";// 教师
	public static final String UserType_SchoolManager = "11";// 校管
	public static final String UserType_CountyManager = "21";// 区(县)管理员
	public static final String UserType_CountyManager_Audit = "22";//区(县)审核人员
	public static final String UserType_CityManager = "92";// 市场人员
	public static final String UserType_Admin_Max = "99";// 超管
	
	//API
	public static final String Public_init = "Public.init";
	public static final String Public_version = "Public.version";
	public static final String Public_register = "Public.register";
	public static final String Public_login = "Public.loginClient";
	public static final String Public_instApply = "Public.instApply";
	
	public static final String Advert_lists = "Advert.lists";
	public static final String Notice_lists = "Notice.lists";
	
	public static final String Order_lists = "Order.lists";
	public static final String Order_detail = "Order.detail";
	public static final String Order_insert = "Order.insert";// 发布需求
	public static final String Order_sign = "Order.sign";// 签到
	public static final String Order_remove = "Order.remove";
	public static final String Order_schremove = "Order.schRemove";// 单订单
	
	public static final String Project_detail = "Project.detail";//分项目详情
	public static final String Project_insert = "Project.insert";//添加分项目
	public static final String Project_lists = "Project.lists";// 分项目列表
	public static final String Project_receive = "Project.receive";//分项目签收
	public static final String Project_remove = "Project.remove";//分项目打回
	public static final String PROJECT_AUDITING="Project.auditing";//分项目审核
	public static final String Project_delete="Project.delete";//分项目删除
	
	public static final String Auth_lists = "Auth.lists";//我参与的项目
	public static final String Auth_detail = "Auth.detail";//技术要求
	public static final String Auth_insert = "Auth.insert";//我抢单啦
	public static final String Auth_editPassword = "Auth.editPassword";//修改用户密码
	
	public static final String Report_lists = "Report.lists";//上报列表
	public static final String Report_insert = "Report.insert";//填写上报
	
	public static final String AuthInfo_list = "AuthInfo.list";//用户评分
	public static final String AuthInfo_lists = "AuthInfo.lists";//推荐列表
	
	public static final String Collection_lists = "Collection.lists";//收藏列表
	public static final String Collection_insert = "Collection.insert";//收藏和取消收藏
	public static final String Collection_delete = "Collection.delete";//删除收藏
	
	public static final String ATTENTION_INSERT = "Attention.insert";//关注和取消关注
	public static final String ATTENTION_LISTS = "Attention.lists";//关注列表
	public static final String ATTENTION_DELETE = "Attention.delete";//删除关注 
	
	public static final String MESSAGE_READ = "Message.read";//忽略消息
	public static final String MESSAGE_LISTS = "Message.lists";//消息列表
	
	public static final String Institution_lists = "Institution.lists";
	public static final String Institution_insert = "Institution.insert";
	
	public static final String CollegeClassStudents_lists = "CollegeClassStudents.lists";
	public static final String CollegeClassTeachers_insert = "CollegeClassTeachers.insert";
	
	/**
	 * The value is "ManagementStat.teacherLists" with a trailing "s", unlike the constant's name,
	 * and the value is what gets sent.
	 */
	public static final String ManagementStat_teacherList = "ManagementStat.teacherLists";
	public static final String ManagementStat_projectCase ="ManagementStat.projectCase";
	public static final String ManagementStat_selected = "ManagementStat.selected";
	public static final String ManagementStat_orderLists = "ManagementStat.orderLists";
	
	public static final String RURALREQUISITION_LIST = "RuralRequisition.lists";//待办列表
	public static final String RURALREQUISITION_INSERT = "RuralRequisition.insert";//添加历年项目
	public static final String RURALREQUISITION_DETAIL = "RuralRequisition.detail";//任务详情
	public static final String RURALREQUISITION_AUDIT= "RuralRequisition.audit";//提交项目
	
	
	
	public static final String School_detail = "School.detail";//获取当前校区
	public static final String Subject_lists = "Subject.lists";//科目列表
	public static final String School_lists = "School.lists";//学校列表
	public static final String School_getCurrentYear = "School.getCurrentYear";
	
	
	public static final String SchoolPerson_insert = "SchoolPerson.insert";//添加老师身份信息
	public static final String SchoolPerson_lists = "SchoolPerson.lists";// 老师列表
	public static final String SchoolPerson_detail = "SchoolPerson.detail"; //老师详情
	public static final String SchoolPerson_signed = "SchoolPerson.signed";//老师取消或入校
	
	
	/**
	 * Used to upload a picture file.
	 */
	public static final String ResourceFile_uploadTmp = "ResourceFile.uploadTmp";// 图片上传

}
