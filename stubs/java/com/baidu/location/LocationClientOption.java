// Stand-in for the Baidu location SDK's LocationClientOption: holds the options set; the LocationClient
// stand-in uses the scan span and the GPS switch.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Milliseconds between fixes; below 1000 the client reports one fix per start or request. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean b) {
        isNeedAddress = b;
    }

    public void setIsNeedLocationDescribe(boolean b) {
        isNeedLocationDescribe = b;
    }

    public void setIsNeedLocationPoiList(boolean b) {
        isNeedLocationPoiList = b;
    }

    public void setOpenGps(boolean b) {
        openGps = b;
    }

    public void setLocationNotify(boolean b) {
        locationNotify = b;
    }

    public void setIgnoreKillProcess(boolean b) {
        ignoreKillProcess = b;
    }

    public void SetIgnoreCacheException(boolean b) {
        ignoreCacheException = b;
    }

    public void setEnableSimulateGps(boolean b) {
        enableSimulateGps = b;
    }
}
