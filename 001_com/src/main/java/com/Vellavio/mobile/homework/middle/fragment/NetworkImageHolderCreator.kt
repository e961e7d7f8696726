/*
 * Implements the holder creator by returning a new NetworkImageHolderView on each createHolder
 * call, so no holder instance is shared.
 */
package com.Vellavio.mobile.homework.middle.fragment

import com.Vellavio.mobile.homework.middle.view.banner.NetworkImageHolderView
import com.Vellavio.mobile.homework.middle.view.banner.holder.CBViewHolderCreator

class NetworkImageHolderCreator: CBViewHolderCreator<NetworkImageHolderView> {
    override fun createHolder(): NetworkImageHolderView {
        return NetworkImageHolderView()
    }
}
