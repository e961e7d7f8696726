/*
 * BaseAdapter for record thumbnails. Each row shows a scaled, rounded image, a wrong-answer count
 * taken from the forms' judge values, the total question count, and a badge when yiQiAiMath is
 * set. In DEFAULT_MODE a tap opens RecordPreviewActivity. In any other mode a tap toggles the
 * item's checked flag, refreshes the parent RecordListAdapter and sends event 77032. Items are
 * held by reference, so toggles change the caller's beans.
 */
package com.sybelio.library.papercalculaterecognition.phototools.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.Additions;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.bean.RecordBean;
import com.sybelio.library.papercalculaterecognition.manager.ListItemClickListener;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.phototools.activity.RecordPreviewActivity;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.manager.EventCenterManager;

import java.util.List;

public class RecordImageAdapter extends BaseAdapter {
    private ListItemClickListener itemClickListener;
    private List<RecordBean.ProcessListBean> items;
    private Context context;
    /**
     * 0 (DEFAULT_MODE) is browsing. Any other value shows check icons and makes taps toggle
     * selection.
     */
    private int editMode;
    private String studentId;
    /**
     * The parent list adapter is notified after a toggle instead of this adapter.
     */
    private RecordListAdapter listAdapter;

    private static final int DEFAULT_MODE = 0;

    public RecordImageAdapter(List<RecordBean.ProcessListBean> items, Context context, int editMode, String studentId, RecordListAdapter listAdapter) {
        this.items = items;
        this.context = context;
        this.editMode = editMode;
        this.studentId = studentId;
        this.listAdapter = listAdapter;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.record_image_item, null, false);
            holder.yiqimathBookView = (ImageView) convertView.findViewById(R.id.yiqimath_book);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.faultNumberView = (TextView) convertView.findViewById(R.id.tv_fault_number);
            holder.answerInfoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.totalNumberView = (TextView) convertView.findViewById(R.id.tv_all_number);
            convertView.setTag(holder);
        }
        // Read from the tag for both new and reused views, so all the fields below are rebound
        // each time.
        holder = (ViewHolder) convertView.getTag();
        RecordBean.ProcessListBean item = items.get(position);

        OcrMentalImageDetailBean ocrMentalImageDetailBean = item.ocrMentalImageDetail;
        List<OcrMentalImageDetailBean.FormsBean> forms = ocrMentalImageDetailBean.forms;
        int num = ocrMentalImageDetailBean.number;
        // When forms is null, the labels and counts are left as they were, so a reused row keeps
        // the previous item's text.
        if (forms != null) {
            int errorNum = 0;
            for (int i = 0; i < forms.size(); i++) {
                List<OcrMentalImageDetailBean.FormsBean.AnswersBean> answers = forms.get(i).answers;
                int judge = forms.get(i).judge;
                // Judge 0 or 3 counts as wrong. For judges [1, 0, 3, 2], errorNum is 2 and the row
                // shows the wrong label with "2".
                if (judge == 0 || judge == 3) {
                    errorNum++;
                }
            }
            // With no wrong answers, the all-correct label is shown and the count view is hidden.
            if (errorNum == 0) {
                holder.answerInfoView.setText("全对");
                holder.faultNumberView.setVisibility(View.GONE);
            } else {
                holder.answerInfoView.setText("错题");
                holder.faultNumberView.setVisibility(View.VISIBLE);
                holder.faultNumberView.setText(errorNum + "");

            }
            // The total comes from the detail's number field, not from forms.size(), so the two
            // can differ.
            holder.totalNumberView.setText("(共" + num + "题)");
        }
        String imgUrl = item.ocrMentalImageDetail.imgUrl;
        // The size suffix is appended to the URL as is. The image is center-cropped, then given
        // rounded corners of radius 10.
        ImageLoader.with(context)
                .url(imgUrl + "@base@tag=imgScale&w=550")
                .transform(new CenterCrop(), new RoundRectTransform(10))
                .isSkipMemoryCache(false)
                .placeHolder(R.drawable.record_image_placeholder)
                .into(holder.imageView);
        // The check icon appears only outside the default mode. Its selected drawable depends on
        // SampleToolsManager.isYqxEquals().
        if (editMode == DEFAULT_MODE) {
            holder.checkView.setVisibility(View.GONE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            if (item.checked) {
                holder.checkView.setImageResource(SampleToolsManager.isYqxEquals()?R.drawable.yqx_check_icon:R.drawable.check_icon);
            } else {
                holder.checkView.setImageResource(R.drawable.check_unicon);
            }
        }
        holder.yiqimathBookView.setVisibility(item.yiQiAiMath ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind. It captures this position and reads the item from
        // items at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (editMode == DEFAULT_MODE) {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_result_list_subnail_click");
                    OcrMentalImageDetailBean ocrMentalImageDetail = items.get(position).ocrMentalImageDetail;
                    Additions additions = items.get(position).additions;
                    Intent previewIntent = new Intent(context, RecordPreviewActivity.class);
                    // The preview receives the OCR detail, the student id and the additions of the
                    // tapped item.
                    previewIntent.putExtra("ocrMentalImageDetail", ocrMentalImageDetail);
                    previewIntent.putExtra("yqxUserStudentId", studentId);
                    previewIntent.putExtra("additions", additions);
                    ((Activity) context).startActivity(previewIntent);
                } else {
                    // Flips the shared item's checked flag. The next bind draws the matching icon.
                    if (!items.get(position).checked) {
                        items.get(position).checked = true;
                    } else {
                        items.get(position).checked = false;
                    }
                    // The refresh goes through the parent adapter, and the event is sent
                    // synchronously afterwards.
                    listAdapter.notifyDataSetChanged();
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77032));
                }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private ImageView checkView;
        private ImageView yiqimathBookView;
        private TextView faultNumberView;
        private TextView answerInfoView;
        private TextView totalNumberView;
    }

    public void setEditMode(int editMode) {
        // Rows pick up the new mode only on their next getView, so a refresh must follow.
        this.editMode = editMode;
    }

    public void setOnClickItemListener(ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecordBean.ProcessListBean getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }
}
