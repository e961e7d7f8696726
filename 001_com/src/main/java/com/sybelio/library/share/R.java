package com.sybelio.library.share;

/**
 * 资源文件
 */
public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int share_file_provider_paths = 0x7f140007;
    }
}
