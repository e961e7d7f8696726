package com.sybelio.library.liveroom.socket.manager.client

/**
 * socket tcp连接接口
 *
 */
interface ISocketTcp
