/*
 * Fetches the newest cached device location and a best-effort address for it, reporting through a
 * listener on the main thread. getLocationForDetail checks the activity and the location
 * permissions on the caller's thread. A new worker thread then picks the latest fix from enabled
 * providers, reverse-geocodes it and posts the result. Every outcome, including early failures, is
 * posted through a main-looper Handler, and a null listener is skipped.
 */
package com.sybelio.library.datecollect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.datecollect.bean.AddressInfo;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.library.datecollect.bean.LocationInfo;

import java.util.List;
import java.util.Locale;

/**
 * 位置信息: 取系统最近一次定位，并反查省市区地址，结果回到主线程
 */
public class CollectDataUtil {

    /**
     * 没有定位权限
     */
    public static final int ERROR_NO_PERMISSION = 1;
    /**
     * 取不到位置
     */
    public static final int ERROR_NO_LOCATION = 2;
    /**
     * 定位过程出错
     */
    public static final int ERROR_EXCEPTION = 3;

    /**
     * Exactly one method is called per request, always on the main thread; failure codes are the
     * ERROR_ constants above.
     */
    public interface GetLocationDetailListener {
        void getLocationDetailSuccess(LocationDeatilData locationDetail);

        void getLocationDetailFailed(int errorCode);
    }

    /**
     * Same as getLocationForDetail; the listener is always called later through the Handler, never
     * before this returns.
     */
    public static void getLocationDetail(Activity activity, GetLocationDetailListener listener) {
        getLocationForDetail(activity, listener);
    }

    public static void getLocationForDetail(Activity activity, final GetLocationDetailListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            deliverFailed(main, listener, ERROR_EXCEPTION);
            return;
        }
        final Context context = activity.getApplicationContext();
        // Either fine or coarse permission is enough to continue.
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            deliverFailed(main, listener, ERROR_NO_PERMISSION);
            return;
        }
        // A worker thread is used because Geocoder.getFromLocation blocks; each call starts its
        // own new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Location location = getLastLocation(context);
                    if (location == null) {
                        deliverFailed(main, listener, ERROR_NO_LOCATION);
                        return;
                    }
                    final LocationDeatilData data = new LocationDeatilData();
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setLatitude(location.getLatitude());
                    locationInfo.setLongitude(location.getLongitude());
                    // Fix time in epoch milliseconds, stored as a decimal string.
                    locationInfo.setTimeStamp(String.valueOf(location.getTime()));
                    data.setLocation(locationInfo);
                    // Never null: geocoding problems leave an empty AddressInfo instead of failing
                    // the request.
                    data.setGeoCoder(reverseGeocode(context, location));
                    data.setErrorCode(0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.getLocationDetailSuccess(data);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the lookup, such as a permission revoked after the check,
                    // ends as ERROR_EXCEPTION.
                    deliverFailed(main, listener, ERROR_EXCEPTION);
                }
            }
        }).start();
    }

    /**
     * Returns the most recent cached fix across enabled providers by comparing Location.getTime; a
     * fix at t=1000 beats one at t=900. No new fix is requested, so it is null when no provider
     * has a cached fix or the service is missing.
     */
    @SuppressWarnings("MissingPermission")
    private static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Fills province, city, district, street and feature name from the first address, any of which
     * may be null. Returns the empty info when no geocoder backend exists, nothing is found or the
     * lookup throws.
     */
    private static AddressInfo reverseGeocode(Context context, Location location) {
        AddressInfo info = new AddressInfo();
        try {
            if (!Geocoder.isPresent()) {
                return info;
            }
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.setProvince(address.getAdminArea());
                info.setCity(address.getLocality());
                info.setDistrict(address.getSubLocality());
                info.setThoroughfare(address.getThoroughfare());
                info.setName(address.getFeatureName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Posts instead of calling directly so failures reach the listener on the main thread, just as
     * successes do.
     */
    private static void deliverFailed(Handler main, final GetLocationDetailListener listener, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getLocationDetailFailed(code);
                }
            }
        });
    }
}
