/*
 * Reads layout attributes by name from a wrapped AttributeSet, always in the namespace given by
 * Attrs.name.getValue(). Fallbacks are fixed: 0 for ints and resource ids, 0f for floats, and the
 * caller's default for booleans. getAttributeValue returns null when the attribute is absent.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.util.AttributeSet;

public class PTRAttributeSet {
	private AttributeSet attributeSet;

	public PTRAttributeSet(AttributeSet attributeSet) {
		this.attributeSet = attributeSet;
	}

	public boolean getAttributeBooleanValue(String name, boolean defaultValue) {
		return attributeSet.getAttributeBooleanValue(
				Attrs.name.getValue(), name, defaultValue);
	}

	public float getAttributeFloatValue(String name) {
		return attributeSet.getAttributeFloatValue(
				Attrs.name.getValue(), name, 0.00f);
	}

	public int getAttributeIntValue(String name) {
		return attributeSet.getAttributeIntValue(Attrs.name.getValue(),
				name, 0);
	}

	public int getAttributeResourceValue(String name) {
		return attributeSet.getAttributeResourceValue(
				Attrs.name.getValue(), name, 0);
	}

	public String getAttributeValue(String name) {
		return attributeSet.getAttributeValue(Attrs.name.getValue(),
				name);
	}

}
