package com.galvevio.pay;

public final class BuildConfig {
}
