package com.sybelio.library.liveroom.entity.meta;

/**
 * PK group kinds of a live user.
 */
public enum LiveUserGroupType {
    GROUP_COMPETITION_OTHER
}
