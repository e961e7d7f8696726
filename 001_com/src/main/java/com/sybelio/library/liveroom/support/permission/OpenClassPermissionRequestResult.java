/*
 * Outcome callbacks for a permission state; the Activity request class casts its Activity to this
 * type to report failure.
 */
package com.sybelio.library.liveroom.support.permission;

/**
 * 手机权限认证 : 结果回调
 */
public interface OpenClassPermissionRequestResult {

    void premissionFail(OpenClassPermissionState permissionState);


    void premissionSuccess(OpenClassPermissionState permissionState);
}
