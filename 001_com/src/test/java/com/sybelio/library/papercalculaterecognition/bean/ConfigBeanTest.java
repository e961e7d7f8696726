/*
 * Parses a ConfigBean from JSON with Gson, writes it to a Parcel, reads it back through CREATOR,
 * and checks that the ad list with its url survived.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OCR home config sent through a Parcel keeps its banner ads. */
@RunWith(RobolectricTestRunner.class)
public class ConfigBeanTest {

    @Test
    public void parcelKeepsTheAdList() {
        ConfigBean bean = new Gson().fromJson("{\"tab_key\":\"t\",\"ad_list\":[{\"img\":\"i.png\",\"url\":\"u\"}]}", ConfigBean.class);

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; it has to go back to 0, or createFromParcel
        // would read from the end of the data.
        parcel.setDataPosition(0);
        ConfigBean read = ConfigBean.CREATOR.createFromParcel(parcel);
        // Recycled only after read holds its own object.
        parcel.recycle();

        assertNotNull(read.adList);
        assertEquals("u", read.adList.get(0).url);
    }
}
