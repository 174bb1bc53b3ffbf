/*
 * Mutable holder pairing two string maps with a boolean flag, set by the constructor and read or
 * replaced through accessors.
 */
package com.brivitro.zxxk.utils;

import java.util.Map;

/**
 * 事件消息类
 */

public class EventMessage {
    private Map<String, String> checkMap;
    private boolean isSchool;
    private Map<String, Map<String,String>> studentCheckMap;

    /**
     * Stores the caller's maps without copying, so later changes show through the getters; the
     * flag comes last here.
     */
    public EventMessage(Map<String, String> checkMap, Map<String, Map<String,String>> studentCheckMap, boolean isSchool) {
        super();
        this.checkMap = checkMap;
        this.isSchool = isSchool;
        this.studentCheckMap = studentCheckMap;
    }


    public Map<String, String> getCheckMap() {
        return checkMap;
    }


    public void setCheckMap(Map<String, String> checkMap) {
        this.checkMap = checkMap;
    }


    public Map<String, Map<String, String>> getStudentCheckMap() {
        return studentCheckMap;
    }


    public void setStudentCheckMap(Map<String, Map<String, String>> studentCheckMap) {
        this.studentCheckMap = studentCheckMap;
    }

    /**
     * Bean-style tools read this pair as a boolean property named school.
     */
    public boolean isSchool() {
        return isSchool;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }
}
