/*
 * Shows on a Baidu map a route from the device's current position to a destination whose name and
 * coordinates arrive as intent extras. initMap starts a location client that reports about once a
 * second. Each fix stores the city and position and calls init. init sends a transit search while
 * no travel mode has been picked, and it reinstalls the radio-group listener with the latest start
 * point. Each route callback clears the map, draws the first returned route and rebuilds the step
 * list that the details row opens in DetailListActivity. A successful POI result leads to a
 * bus-line search on the first bus-line uid it contains.
 */
package com.brivitro.zxxk.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.brivitro.xn.R;
import com.brivitro.zxxk.locatio.Utils;
import com.brivitro.zxxk.maputils.BusLineOverlay;
import com.brivitro.zxxk.maputils.DrivingRouteOverlay;
import com.brivitro.zxxk.maputils.TransitRouteOverlay;
import com.brivitro.zxxk.maputils.WalkingRouteOverlay;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself with the route, POI and bus-line search services, so all search
 * results come back through the callbacks in this class.
 */
public class PlaceActivity extends Activity implements View.OnClickListener,
        OnGetRoutePlanResultListener, OnGetPoiSearchResultListener,
        OnGetBusLineSearchResultListener {

    private RadioGroup radio_group;
    private String endName;
    private TextView tv_backfather, endStation;
    /**
     * Destination coordinates as raw strings from the intent. onCreate parses them into lat and
     * lng.
     */
    private String o_lat;
    private String o_lng;
    /**
     * A value of 1 means no mode has been picked yet, so every location fix sends a transit search
     * again. 2, 3 and 4 record transit, driving and walking once a tab is chosen, and from then on
     * init stops searching on its own.
     */
    private int routeType = 1;

    private MapView mMapView = null;
    private BaiduMap baiduMap = null;
    public LocationClient locationClient = null;
    private MyBDLocationListener listener = new MyBDLocationListener();
    boolean isRequest = false; // 是否手动触发请求定位
    boolean isFirstLoc = true; // 是否首次定位

    private PoiSearch poiSearch; // 搜索实例
    private BusLineSearch busLineSearch;

    private DrivingRouteOverlay drivingOverlay;
    private TransitRouteOverlay transOverlay;
    private WalkingRouteOverlay walkingOverlay;
    private BusLineOverlay overlay;
    private String city;
    private RoutePlanSearch routePlanSearch;
    /**
     * dlat and dlng hold the latest device fix and serve as the route start. lat and lng hold the
     * destination.
     */
    private double dlat;
    private double dlng;
    private double lat;
    private double lng;
    /**
     * Trimmed location description, set on the first fix or after a manual request. Here it is
     * only written to the log.
     */
    private String address;
    private LinearLayout lin_xiangQ;
    /**
     * One instruction string per step of the most recently drawn route. Each route result replaces
     * the contents, and the details screen receives this list.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Uids of bus-line POIs from the last successful POI search. uidPostion selects which one is
     * searched.
     */
    private List<String> busLines = new ArrayList<>();
    private int uidPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.place_activity);
        endStation = (TextView) findViewById(R.id.endStation);
        endName = getIntent().getStringExtra("endName");
        o_lat = getIntent().getStringExtra("o_lat");
        o_lng = getIntent().getStringExtra("o_lng");

        // This runs before the parsing below, so it logs the default 0.0 values.
        LogUtils.e("经度+纬度3", lat + "hahah" + lng);
        // Double.parseDouble throws if an extra is missing or is not a number, so the caller must
        // supply both coordinates.
        lat = Double.parseDouble(o_lat);
        lng = Double.parseDouble(o_lng);
        LogUtils.e("endName", endName);
        if (endName != null && !endName.equals("")) {
            // Names longer than 10 characters show their first 9 characters plus "...". For
            // example, a 12-character name shows 9 characters and "...". A name of exactly 10
            // characters is shown whole.
            if (endName.length() > 10) {
                String strEndName = endName.substring(0, 9);
                endStation.setText(strEndName + "...");
            } else {
                endStation.setText(endName);
            }
        }

        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_backfather.setOnClickListener(this);
        lin_xiangQ = (LinearLayout) findViewById(R.id.lin_xiangQ);
        lin_xiangQ.setOnClickListener(this);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);

        // Both coarse and fine location must already be granted to skip the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initMap();

        } else {
            // initMap runs straight after the request is sent, not in a permission callback. The
            // location client therefore starts before the user has answered.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 8);
            initMap();
        }

    }

    /**
     * Sets up the map view, the location client, three search services and four overlays. Location
     * fixes and search callbacks use these fields, so this must run before any of them arrive.
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);


        // The options are set and the listener is registered before start, so the very first fix
        // already uses these settings and reaches MyBDLocationListener.
        locationClient = new LocationClient(getApplicationContext());
        setLocationOption();
        locationClient.registerLocationListener(listener);
        locationClient.start();
        // 初始化搜索模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(this);

        // There is one overlay per kind of result, all bound to the same map. The result callbacks
        // reuse them instead of creating new ones.
        overlay = new BusLineOverlay(baiduMap);
        drivingOverlay = new DrivingRouteOverlay(baiduMap);
        transOverlay = new TransitRouteOverlay(baiduMap);
        walkingOverlay = new WalkingRouteOverlay(baiduMap);

        baiduMap.setOnMarkerClickListener(overlay);
        baiduMap.setOnMarkerClickListener(drivingOverlay);
        baiduMap.setOnMarkerClickListener(transOverlay);
        baiduMap.setOnMarkerClickListener(walkingOverlay);
    }

    /**
     * 按当前定位发起路线检索，并监听出行方式切换
     */

    public void init() {
        LogUtils.e("开始和结束", address + "endName" + endName + "lat" + lat + "lng" + lng + "dlat" + dlat + "dlng" + dlng);

        // Example: at launch routeType is 1, so each fix, about a second apart, sends a fresh
        // transit search from the new position.
        if (routeType == 1) {
            //公交

            PlanNode fromPlanNode = PlanNode.withLocation(new LatLng(dlat,
                    dlng));
            PlanNode toPlanNode = PlanNode.withLocation(new LatLng(lat, lng));
            routePlanSearch.transitSearch(new TransitRoutePlanOption()
                    .city(city).from(fromPlanNode).to(toPlanNode));
        }
        // init runs on every fix, so this listener is replaced each time. Its start and end nodes
        // are built when the listener is created, so a tab change routes from the fix that created
        // the listener.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            PlanNode fromPlanNode = PlanNode.withLocation(new LatLng(dlat,
                    dlng));
            PlanNode toPlanNode = PlanNode.withLocation(new LatLng(lat, lng));

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {

                // checkId names a single tab, so at most one of these branches sends a search on
                // each change.
                if (checkId == R.id.imagebtn_roadsearch_tab_transit) {
                    routePlanSearch.transitSearch(new TransitRoutePlanOption()
                            .city(city).from(fromPlanNode).to(toPlanNode));
                    routeType = 2;
                }
                if (checkId == R.id.imagebtn_roadsearch_tab_driving) {
                    routePlanSearch
                            .drivingSearch(new DrivingRoutePlanOption()
                                    .from(fromPlanNode).to(toPlanNode));
                    routeType = 3;
                }
                if (checkId == R.id.imagebtn_roadsearch_tab_walk) {
                    routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(fromPlanNode).to(toPlanNode));
                    routeType = 4;
                }
            }
        });
    }


    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(Utils.CoorType_BD09LL); //设置返回的定位结果坐标系
       // 1000 ms between requests. Each resulting fix calls init, so while routeType is 1 a route
       // search repeats at roughly this interval.
       int span=1000;
        option.setScanSpan(span); //设置发起定位请求的间隔
        option.setIsNeedAddress(true); //设置是否需要地址信息
        option.setOpenGps(true); //设置是否使用gps
        option.setLocationNotify(true); //设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true); //设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false); //设置是否在stop的时候杀死定位服务进程
       option.SetIgnoreCacheException(false); //设置是否收集CRASH信息
        option.setEnableSimulateGps(false); //设置是否需要过滤gps仿真结果
        locationClient.setLocOption(option);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            // Opens the steps of the last drawn route. Before any route result arrives the list is
            // empty.
            case R.id.lin_xiangQ:
                Log.e("zyz", "" + list);
                Intent intent = new Intent(PlaceActivity.this, DetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("list", list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

        // Covers a null result and every error code other than NO_ERROR.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlaceActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
        } else if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is used, and each of its steps becomes one string. String
            // concatenation turns a null instruction into the text "null".
            List<WalkingRouteLine> routeLines = result.getRouteLines();
            List<WalkingRouteLine.WalkingStep> lines = routeLines.get(0).getAllStep();
            list.clear();
            for (int j = 0; j < lines.size(); j++) {
                list.add("" +
                        routeLines.get(0).getAllStep().get(j).getInstructions()
                );
            }
            // clear removes everything drawn, including a route of another mode or a bus line.
            // Only this route shows afterwards.
            baiduMap.clear();
            walkingOverlay.removeFromMap();
            walkingOverlay.setData(result.getRouteLines().get(0));
            walkingOverlay.addToMap();
            walkingOverlay.zoomToSpan();
        }
    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Follows the same pattern as the walking callback: a toast on failure, otherwise the
        // steps of the first line fill the list.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlaceActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
        } else if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {

            List<TransitRouteLine> routeLines = result.getRouteLines();
            List<TransitRouteLine.TransitStep> lines = routeLines.get(0).getAllStep();
            list.clear();
            for (int j = 0; j < lines.size(); j++) {
                list.add("" +
                        routeLines.get(0).getAllStep().get(j).getInstructions()
                );
            }
            baiduMap.clear();
            transOverlay.removeFromMap();
            transOverlay.setData(result.getRouteLines().get(0));
            // Unlike the walking and driving callbacks, there is no zoomToSpan here, so the camera
            // keeps its current view.
            transOverlay.addToMap();


        }
    }

    /**
     * The listener interface requires this method. No mass-transit search is sent in this class,
     * so nothing is done.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // Driving follows the same handling as walking: a toast on any error, otherwise the first
        // line's steps and overlay replace whatever was shown.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlaceActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG)
                    .show();
        } else if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> routeLines = result.getRouteLines();
            List<DrivingRouteLine.DrivingStep> lines = routeLines.get(0).getAllStep();
            list.clear();
            for (int j = 0; j < lines.size(); j++) {
                list.add("" +
                        routeLines.get(0).getAllStep().get(j).getInstructions()
                );
            }
            baiduMap.clear();
            drivingOverlay.removeFromMap();
            drivingOverlay.setData(result.getRouteLines().get(0));
            drivingOverlay.addToMap();
            drivingOverlay.zoomToSpan();
        }
    }

    /**
     * The listener interface requires this method. No indoor route search is sent in this class.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    /**
     * The listener interface requires this method. No biking search is sent in this class.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first, so no fix calls init or touches the map while the map is
        // torn down.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        // activity 销毁时同时销毁地图控件
        mMapView.onDestroy();
        // After this, mMapView is null, so no map-view call may follow in this activity.
        mMapView = null;
        poiSearch.destroy();
        busLineSearch.destroy();


    }

    @Override
    protected void onResume() {
        // onCreate calls initMap on both permission branches, so mMapView is set by the time this
        // runs.
        super.onResume();
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
    }

    /**
     * 手动请求定位
     */
    public void requestLocation() {
        // Sets the flag so the next fix recenters the map even after the first one. The listener
        // clears the flag once it has recentered.
        isRequest = true;
        if (locationClient != null && locationClient.isStarted()) {
            Toast.makeText(PlaceActivity.this, "正在定位......", Toast.LENGTH_LONG).show();
            locationClient.requestLocation();
        } else {
            Log.d("log", "locClient is null or not started");
        }
    }

    /**
     * 定位SDK监听函数
     */
    class MyBDLocationListener implements BDLocationListener {

        /**
         * A non-null fix first updates city and the start coordinates and runs init, then draws
         * the location dot. A null fix changes nothing.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                city = location.getCity();
                dlat = location.getLatitude();
                dlng = location.getLongitude();
                init();

            } else {
                return;
            }

            // Direction is fixed at 100, and accuracy is the radius of the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Only the first fix, or one that follows requestLocation, moves the camera, at zoom
            // 12. Later periodic fixes move only the dot.
            if (isFirstLoc || isRequest) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                String address1 = location.getLocationDescribe();
                // Drops the first character and the last two, so "abcdef" becomes "bcd"; a fix
                // without a description of at least 3 characters leaves the address as it was.
                if (address1 != null && address1.length() > 2) {
                    address = address1.substring(1, address1.length() - 2);
                }
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                        12);
                baiduMap.animateMapStatus(u);
                isRequest = false;
            }

            Log.e("city", "" + city + "dlat" + dlat + "dlng" + dlng);

        }

    }

    /**
     * A null or not-found result shows a toast. Any other error code besides NO_ERROR falls
     * through and is ignored.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        //获取POI检索结果
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(PlaceActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            busLines.clear();
            List<PoiInfo> allPoi = result.getAllPoi();
            if (allPoi == null || allPoi.size() == 0) {
                return;
            }
            // Keeps only POIs of bus-line type and stores their uids in result order.
            for (int i = 0; i < allPoi.size(); i++) {

                PoiInfo poiInfo = allPoi.get(i);
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    busLines.add(poiInfo.uid);
                }
            }
            if (busLines.size() == 0) {
                return;
            }
            // Restarts at index 0, so every new POI result searches its first bus line.
            uidPostion = 0;
            searchBusLine();

        }
    }

    /**
     * Looks up the bus line at uidPostion within the current city. onGetPoiResult calls this only
     * after it has checked that busLines is not empty.
     */
    private void searchBusLine() {
        busLineSearch.searchBusLine((new BusLineSearchOption().city(city).uid(busLines.get(uidPostion))));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * A found bus line replaces any drawn route, because the map is cleared first. A null or
     * failed result only shows a toast.
     */
    @Override
    public void onGetBusLineResult(BusLineResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlaceActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
        } else if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            overlay.removeFromMap();
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }
}
