/*
 * Chooses the live room's socket server address, port and DNS/login endpoints from fixed host
 * pools, switching between production, test and dev pools by environment flags. loadConfig seeds
 * the port, a random SOCKET_HOST, the two domains and the DNS_HOST list. After that,
 * checkSocketHost re-resolves SOCKET_HOST and getRandomHOST picks a host without storing it. A
 * non-empty CUSTOM_SOCKET_HOST overrides every pool, and onDestroy undoes the port and DNS list
 * setup.
 */
package com.sybelio.library.liveroom.common.utils.config

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.liveroom.common.utils.system.StringUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.log.LiveRoomLog
import com.sybelio.utils.Utils

class LiveRoomSocketDnsConfig {
    @JvmField
    var USER_INT_IP = 0

    @JvmField
    var USER_IP: String? = null

    /**
     * Default port; loadConfig raises it to 9114 under dev config, and onDestroy restores 8114
     * unless a custom host is set.
     */
    @JvmField
    var PORT: Int = 8114

    @JvmField
    var SOCKET_HOST: String? = null

    @JvmField
    var CUSTOM_SOCKET_HOST: String? = null

    @JvmField
    var HTTPDNS_DOMAIN: String = DOMAIN

    @JvmField
    var LOGIN_DOMAIN: String = LOGIN

    /**
     * loadConfig fills it with addAll and onDestroy empties it, so each loadConfig without an
     * onDestroy in between appends the pool again.
     */
    @JvmField
    var DNS_HOST: MutableList<String> = ArrayList()

    /**
     * 检查Socket 的host 是否可用
     */
    fun checkSocketHost() {
        // The priority is custom host, then the dev pool, then a pool refill; the last branch runs
        // only when SOCKET_HOST is non-null and empty, so a null host stays null.
        if (StringUtil.isNotEmpty(CUSTOM_SOCKET_HOST)) {
            SOCKET_HOST = CUSTOM_SOCKET_HOST!!
        } else if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig) {
            // Math.random() is in [0,1), so the truncated product is always a valid index: with 3
            // hosts, 0.7 gives 2.1 and index 2, never 3.
            SOCKET_HOST = SOCKET_HOST_DEV_LIST.get((Math.random() * SOCKET_HOST_DEV_LIST.size).toInt())
        } else if (SOCKET_HOST?.isEmpty() == true) {
            // 只替换已设置但为空的 host
            if (isTest()) {
                // Uses the companion isTest(), which reads the app server type, not
                // LiveRoomLibraryConfig.isTest() as loadConfig does.
                SOCKET_HOST =
                    SOCKET_HOST_TEST_LIST.get((Math.random() * SOCKET_HOST_TEST_LIST.size).toInt())
            } else {
                SOCKET_HOST =
                    SOCKET_HOST_LIST.get((Math.random() * SOCKET_HOST_LIST.size).toInt())
            }
        }

        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveRoomLog.d("checkSocketHost", "$SOCKET_HOST:$PORT")
        }
    }

    /**
     * 获取随机的 host
     */
    fun getRandomHOST(): String {
        // Same priority as checkSocketHost, but it always draws a fresh host and leaves
        // SOCKET_HOST untouched.
        return if (StringUtil.isNotEmpty(CUSTOM_SOCKET_HOST)) {
            CUSTOM_SOCKET_HOST!!
        } else if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig) {
            SOCKET_HOST_DEV_LIST.get((Math.random() * SOCKET_HOST_DEV_LIST.size).toInt())
        } else if (isTest()) {
            SOCKET_HOST_TEST_LIST.get((Math.random() * SOCKET_HOST_TEST_LIST.size).toInt())
        } else {
            SOCKET_HOST_LIST.get((Math.random() * SOCKET_HOST_LIST.size).toInt())
        }
    }

    /**
     * 加载配置
     */
    fun loadConfig() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig) {
            PORT = 9114
        }

        // Both branches append the same DNS pool; only the host pool and the two domains differ.
        if (LiveRoomLibraryConfig.isTest()) {
            SOCKET_HOST =
                SOCKET_HOST_TEST_LIST.get((Math.random() * SOCKET_HOST_TEST_LIST.size).toInt())
            HTTPDNS_DOMAIN = DOMAIN_TEST
            LOGIN_DOMAIN = LOGIN_TEST
            DNS_HOST.addAll(DNS_HOST_LIST)
        } else {
            SOCKET_HOST =
                SOCKET_HOST_LIST.get((Math.random() * (SOCKET_HOST_LIST).size).toInt())
            HTTPDNS_DOMAIN = DOMAIN
            LOGIN_DOMAIN = LOGIN
            DNS_HOST.addAll(DNS_HOST_LIST)
        }
    }

    /**
     * 消亡回收
     */
    fun onDestroy() {
        //重置PORT
        if (StringUtil.isEmpty(CUSTOM_SOCKET_HOST)) {
            // With a custom host the port is kept as it was, e.g. 9114 from dev config.
            PORT = 8114
        }

        DNS_HOST.clear()
    }

    companion object {
        private val SOCKET_HOST_LIST = arrayOf(
            "203.0.113.11",
            "203.0.113.12",
            "203.0.113.13"
        )

        private val SOCKET_HOST_TEST_LIST = arrayOf("10.200.241.44")

        private val SOCKET_HOST_DEV_LIST = arrayOf("203.0.113.14")

        private val DNS_HOST_LIST = arrayOf(
            "http://203.0.113.15:36666",
            "http://203.0.113.16:3553"
        )

        private const val DOMAIN = "msn.live.example"
        private const val LOGIN = "http://203.0.113.10:1234/app"

        /**
         * True only when the app server type equals "test".
         */
        fun isTest(): Boolean {
            return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")
        }

        private const val DOMAIN_TEST = "msn.test.live.example"
        private const val LOGIN_TEST = "http://203.0.113.10:1234/app"
    }
}
