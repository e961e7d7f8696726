/*
 * Defines the permission groups that the permission states reference. getDesc turns any permission
 * array into the feature description shown in the missing-permission dialog.
 */
package com.sybelio.library.liveroom.support.permission;

import android.Manifest;

import com.sybelio.library.liveroom.common.utils.system.StringUtil;

import java.util.Arrays;
import java.util.List;

public class OpenClassPermissionConfig {
    public static final String[] PERMISSION_ALL = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    public static final String[] PERMISSION_AUDIO = new String[] {Manifest.permission.RECORD_AUDIO};

    public static final String[] PERMISSION_MEDIA = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    public static final String[] PERMISSION_FILE = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] PERMISSION_CAMERA = new String[] {Manifest.permission.CAMERA};

    /**
     * permission must be non-null, because Arrays.asList rejects null.
     */
    public static String getDesc(String[] permission) {
        String desc = "";
        List<String> permissionList = Arrays.asList(permission);
        // Labels always appear in the fixed order storage, camera, microphone, joined by 、,
        // whatever the array order. PERMISSION_ALL therefore yields all three labels in that
        // order.
        if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            desc += "SD卡读写权限";
        }
        if (permissionList.contains(Manifest.permission.CAMERA)) {
            if (desc.length() > 0) {
                desc += "、";
            }
            desc += "照相机权限";
        }
        if (permissionList.contains(Manifest.permission.RECORD_AUDIO)) {
            if (desc.length() > 0) {
                desc += "、";
            }
            desc += "麦克风权限";
        }
        // If no known permission matched, for example with an empty array, a generic
        // phone-permission label is used.
        if (StringUtil.isEmpty(desc)) {
            desc = "手机权限";
        }
        return desc;
    }
}
