/*
 * Contract for items that report which child view ids respond to clicks and which to long clicks.
 */
package com.galvevio.common.adapter.bean;

import java.util.List;

public interface ClickableBean {

    List<Integer> getClickableViewIds();

    List<Integer> getLongClickableViewIds();
}
