/*
 * Enumerates permission scenarios, each pairing a request code with one of the groups from
 * OpenClassPermissionConfig. A state goes out through OpenClassPermissionRequest via
 * getRequestCode and getPermission, and permission(int) turns a returned code back into the state.
 * Several states share a group and differ only in code, so the code alone identifies the scenario.
 */
package com.sybelio.library.liveroom.support.permission;

import android.Manifest;

/**
 * 权限场景集合
 * <p>
 * 配套使用：
 * {@link OpenClassPermissionRequest}
 * and
 * {@link OpenClassPermissionRequestResult} ：权限通过or拒绝回调
 * <p>
 * {@link OpenClassActivityCheckPermissionRequest} activity 权限验证所使用的{@link OpenClassPermissionRequest} 实现类
 * <p>
 * {@code requestCode} 和 {@code permission} 的对应关系
 * {@link OpenClassPermissionConfig#getDesc}
 */
public enum OpenClassPermissionState {

    // activity : 必须权限状态 -- 包括 存储 + 麦克风 + 照相机
    ALL_IN_ACTIVITY_CREATE(10010, OpenClassPermissionConfig.PERMISSION_ALL),

    // activity : 恢复权限状态 -- 包括 存储
    ALL_IN_ACTIVITY_RESUME(10011, OpenClassPermissionConfig.PERMISSION_FILE),

    // activity : 接单状态 -- 包括 存储 + 麦克风 + 照相机
    ALL_IN_ACCEPT_STAGE(10012, OpenClassPermissionConfig.PERMISSION_ALL),

    // activity : 强制上课 -- 包括 存储 + 麦克风 + 照相机
    ALL_IN_FOURCE_STAGE(10013, OpenClassPermissionConfig.PERMISSION_ALL),

    // 分析阶段，相机权限
    CAMERA_IN_ANLY(10014, OpenClassPermissionConfig.PERMISSION_CAMERA),

    // 分析阶段，麦克风权限
    AUDIO_IN_ANLY(10015, OpenClassPermissionConfig.PERMISSION_AUDIO),

    // 分析阶段 ，[存储权限]
    FILE_IN_ANLY(10016, OpenClassPermissionConfig.PERMISSION_FILE),

    // activity生命周期 onCreate 阶段 ，[存储权限]
    FILE_IN_ACTIVITY_CREATE(10017, OpenClassPermissionConfig.PERMISSION_FILE),

    // activity生命周期 onResume 阶段 ，[存储权限]
    FILE_IN_ACTIVITY_RESUME(10018, OpenClassPermissionConfig.PERMISSION_FILE),

    // 跟读阶段，麦克风权限
    AUDIO_IN_VOICE_READ(10019, OpenClassPermissionConfig.PERMISSION_AUDIO),

    // 语音测评，麦克风权限
    AUDIO_IN_VOICE_SCORE(10020, OpenClassPermissionConfig.PERMISSION_AUDIO),

    // 小班课 : 麦克风 + 照相机
    ALL_IN_SMALL_CLASS_STAGE(10021, OpenClassPermissionConfig.PERMISSION_MEDIA),

    // 小班课 : 照相机
    ALL_IN_SMALL_CLASS_CAMERA_STAGE(10022, OpenClassPermissionConfig.PERMISSION_CAMERA),


    // 小班课 : 加入时检查 麦克风 + 照相机
    ALL_IN_SMALL_CLASS_STAGE_JOIN_CHECK(10023, OpenClassPermissionConfig.PERMISSION_MEDIA),

    // 小班课 : 加入时检查 照相机
    ALL_IN_SMALL_CLASS_STAGE_JOIN_CAMERA_CHECK(10024, OpenClassPermissionConfig.PERMISSION_CAMERA),

    // 小班课 : 检查 麦克风 + 照相机
    ALL_IN_SMALL_CLASS_STAGE_CHECK(10025, OpenClassPermissionConfig.PERMISSION_MEDIA),

    // 小班课 : 检查 照相机
    ALL_IN_SMALL_CLASS_STAGE_CAMERA_CHECK(10026, OpenClassPermissionConfig.PERMISSION_CAMERA),

