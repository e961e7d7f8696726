package com.meituan.android.lint;

public final class BuildConfig {
}
