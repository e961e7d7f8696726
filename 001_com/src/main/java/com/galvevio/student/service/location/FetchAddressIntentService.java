/*
 * Reverse-geocodes one Location per intent on the IntentService worker thread and reports back
 * through a ResultReceiver carried in that intent. onHandleIntent reads the receiver and location
 * extras and asks Geocoder for at most one address. sendResult then delivers a code from Constants
 * plus a message string under RESULT_DATA_KEY: the joined address lines on success, or a Chinese
 * error text on failure.
 */
package com.galvevio.student.service.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class provide an Android Service abstraction that can be used to fetch an address given its
 * latitude and longitude.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String WORKER_THREAD_NAME = "FetchAddressIS";
    /**
     * Replaced from each intent before sendResult uses it; sendResult needs it non-null.
     */
    protected ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super(WORKER_THREAD_NAME);
    }

    private void sendResult(int resultCode, String message) {
        Bundle data = new Bundle();
        data.putString(Constants.RESULT_DATA_KEY, message);
        resultReceiver.send(resultCode, data);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        resultReceiver = intent.getParcelableExtra(Constants.RECEIVER);
        // Without a receiver there is nowhere to report, so the intent is dropped silently.
        if (resultReceiver == null) {
            return;
        }
        Location location = intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);
        if (location == null) {
            sendResult(Constants.RESULT_FAILURE, "没有提供位置数据");
            return;
        }

        List<Address> addresses = null;
        // Starts empty so the no-address branch can tell a caught exception apart from an empty
        // result list.
        String errorMessage = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "获取位置失败";
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "无效的位置数据";
        }
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "未获取到相应地址";
            }
            sendResult(Constants.RESULT_FAILURE, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            sendResult(Constants.RESULT_SUCCESS,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments));
        }
    }
}
