/*
 * Groups the integer codes 0 to 3 for the real-time audio and video vendor on an annotation type.
 */
package com.sybelio.library.liveroom.entity.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files, so it helps only compile-time tools and
 * cannot be read at runtime. ALI is deprecated, but code 1 is still defined.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RtcType {
    /** 无 */
    int NONE = 0;
    /** 阿里 */
    @Deprecated
    int ALI = 1;
    /** 声网 */
    int AGORA = 2;
    /** zego */
    int ZEGO = 3;
}
