package com.sybelio.sync.extflutter

/**
 * Flutter调用的桥接类需实现此接口；
 * 其public方法按方法名被调用，参数为Flutter端传入的arguments，返回值回传给Flutter端。
 */
interface IxvoVikBridgeInterface {

}
