// Stand-in for BaseRecyclerViewAdapterHelper 2.x (JitPack only, not served by any registry): only the members this app calls.
// Kotlin, because the app's Kotlin rows override the item type as a property (override var itemType)
// while its Java rows implement getItemType(); a Kotlin property serves both.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
