/*
 * Maps the two teacher kinds to integer codes and back: assistant teacher is 0 and teacher is 1.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum TeacherType {
    ASISTANT_TEACHER(0),
    TEACHERS(1);

    private final int value;

    TeacherType(int value) {
        this.value = value;
    }

    /**
     * An unknown code, for example 2, returns null instead of throwing.
     */
    public static TeacherType fromValue(int value) {
        switch(value) {
            case 0: return ASISTANT_TEACHER;
            case 1: return TEACHERS;
            default: return null;
        }
    }
    public int getValue() {
        return value;
    }
}
