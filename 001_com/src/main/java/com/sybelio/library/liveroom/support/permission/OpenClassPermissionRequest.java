/*
 * Two actions on a permission state: request it, or handle its refusal.
 */
package com.sybelio.library.liveroom.support.permission;

/**
 * 手机权限认证 : 请求与拒绝处理
 */
public interface OpenClassPermissionRequest {
    void proceed(OpenClassPermissionState permissionState);

    void cancel(OpenClassPermissionState permissionState);
}
