package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务是否打开（低版本蓝牙扫描需要定位）
 */
public class GpsUtil {

    /**
     * True when either the GPS or the network location provider is on.
     */
    public static boolean isOPenGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