    // 语音识别，麦克风权限
    AUDIO_IN_VOICE_SPEEACH_RECOGNIZER(10027, OpenClassPermissionConfig.PERMISSION_AUDIO),

    // 小炉子 : 检查所有权限
    ALL_IN_SMALL_STOVE_CLASS_CHECK(10028, OpenClassPermissionConfig.PERMISSION_ALL),

    // 小炉子 : 强制开课 检查所有权限
    ALL_SMALL_STOVE_FORCE_CHECK(10029, OpenClassPermissionConfig.PERMISSION_ALL),

    // 小炉子 : 强制开课 检查麦克风权限
    ALL_SMALL_STOVE_FORCE_AUDIO_CHECK(10030, OpenClassPermissionConfig.PERMISSION_AUDIO);

    /**
     * Each constant's code is distinct, running 10010 to 10030, which permission(int) relies on to
     * map back.
     */
    private int requestCode;

    /**
     * Holds the shared static array from OpenClassPermissionConfig itself, so states built from
     * the same group reference one array object.
     */
    private String[] permission;

    OpenClassPermissionState(int requestCode, String[] permission) {
        this.requestCode = requestCode;
        this.permission = permission;
    }

    /**
     * Reverse lookup on fixed literals. For example, 10014 gives CAMERA_IN_ANLY, while an unknown
     * code such as 10031 gives null, which callers must handle.
     */
    public static OpenClassPermissionState permission(final int requestCode) {
        switch (requestCode) {
            case 10010:
                return ALL_IN_ACTIVITY_CREATE;
            case 10011:
                return ALL_IN_ACTIVITY_RESUME;
            case 10012:
                return ALL_IN_ACCEPT_STAGE;
            case 10013:
                return ALL_IN_FOURCE_STAGE;
            case 10014:
                return CAMERA_IN_ANLY;
            case 10015:
                return AUDIO_IN_ANLY;
            case 10016:
                return FILE_IN_ANLY;
            case 10017:
                return FILE_IN_ACTIVITY_CREATE;
            case 10018:
                return FILE_IN_ACTIVITY_RESUME;
            case 10019:
                return AUDIO_IN_VOICE_READ;
            case 10020:
                return AUDIO_IN_VOICE_SCORE;
            case 10021:
                return ALL_IN_SMALL_CLASS_STAGE;
            case 10022:
                return ALL_IN_SMALL_CLASS_CAMERA_STAGE;
            case 10023:
                return ALL_IN_SMALL_CLASS_STAGE_JOIN_CHECK;
            case 10024:
                return ALL_IN_SMALL_CLASS_STAGE_JOIN_CAMERA_CHECK;
            case 10025:
                return ALL_IN_SMALL_CLASS_STAGE_CHECK;
            case 10026:
                return ALL_IN_SMALL_CLASS_STAGE_CAMERA_CHECK;
            case 10027:
                return AUDIO_IN_VOICE_SPEEACH_RECOGNIZER;
            case 10028:
                return ALL_IN_SMALL_STOVE_CLASS_CHECK;
            case 10029:
                return ALL_SMALL_STOVE_FORCE_CHECK;
            case 10030:
                return ALL_SMALL_STOVE_FORCE_AUDIO_CHECK;
        }

        return null;
    }

    public String[] getPermission() {
        // The field itself is returned, so writing into it changes the group for every state and
        // config user sharing that array.
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 是否有照相机权限
     */
    public boolean hasCamera() {
        // A null array counts as no camera. MEDIA-based states return true; audio-only states such
        // as AUDIO_IN_VOICE_READ return false.
        if (permission != null) {
            for (String item : permission) {
                if (Manifest.permission.CAMERA.equals(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setPermission(String[] permission) {
        // Enum constants are process-wide, so this affects every user of the constant; a null
        // array makes hasCamera false and getDesc throw.
        this.permission = permission;
    }

    public void setRequestCode(int requestCode) {
        // This changes the code process-wide, while permission(int) still switches on the original
        // literals and will not map the new code back.
        this.requestCode = requestCode;
    }
}
