/*
 * Drives the playlist RecyclerView: an optional header at position 0, unit rows for items whose id
 * is "-1", and part rows for all others. Item lookups subtract the header count from the adapter
 * position. changePlayerStatus and indexOldPlayer update currentPlayer and then trigger a refresh
 * with payload 1, and the payload branch of onBindViewHolder redraws only the play indicator and
 * text colors of that part row. A row's play state is read from currentPlayer, matched by id, not
 * from the list item.
 */
package com.sybelio.middle.student.player.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.bean.AudioInfo
import com.sybelio.middle.student.player.holder.PartHolder
import com.sybelio.middle.student.player.holder.UnitHolder
import com.sybelio.utils.DateUtil

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class PlayerListAdapter(
    context: Context,
    data: MutableList<AudioInfo>?,
) : BaseAdapter<AudioInfo>(context, data) {
    /**
     * Only its id and playerStatus are read when drawing rows; a list item with the same id shows
     * as current even if it is a different instance.
     */
    private var currentPlayer: AudioInfo? = null
    private var headerView: View? = null
    /**
     * 0 without a header, 1 after addHeaderView; every position-to-index conversion depends on it.
     */
    private var headerCount = 0
    private var typeface = Typeface.createFromAsset(context.assets, "17DIN-Regular.ttf")
    private var headerViewType = 1001

    override fun getItem(position: Int): AudioInfo? {
        // With a header, position 0 gives null and position 3 gives the item at index 2; positions
        // past the end also give null.
        return if (position >= 0 + getHeaderCount() && getDataList().size > position - getHeaderCount()) getDataList()[position - getHeaderCount()] else null
    }

    override fun replaceItem(data: AudioInfo) {
        val index = getDataList().indexOfFirst { TextUtils.equals(it.id, data.id) }
        var position = 0
        // If no id matches, position stays 0 and that row is refreshed.
        if (index != -1) {
            position = index + getHeaderCount()
        }
        //主动复写局部刷新方法
        notifyItemChanged(position, 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header position yields null here, so the header row gets no binding.
        val item = getItem(position)
        item?.let {
            if (holder is PartHolder) {
                bindPartHolder(holder, position, it)
                // Listeners are reinstalled on every full bind; they receive the adapter position
                // including the header, so a callback must subtract getHeaderCount to index the
                // data, and the AdapterView argument is always null.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View?) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener()!!.onItemClick(null,
                                view,
                                holder.getPosition(),
                                holder.getItemId())
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View?): Boolean {
                        if (getOnItemLongClickListener() != null) {
                            getOnItemLongClickListener()!!.onItemLongClick(null,
                                view,
                                holder.getPosition(),
                                holder.getItemId())
                        }
                        // Returns true even without a listener, so the long press is always
                        // consumed.
                        return true
                    }
                })
            } else if (holder is UnitHolder) {
                bindUnitHolder(holder, position, it)
            }
        }
    }

    private fun bindUnitHolder(holder: UnitHolder, position: Int, info: AudioInfo) {
        holder.tvUnitName.text = info.name
        // The divider is hidden on the first data row: position 1 with a header, 0 without.
        holder.vDivider.visibility = if (position == headerCount) View.GONE else View.VISIBLE
    }

    private fun bindPartHolder(holder: PartHolder, position: Int, info: AudioInfo) {
        holder.tvOrder.text = info.order.toString()
        if (typeface != null) {
            holder.tvOrder.typeface = typeface
        }
        holder.tvPartName.text = info.name
        holder.tvPartDuration.text = DateUtil.showRecordTime(info.listenSeconds)
        if (info.is_focus) {
            holder.tvPartType.backgroundResource = R.drawable.player_shape_part_type_focused
            holder.tvPartType.textColorResource = R.color.player_color_FF8900
            holder.tvPartType.text = "重点" + info.sourceTypeName
        } else {
            holder.tvPartType.backgroundResource = R.drawable.player_shape_part_type_default
            holder.tvPartType.textColorResource = R.color.player_color_14B857
            holder.tvPartType.text = info.sourceTypeName
        }
        updatePartStatus(info, holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full bind; any payload, such as the 1 sent by replaceItem,
        // refreshes only the status of part rows and leaves unit rows untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is PartHolder) {
                getItem(position)?.let { updatePartStatus(it, holder) }
            }
        }
    }

    private fun updatePartStatus(info: AudioInfo, holder: PartHolder) {
        // Status 1 shows the animated view instead of the static icon; status 2 shows the static
        // icon with the playing drawable; any other status leaves both views' visibility as it was
        // and changes only the colors.
        if (TextUtils.equals(currentPlayer?.id, info.id)) {
            if (currentPlayer != null && currentPlayer?.playerStatus == 1) {
                holder.ivOperator.visibility = View.GONE
                holder.ivLottieOperator.visibility = View.VISIBLE
            } else if (currentPlayer != null && currentPlayer?.playerStatus == 2) {
                holder.ivOperator.visibility = View.VISIBLE
                holder.ivOperator.imageResource = R.drawable.player_main_ic_status_playing
                holder.ivLottieOperator.visibility = View.GONE
            }
            holder.tvPartName.textColorResource = R.color.value_0599F6
            holder.tvOrder.textColorResource = R.color.value_0599F6
        } else {
            // Every non-current row is reset to the ready icon and default colors, which clears
            // current-row styling left on a recycled holder.
            holder.ivOperator.visibility = View.VISIBLE
            holder.ivLottieOperator.visibility = View.GONE
            holder.ivOperator.imageResource = R.drawable.player_main_ic_status_ready
            holder.tvPartName.textColorResource = R.color.value_171717
            holder.tvOrder.textColorResource = R.color.player_color_AAAAAA
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        itemType: Int,
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Types 0 and 1001 are matched explicitly; every other type, in practice 1 for units,
        // falls through to the unit layout.
        holder = if (itemType == headerViewType) {
            // headerViewType is only returned once addHeaderView has run, so headerView is set
            // whenever this branch runs.
            HeaderViewHolder(headerView!!)
        } else if (itemType == 0) {
            // 波形的播放章节Item
            val view: View = LayoutInflater.from(getContext())
                .inflate(R.layout.player_main_part_item, null)
            PartHolder(view)
        } else {
            // 波形的播放单元Item
            val view: View = LayoutInflater.from(getContext())
                .inflate(R.layout.player_main_unit_item, null)
            UnitHolder(view)
        }
        return holder
    }

    fun addHeaderView(headerView: View) {
        // Supports one header; calling again only swaps the view. It does not notify the adapter,
        // so call it before the list is laid out.
        this.headerView = headerView
        headerCount = 1
    }

    fun getHeaderCount(): Int {
        return headerCount
    }

    override fun getItemCount(): Int {
        return getHeaderCount() + super.getItemCount()
    }

    fun setOnItemClick(listener: AdapterView.OnItemClickListener) {
        setOnItemClickListener(listener)
    }

    override fun getItemViewType(position: Int): Int {
        if (getHeaderCount() > 0 && position == 0) {
            return headerViewType
        }
        val item = getItem(position)
        // An id of "-1" marks a unit row (type 1); all other items, and null lookups, are part
        // rows (type 0).
        return if (item != null && TextUtils.equals(item.id, "-1")) 1 else 0
        // 波形默认都是播放章节
    }

    fun getCurrentPlayer(): AudioInfo? {
        return currentPlayer
    }

    /**
     * 当前播放音频变化时调用，切换单元/章节之间进行播放
     */
    fun changePlayerStatus(audioInfo: AudioInfo, playerStatus: Int) {
        // Example: A is current and playing, then B starts: A is set to 0 and redrawn as ready,
        // and B becomes currentPlayer with status 1 and the animated indicator. Starting the same
        // audio again only sets 1 and redraws its row.
        if (playerStatus == 1) { // 播放状态，由暂停/准备状态变化为播放状态
            if (currentPlayer == null) {
                currentPlayer = audioInfo
                currentPlayer?.playerStatus = 1
                replaceItem(currentPlayer!!)
            } else {
                if (!TextUtils.equals(currentPlayer?.id, audioInfo.id)) {
                    // 与上次播放音频不是同一个，切换播放状态，将上一个转为准备状态
                    val oldPlayerAudio = currentPlayer
                    currentPlayer = audioInfo
                    oldPlayerAudio!!.playerStatus = 0
                    replaceItem(oldPlayerAudio)
                    audioInfo.playerStatus = 1
                    replaceItem(audioInfo)
                } else {
                    // 同一个条音频，可能在播放，也可能暂停
                    currentPlayer?.playerStatus = 1
                    replaceItem(audioInfo)
                }
            }
        } else { // 暂停状态，由播放状态变化为暂停（准备）状态，此时播放音频必须是同一个
            // Any status other than 1 counts as a pause and sets 2, but only when the id matches
            // the current audio; otherwise the call is ignored.
            if (TextUtils.equals(currentPlayer?.id, audioInfo.id)) {
                currentPlayer?.playerStatus = 2
                replaceItem(audioInfo)
            }
        }
    }

    /**
     * 复现进入页面，加上上次的播放
     */
    fun indexOldPlayer(audioId: String?) {
        // Restores an earlier session: the matching list item becomes currentPlayer with status 2
        // and only its row is refreshed. When no item matches, nothing changes.
        val pos = getDataList().indexOfFirst { TextUtils.equals(it.id, audioId) }
        if (pos != -1) {
            val position = pos + getHeaderCount()
            val pa = getDataList()[pos]
            pa.playerStatus = 2
            currentPlayer = pa
            notifyItemChanged(position, 1)
        }

    }

    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
