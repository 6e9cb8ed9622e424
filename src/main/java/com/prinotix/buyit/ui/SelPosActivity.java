/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen as an activity
 * result. Each start asks for coarse location; once it is granted, a location client is started,
 * and each fix moves the my-location marker and reverse-geocodes the map centre. Reverse-geocode,
 * POI and suggestion results all replace the shared locations list and adapter, and the first
 * entry becomes selectedBean. Tapping a row or confirming reads that shared state. The flags
 * centerRequested, citySearchPending, locationPending and locationStarted carry intent from one
 * asynchronous callback to the next.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.LocationGpsBean;

import app.adapter.LocationAdapter;
import app.dialog.GpsSettingDialog;
import app.helper.CommonDialog;
import app.helper.GpsUtil;
import app.helper.ScreenUtil;
import app.helper.ToastUtils;
import app.helper.permission.ConfirmListener;
import app.helper.permission.PermissionCallback;
import app.helper.permission.PermissionUtil;
import app.search.SearchSuggestionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own header and search clicks through onClick, matching on view ids.
 */
public class SelPosActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SelPosActivity";

    /**
     * 地图View
     */
    private MapView mapView;
    /**
     * 百度地图
     */
    private BaiduMap baiduMap;
    /**
     * 进度对话框
     */
    private Dialog progressDialog;
    /**
     * 搜索输入框
     */
    private EditText searchInput;
    /**
     * 地址列表
     */
    private ListView listView;
    /**
     * listView的adapter
     */
    private LocationAdapter adapter;
    /**
     * 底通状态栏填充 view
     */
    private View statusBarPlace;

    private Button cancelButton;
    private Button saveButton;

    private Button centerButton;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 地图中心图标
     */
    private ImageView centerMarker;
    /**
     * 搜索图标
     */
    private ImageView searchIcon;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 定位精度
     */
    public float accuracy = 160;
    /**
     * 定位所在城市
     */
    private String city;
    /**
     * 百度地图定位
     */
    public LocationClient locationClient = null;
    /**
     * poi搜索
     */
    private PoiSearch poiSearch;
    /**
     * 当前选中的位置
     */
    private LocationGpsBean selectedBean;
    /**
     * listView数据
     */
    private List<LocationGpsBean> locations = new ArrayList<LocationGpsBean>();
    /**
     * 地图中心
     */
    private LatLng mapCenter;
    private GeoCoder geoCoder;
    /**
     * 查询建议
     */
    private SuggestionSearch suggestionSearch;
    /**
     * 显示GPS设置对话框的Runnable
     */
    private Runnable showDialogRunnable;
    private PermissionCallback permissionCallback;
    /**
     * 延迟时间
     */
    private int dialogDelay = 2000;
    private LocationManager locationManager;
    /**
     * Registered in getLayoutId on the location-providers setting and unregistered in onDestroy,
     * so it lives as long as the screen.
     */
    private ContentObserver gpsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    };
    /**
     * Created only when permission is granted while GPS is off, and cancelled in onDestroy.
     */
    private GpsSettingDialog gpsDialog;
    // 已获得定位权限并开始定位
    private boolean locationStarted;

    /**
     * Besides returning the layout, this fetches the LocationManager and registers gpsObserver,
     * whose onChange reads that manager.
     */
    @Override
    public int getLayoutId() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, gpsObserver);
        return R.layout.activity_sel_pos;
    }

    @Override
    public void onStart() {
        super.onStart();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                // With GPS off, the settings dialog appears dialogDelay (2000 ms) later, posted on
                // the map view. If mapView is still null it is never shown, but locating still
                // goes ahead.
                if (!GpsUtil.isGpsOpen(SelPosActivity.this)) {
                    gpsDialog = new GpsSettingDialog(SelPosActivity.this);
                    gpsDialog.setListener(new GpsSettingDialog.GpsDialogListener() {

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 1 is matched in onActivityResult, which restarts
                            // locating only if GPS is now on.
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    showDialogRunnable = new Runnable() {
                        @Override
                        public void run() {
                            gpsDialog.show();
                        }
                    };
                    if (mapView != null) {
                        mapView.postDelayed(showDialogRunnable, dialogDelay);
                    }
                }
                // Tells onGetPoiResult that an empty result right after a grant should show the
                // permission dialog rather than the plain no-result toast.
                locationStarted = true;
                // startLocation builds and starts the client, then configureLocationOption sets
                // options on that same client. Both need baiduMap and mapView bound in onCreate.
                startLocation();
                configureLocationOption();
                // A grant that follows an earlier denial starts the client here if it is not
                // already running.
                if (locationPending && locationClient != null && !locationClient.isStarted()) {
                    locationPending = false;
                    locationClient.start();
                }
            }

            @Override
            public boolean onDenied() {
                // Remembers the denial so that a later grant knows to start the client itself.
                locationPending = true;
                return super.onDenied();
            }

            @Override
            public boolean onRetry() {
                return super.onRetry();
            }
        };

        callback.setPermissionName(getString(R.string.permission_access_coarse_location));
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the GPS settings request is handled here. If GPS is still off, the toast is shown
        // and the method returns before calling super.
        switch (requestCode){
            case 1:
                //GPS设置界面回跳处理
                if (GpsUtil.isGpsOpen(this)) {
                    if (locationClient != null && !locationClient.isStarted()) {
                        locationClient.start();
                    }
                } else {
                    showToast(getString(R.string.result_gps_confirm_close));
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void configureLocationOption() {
        // High accuracy with GPS on, a scan span of 0 (one fix rather than periodic updates), an
        // address on the fix, and bd09ll coordinates, the system the Baidu map draws in.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setScanSpan(0);
        locationOption.setIsNeedAddress(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setOpenGps(true);
        locationClient.setLocOption(locationOption);
        //隐藏缩放控件
        View child = mapView.getChildAt(1);
        // The map view's second child is hidden when it is an image or zoom control, which removes
        // the built-in zoom buttons.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //显示比例尺
        mapView.showScaleControl(true);
    }

    private void startLocation() {
        // FOLLOWING mode keeps the map on the my-location marker, shown with the app's own
        // indicator at zoom level 15.
        baiduMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.yh_usercenter_map_indicator);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, mCurrentMarker);
        baiduMap.setMyLocationConfiguration(configuration);

        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.setMapStatus(msu);

        // Each start of the screen makes a new client; the one from the last start is stopped.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(SelPosActivity.this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Set before the null check, so the next reverse-geocode result gets the centre
                // entry and the next finished map move reverse-geocodes again.
                centerRequested = true;

                if (bdLocation == null)
                    return;
                // The old list is cleared and redrawn at once, so stale rows don't stay on screen
                // while the new lookup runs.
                if (locations != null) {
                    locations.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                city = bdLocation.getCity();
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                // Rebuilds the POI and suggestion searchers on every fix, replacing the earlier
                // instances.
                initSearch();
                //更新当前定位图标
                updateMyLocation(latitude, longitude, accuracy);
                //默认当前地址信息为地图的中心地址信息
                mapCenter = baiduMap.getMapStatus().target;
                //更新地图当前中心位置地址信息数据 --- 通过反pointGPS进行反编码
                updateCenterAddress(mapCenter);
            }
        });
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

    }

    /**
     * 初始化poi搜索
     */
    private void initSearch() {
        poiSearch = PoiSearch.newInstance();
        //poi搜索监听事件
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // An empty result picks one of three messages: GPS is off, permission trouble
                // right after a grant, or plain no result. Clearing locationStarted means the
                // permission dialog is tried only for the first empty result.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    if (!GpsUtil.isGpsOpen(SelPosActivity.this)) {
                        // 提示GPS未开启
                        ToastUtils.showCustomToast(getString(R.string.usercenter_selete_address_gps_close));
                    } else if (locationStarted) {
                        showPermissionDialog();
                    } else {
                        ToastUtils.showCustomToast(getString(R.string.usercenter_search_no_result));
                    }
                    locationStarted = false;
                    return;
                }
                showPoiResults(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                if (poiDetailResult == null || poiDetailResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtils.showCustomToast(getString(R.string.usercenter_search_no_result));
                    return;
                }
                // Finds the first row whose uId equals the detail's uid and selects it. If no row
                // matches, nothing changes.
                if (adapter != null) {
                    int size = adapter.getCount();
                    for (int index = 0; index < size; index++) {
                        String uID = ((LocationGpsBean) adapter.getItem(index)).getuId();
                        if (TextUtils.equals(poiDetailResult.getUid(), uID)) {
                            selectItem(index);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        //实例化建议搜索
        suggestionSearch = SuggestionSearch.newInstance();
        // Suggestions arrive as ready-made beans and go straight to showLocations, replacing the
        // list.
        SearchSuggestionListener listener = new SearchSuggestionListener(this);
        listener.setCallback(new SearchSuggestionListener.SuggestionCallback() {
            @Override
            public void onSuggestionsLoaded(List<LocationGpsBean> locationGpsBeen) {
                showLocations(locationGpsBeen);
            }
        });
        //设置建议搜索监听事件
        suggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {

        mapView = findViewById(R.id.mpv_usercenter_edit_selete_job_address_baidu);
        searchInput = findViewById(R.id.et_usercenter_edit_selete_job_address_search_input);
        listView = findViewById(R.id.lv_usercenter_edit_selete_job_address_news);
        // baiduMap comes from the map view, so the view must be found first.
        baiduMap = mapView.getMap();
        statusBarPlace = findViewById(R.id.view_status_bar_place);

        cancelButton = findViewById(R.id.btn1_header1_cancel);
        saveButton = findViewById(R.id.btn1_header1_save);

        titleText = findViewById(R.id.tv_header1_center_title);

        centerMarker = findViewById(R.id.iv_map_center);
        searchIcon = findViewById(R.id.iv_usercenter_edit_selete_job_address_search_icon);
        centerButton = findViewById(R.id.btn_edit_address_center);
        progressDialog = GpsUtil.createProgressDialog(this, getString(R.string.web_im_sending_address), false);

        // 底通状态栏填充
        ScreenUtil.setStatusBarHeight(this, statusBarPlace);

        searchIcon.setOnClickListener(this);
        centerButton.setOnClickListener(this);
    }

    private void moveToCenter() {
        // Setting centerRequested lets onMapStatusChangeFinish reverse-geocode the new centre, and
        // that result gets the centre entry. The target is the last fix, or (0, 0) before any fix.
        centerRequested = true;
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(status);
    }

    private void search() {
        GpsUtil.hideKeyboard(searchInput);
        // Surrounding spaces are trimmed, so blank input counts as empty and only shows a toast.
        String search = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            ToastUtils.showCustomToast(getString(R.string.search_input_content_empty));
            return;
        }
        if (poiSearch == null) {
            initSearch();
        }
        // 判断是否包含“市”
        // Only a city name before "市" and a keyword after it make a search in that city.
        int cityEnd = search.indexOf("市");
        // "市" must be neither first nor last. For "北京市咖啡", cityEnd is 2 and the length is 5, so
        // city is "北京" and keyword is "咖啡". "北京市" (cityEnd 2 equals length-1) and "市场" (cityEnd 0)
        // both go to suggestion search.
        if (cityEnd > 0 && cityEnd < search.length() - 1) {
            // Makes showPoiResults move the map to the first hit and then clear this flag.
            citySearchPending = true;
            String[] split = search.split("市", 2);
            String city = "";
            String keyword = "";

            if (split.length == 1) {
                keyword = split[0];
            } else if (split.length >= 2) {
                city = split[0];
                keyword = split[1];
            }
            poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keyword));
        } else {
            // Any other text goes to suggestion search, limited to the city from the last fix, or
            // to "" before any fix.
            suggestionSearch.requestSuggestion((new SuggestionSearchOption()).city(this.city != null ? this.city : "").keyword(search));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews fills the fields that initMapListeners and bindHeader use, so it must run
        // first.
        this.bindViews();
        this.initMapListeners();
        bindHeader();

    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before mapView is nulled, because mapView is the handler the GPS
        // dialog runnable was posted on.
        if (locationClient != null) {
            locationClient.stop();
        }
        // The GPS dialog still waiting to be shown is dropped with the screen.
        mapView.removeCallbacks(showDialogRunnable);
        mapView.onDestroy();
        mapView = null;
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (gpsDialog != null) {
            gpsDialog.cancel();
            gpsDialog = null;
        }
        if (geoCoder != null) {
            // geoCoder holds only the coder made by the latest reverseGeocode call, so that one is
            // destroyed here.
            geoCoder.destroy();
        }
        // Pairs with the registration in getLayoutId.
        getContentResolver().unregisterContentObserver(gpsObserver);
        super.onDestroy();

    }

    @Override
    public void onPause()

    {
        // The map view is told about pause and resume so it follows the activity's lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume()

    {
        mapView.onResume();
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_header1_cancel:
                GpsUtil.hideKeyboard(searchInput);
                finish();
                break;
            case R.id.btn1_header1_save:
                //点击确定，把当前选择地址信息返回
                if (selectedBean == null) {
                    ToastUtils.showCustomToast(getString(R.string.web_im_get_address_failure));
                    return;
                }
                LatLng latLng = selectedBean.getPt();
                String address = selectedBean.getAddress();
                String blackName = selectedBean.getBlackName();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the bundle under the key "bundle", with the entries "latlng",
                // "address" and "blackName".
                bundle.putParcelable("latlng", latLng);
                bundle.putString("address", address);
                bundle.putString("blackName", blackName);
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_edit_address_center:
                //重新定位当前地址信息
                moveToCenter();
                break;
            case R.id.iv_usercenter_edit_selete_job_address_search_icon:
                search();
                break;
            default:
                break;
        }
    }

    public void bindHeader() {
        titleText.setText(getString(R.string.baidu_location_address));

        cancelButton.setText(getString(R.string.button_cancel));
        saveButton.setText(getString(R.string.button_confirm));

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void initMapListeners() {
        // Makes the soft keyboard show a search action instead of Enter.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The soft keyboard's search key comes with no key event; IME_NULL searches only
                    // with one (the Enter key).
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH)
                        search();
                }
                // Returning false leaves the event to the default editor handling as well.
                return false;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only moves started by a location fix or the centre button reverse-geocode here.
                // Drags are handled by the touch listener below.
                if (centerRequested) {
                    mapCenter = mapStatus.target;
                    updateCenterAddress(mapCenter);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });

        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Each lifted finger reverse-geocodes the centre as it stands at that moment.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mapCenter = baiduMap.getMapStatus().target;
                    updateCenterAddress(mapCenter);
                }
            }
        });
    }

    /**
     * Set by a permission denial and cleared when a later grant starts the client.
     */
    private boolean locationPending = false;
    /**
     * Set when a search names a city, and cleared once a non-empty POI result has moved the map.
     */
    private boolean citySearchPending = false;

    public void showPermissionDialog() {
        // permissionCallback is stored only when requestPermission had to ask. If the permission
        // was already held at start, this returns without showing anything.
        if (permissionCallback == null) {
            return;
        }

        final String app = getString(R.string.app);
        CommonDialog dialog = new CommonDialog(this, 1,
                "由于" + app + "无法获取“" + permissionCallback.getPermissionName() + "”权限，不能正常工作，请开启权限后再使用。\n" +
                        "设置路径：设置->应用->" + app + "->权限");
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's own details page in system settings, where permissions can be
                // switched on.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Whether cancelling closes the screen is left to the stored callback.
                if (permissionCallback.canFinish()) {
                    finish();
                }
            }

            @Override
            public void onDismiss() {

            }

        });
        dialog.show();
    }

    private void showLocations(List<LocationGpsBean> locationGps) {
        // A new adapter is built each time. Only a non-empty list replaces locations, selects its
        // first row and moves the map. A null or empty list leaves locations and selectedBean as
        // they were.
        adapter = new LocationAdapter(this, locationGps);
        if (locationGps != null && locationGps.size() > 0) {
            adapter.setSelectedPosition(0);
            selectedBean = locationGps.get(0);
            this.locations = locationGps;
            moveMapTo(selectedBean.getPt());
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                selectItem(position);
            }
        });
    }

    private void showPoiResults(List<PoiInfo> poiInfoList) {
        // Clears in place. After showLocations this may be the suggestion list itself, which is
        // then refilled with POI rows.
        locations.clear();
        if (poiInfoList != null && poiInfoList.size() > 0) {
            if (citySearchPending) {
                // A city search moves the map to its first hit. Other results leave the map where
                // it is.
                moveMapTo(poiInfoList.get(0).location);
            }
            for (PoiInfo poi : poiInfoList) {
                LocationGpsBean gps = new LocationGpsBean();
                gps.blackName = poi.name;
                // A blank address falls back to the place name, so each row shows some text.
                gps.address = TextUtils.isEmpty(poi.address.trim()) ? poi.name : poi.address;
                gps.uId = poi.uid;
                gps.pt = poi.location;
                locations.add(gps);
            }
            // The adapter wraps this same locations list, so a list position is also an index into
            // locations.
            adapter = new LocationAdapter(this, locations);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    selectItem(position);
                }
            });
            adapter.setSelectedPosition(0);
            selectedBean = locations.get(0);
            citySearchPending = false;
        } else {
            // The list shown is now empty, so nothing stays selected.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            selectedBean = null;
            ToastUtils.showCustomToast(getString(R.string.usercenter_search_no_result));
        }
    }

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        // Each permission is checked on its own, and only the missing ones are requested.
        List<String> deny = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtil.hasPermissions(this, new String[]{permission})) {
                deny.add(permission);
            }
        }
        if (deny.size() == 0) {
            // When all are held, onGranted runs at once and the callback is not stored.
            callback.onGranted();
        } else {
            permissionCallback = callback;
            // Request code 1 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, deny.toArray(new String[deny.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && permissionCallback != null) {
            // Checked in order: granted runs onGranted; otherwise onRetry true asks again;
            // otherwise onDenied false shows the settings dialog.
            if (PermissionUtil.hasPermissions(this, permissions)) {
                permissionCallback.onGranted();
            } else if (permissionCallback.onRetry()) {
                requestPermission(permissions, permissionCallback);
            } else if (!permissionCallback.onDenied()) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Every route that updates the list from the map centre goes through here.
     */
    private void updateCenterAddress(LatLng mapCenter) {
        reverseGeocode(mapCenter);
    }

    private void updateMyLocation(double latitude, double longitude, float accuracy) {
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(latitude).longitude(longitude).accuracy(accuracy).build();
        baiduMap.setMyLocationData(locData);
    }

    private void selectItem(int position) {
        // The position indexes locations, which matches the rows only while the adapter wraps that
        // same list.
        selectedBean = locations.get(position);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
        // Moving the map here leaves centerRequested false, so the finished move does not reload
        // the list.
        moveMapTo(selectedBean.getPt());
    }

    private void moveMapTo(LatLng gpsLatLng) {
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(gpsLatLng);
        baiduMap.animateMapStatus(status);
    }

    /**
     * 递归设置View点击事件
     *
     * @param view
     * @param listener
     */
    public void setClickListenerRecursive(View view, View.OnClickListener listener) {
        // Only Buttons get the listener. Nested groups are walked, other views are skipped, and
        // the root view itself is never assigned.
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int index = 0; index < count; index++) {
                View childView = ((ViewGroup) view).getChildAt(index);
                if (childView instanceof Button) {
                    childView.setOnClickListener(listener);
                } else if (childView instanceof ViewGroup) {
                    setClickListenerRecursive(childView, listener);
                }
            }
        }
    }

    // 当前定位中心显示标识
    private boolean centerRequested = false;

    /**
     * 反编码
     * */
    private void reverseGeocode(LatLng latLng) {
        // Builds a new coder on each call and keeps only the newest one in geoCoder.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //沒有找到检索结果
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // On failure the current list and selection are kept, and a no-result toast is
                    // shown.
                    ToastUtils.showCustomToast("没有找到检索结果");
                    return;
                }
                List<PoiInfo> poiInfos = result.getPoiList();
                // The first result after a centre request gets a synthetic entry for the centre
                // point at the top, named by its semantic description. The flag is then cleared so
                // later drags don't add it.
                if (centerRequested) {
                    centerRequested = false;
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.name = result.getSematicDescription();
                    poiInfo.address = result.getAddress();
                    poiInfo.location = result.getLocation();
                    if (poiInfos != null) {
                        poiInfos.add(0, poiInfo);
                    }
                }
                // When the reverse geocode returns no POI list, even the centre entry is not shown
                // and the list is left as it was.
                if (poiInfos != null) {
                    showPoiResults(poiInfos);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
