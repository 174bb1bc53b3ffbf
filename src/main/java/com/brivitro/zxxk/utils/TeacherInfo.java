/*
 * Static lookup tables that pair numeric code strings with Chinese labels for teacher titles,
 * school categories and backbone teacher types. Each method builds a new HashMap on every call, so
 * nothing is cached between calls. The list-returning methods copy map.entrySet(), so entries come
 * out in HashMap iteration order, not the order the put calls are written. The String lookups scan
 * those lists or read the map directly, and return "" instead of null when nothing matches.
 */
package com.brivitro.zxxk.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师信息管理
 */
public class TeacherInfo {
	
	public static void getTeacherBackboneCategory(){
		Map<String,String> map = new HashMap<String,String>();
		map.put("9105001", "小学");
		map.put("9105002", "独立设置少数民族小学");
		map.put("9105003", "一贯制学校小学部");
		map.put("9105004", "小学教学点");
		map.put("9105005", "其他学校辅设小学班");
		map.put("9105006", "完全中学");
		map.put("9105007", "高级中学");
		map.put("9105008", "初级中学");
		map.put("9105009", "其他学校附设中学班");
		map.put("9105010", "独立设置少数民族完全中学");
		map.put("9105011", "独立设置少数民族高中");
		map.put("9105012", "独立设置少数民族初中");
		map.put("9105013", "一贯制学校");
		map.put("9105014", "小学初中高中并存");
		map.put("9105015", "职高");
		map.put("9105016", "职普高并存");
		map.put("9105017", "初中职高并存");
		map.put("9105018", "独立设置一贯制少数民族学校");
		map.put("9105019", "幼儿园");
		map.put("9105999", "其他");
		
	}
	
	/**
     * 获取教师职称列表
     */
    public static List<Map.Entry<String, String>> getTeacherPositionalTitleList(){
    	// Holds 51 title codes, 101401 through 101451.
    	Map<String, String> map = new HashMap<String, String>();
		map.put("101401", "中学高级");
		map.put("101402", "中学一级");
		map.put("101403", "中学二级");
		map.put("101404", "小学高级");
		map.put("101405", "小学一级");
		map.put("101406", "小学二级");
		map.put("101407", "幼教高级");
		map.put("101408", "幼教二级");
		map.put("101409", "小评中高");
		map.put("101410", "幼评中高");
		map.put("101411", "其它");
		map.put("101412", "幼教一级");
		map.put("101413", "教授");
		map.put("101414", "副教授");
		map.put("101415", "讲师");
		map.put("101416", "助教");
		map.put("101417", "高级讲师");
		map.put("101418", "助理讲师");
		map.put("101419", "教员");
		map.put("101420", "卫生技术—主任医师");
		map.put("101421", "卫生技术—副主任医师");
		map.put("101422", "卫生技术—主治医师");
		map.put("101423", "卫生技术—医师");
		map.put("101424", "卫生技术—医士");
		map.put("101425", "卫生技术—主任护师");
		map.put("101426", "卫生技术—副主任护师");
		map.put("101427", "卫生技术—主管护师");
		map.put("101428", "卫生技术—护师");
		map.put("101429", "卫生技术—护士");
		map.put("101430", "经济专业—经济师");
		map.put("101431", "经济专业—助理经济师");
		map.put("101432", "经济专业—经济员");
		map.put("101433", "会计专业—高级会计师");
		map.put("101434", "会计专业—会计师");
		map.put("101435", "会计专业—助理会计师");
		map.put("101436", "会计专业—会计员");
		map.put("101437", "图书资料—馆员");
		map.put("101438", "图书资料—助理馆员");
		map.put("101439", "图书资料—管理员");
		map.put("101440", "工程技术—高级工程师");
		map.put("101441", "工程技术—工程师");
		map.put("101442", "工程技术—助理工程师");
		map.put("101443", "工程技术—技术员");
		map.put("101444", "科学研究—研究员");
		map.put("101445", "科学研究—副研究员");
		map.put("101446", "科学研究—助理研究员");
		map.put("101447", "科学研究—研究实习员");
		map.put("101448", "未评职称");
		map.put("101449", "特级");
		map.put("101450", "小学三级");
		map.put("101451", "中学三级");
    	// The list order depends on HashMap hashing, so a picker built from it does not show
    	// 101401 first.
    	List<Map.Entry<String, String>> mapList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
    	return mapList;
    }
    
    /**
     * A null or empty key returns "" at once, without building the table.
     */
    public static String getTeacherPositionalTitles(String key){
		if(!TextUtils.isEmpty(key)){
			List<Map.Entry<String, String>> listSex = getTeacherPositionalTitleList();
			// Linear scan over a freshly built list; for example, key "101404" returns "小学高级", and
			// an unknown code falls through to "".
			for (Map.Entry<String, String> map : listSex) {
				if(key.equals(map.getKey())){
					return map.getValue();
				}
			}
		}
		return "";
	}

    /**
     * The code of a title name, as OfficeActivity hands it back; "" for an unknown name.
     */
    public static String getTeacherPositionalTitleKey(String value){
		for (Map.Entry<String, String> map : getTeacherPositionalTitleList()) {
			// Every stored label is non-null, so calling equals on the label is safe, and a null
			// argument simply matches nothing.
			if(map.getValue().equals(value)){
				return map.getKey();
			}
		}
		return "";
	}
    
    /**
     * Turns backbone-type codes "1" to "4" into their labels; a null or empty key returns "".
     */
    public static String getTeacherBackboneCategory(String key){
		if(TextUtils.isEmpty(key)){
			return "";
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("1", "市级骨干教师");
		map.put("2", "市级学科带头人");
		map.put("3", "特级教师");
		map.put("4", "正高级教师");
		// Turns a missing key into "" instead of null, so code "5" yields "".
		return TextUtils.isEmpty(map.get(key)) ? "" : map.get(key);
	}

	/**
	 * Holds the same four pairs as getTeacherBackboneCategory(String) but keyed by label, so
	 * getKey() is the label and getValue() the code; the two tables must be changed together.
	 */
	public static List<Map.Entry<String, String>> getTeacherBackboneType() {
		Map<String,String> map = new HashMap<String,String>();
		map.put("特级教师", "3");
		map.put("市级骨干教师", "1");
		map.put("正高级教师", "4");
		map.put("市级学科带头人", "2");
		List<Map.Entry<String, String>> typeList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
		return typeList;
	}
}
