/*
 * Two mic modes, NORMAL and PUBLIC_SCHOOL, with no extra data.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum MicType {
    NORMAL,
    PUBLIC_SCHOOL
}
