/*
 * Runs a two-step satisfaction survey and reports the answers through
 * SatisfaDialogClickFirstListener. The first dialog asks whether the problem was solved, and
 * either answer records solveState and opens the second dialog. There the user picks one
 * satisfaction level, then any number of reasons from a list that depends on that level. The
 * answers live in int fields that item clicks update and resetSelection restores. Commit reports
 * them with isColse false, a close icon reports only solveState with isColse true, and the return
 * button closes without any callback.
 */
package com.Vellavio.mobile.homework.library.customservice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;

public class CustomerServiceDialog implements View.OnClickListener,AdapterView.OnItemClickListener {
    private Context context;
    private Dialog firstDialog, secondDialog;
    private GridView satisfactionGrid,reasonGrid;
    private LinearLayout valueLayout;
    private TextView commitText;
    private YrLogger logger = new YrLogger("CustomerServiceDialog");

    private CustomerServiceGridAdapter satisfactionAdapter,reasonAdapter;

    /**
     * After a reset this is 2 (REASON_KEY_2); the solve and no-solve buttons set it to 1 and 0.
     */
    private int solveState;//是否解决问题
    /**
     * A value of 0 means no level has been picked; otherwise it holds 5, 4, 2 or 1.
     */
    private int satisfactionKey;//满意度模式
    /**
     * Each reason flag is 0 or 1, set from the checked state of the reason at positions 0, 1, 2
     * and 3.
     */
    private int reasonFlag1;//原因1
    private int reasonFlag2;//原因2
    private int reasonFlag3;//原因3
    private int reasonFlag4;//原因4
    private SatisfaDialogClickFirstListener listener;

    /**
     * Both dialogs are built here, so showDialog and dismissDialogs can count on them existing.
     */
    public CustomerServiceDialog(Context context, SatisfaDialogClickFirstListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }


    /**
     * Type 1 loads the satisfied reasons and type 2 the unsatisfied ones. Any other value returns
     * before the grid is refreshed or the reason area is shown.
     */
    private void showReasonItems(int itemType) {

        if (itemType == 1) {
            reasonAdapter.setSatisfaItems(CustomerServiceConstant.SATISFIED_REASON_ITEMS);

        } else if (itemType == 2) {
            reasonAdapter.setSatisfaItems(CustomerServiceConstant.UNSATISFIED_REASON_ITEMS);
        } else {
            return;
        }
        reasonAdapter.notifyDataSetChanged();
        valueLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化页面
     */
    private void initViews() {

        //是否解决问题对话框初始化
        firstDialog = new Dialog(context, R.style.student_SimpleDialogTheme);
        // Both dialogs ignore the back key. They close only through their own buttons.
        firstDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.student_satisfaction_dialog_first, null);
        dialogView.findViewById(R.id.student_img_close).setOnClickListener(this);


        dialogView.findViewById(R.id.student_txt_question_solve).setOnClickListener(this);
        dialogView.findViewById(R.id.student_txt_question_no_solve).setOnClickListener(this);
        dialogView.findViewById(R.id.student_txt_question_return).setOnClickListener(this);



        dialogView.findViewById(R.id.student_img_close).setOnClickListener(this);

        firstDialog.setContentView(dialogView);

        //满意度和理由对话框初始化

        secondDialog = new Dialog(context, R.style.student_SimpleDialogTheme);
        secondDialog.setCancelable(false);
        View dialogView2 = LayoutInflater.from(context).inflate(R.layout.student_satisfaction_dialog_second, null);
        satisfactionGrid = (GridView) dialogView2.findViewById(R.id.student_grid_satisfation);
        // Type 1 makes the level grid single-select, so picking a new level unchecks the old one.
        satisfactionAdapter = new CustomerServiceGridAdapter(context, 1);
        satisfactionAdapter.setSatisfaItems(CustomerServiceConstant.SATISFACTION_ITEMS);
        satisfactionGrid.setAdapter(satisfactionAdapter);
        satisfactionGrid.setOnItemClickListener(this);

        // Any type other than 1 makes the reason grid multi-select, where each tap toggles one
        // item. Its list is set only once a level is picked.
        reasonAdapter = new CustomerServiceGridAdapter(context, 2);
        reasonGrid = (GridView) dialogView2.findViewById(R.id.student_grid_satisfation_reasion);
        reasonGrid.setAdapter(reasonAdapter);
        reasonGrid.setOnItemClickListener(this);

        valueLayout = (LinearLayout) dialogView2.findViewById(R.id.student_lin_satisfation_value);

        dialogView2.findViewById(R.id.student_img_close2).setOnClickListener(this);

        // The reason area stays hidden until showReasonItems runs for a picked level.
        valueLayout.setVisibility(View.GONE);

        commitText = (TextView) dialogView2.findViewById(R.id.student_satisfation_commit);
        dialogView2.findViewById(R.id.student_satisfation_commit).setOnClickListener(this);

        secondDialog.setContentView(dialogView2);

        resetSelection();
    }

    /**
     * 重设条件
     */
    private void resetSelection() {
        // satisfactionKey 0 means nothing has been picked yet.
        satisfactionKey = 0;
        // The default of 2 is neither answer. So a close from the first dialog, before the user
        // answers, reports solveState 2.
        solveState = CustomerServiceConstant.REASON_KEY_2;

        reasonFlag1 = 0;
        reasonFlag2 = 0;
        reasonFlag3 = 0;
        reasonFlag4 = 0;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.student_img_close2 || view.getId() == R.id.student_img_close){
            dismissDialogs();

            if (listener != null) {
                logger.i("dele " + solveState);
                // Closing reports the current solveState with zeros for the level and all reasons,
                // whatever was picked, and isColse true.
                listener.params(solveState, 0, 0, 0, 0, 0,true);
            }
        }else if (view.getId() == R.id.student_txt_question_solve) {
            //第二个评分界面
            dismissDialogs();

            // Hiding the reason area and clearing level checks makes the second dialog start
            // without a visible choice.
            valueLayout.setVisibility(View.GONE);
            satisfactionAdapter.clear();
            solveState = 1;
            secondDialog.show();

        } else if (view.getId() == R.id.student_txt_question_no_solve) {
            //第二个评分界面
            dismissDialogs();

            satisfactionAdapter.clear();
            valueLayout.setVisibility(View.GONE);
            solveState = 0;
            secondDialog.show();

        } else if (view.getId() == R.id.student_txt_question_return) {
            //关闭Dialog
            dismissDialogs();
            // The selection is reset and the listener is not called, so the caller hears nothing
            // from this exit.
            resetSelection();

        }else if (view.getId() == R.id.student_satisfation_commit) {

            dismissDialogs();

            if (listener != null) {
                logger.i(solveState + "---" + satisfactionKey + "---" + reasonFlag1 + "---" + reasonFlag2 + "---" + reasonFlag3 + "---" + reasonFlag4);
                // For example, solved, "满意" and the first two reasons arrive as params(1, 4, 1, 1,
                // 0, 0, false).
                listener.params(solveState, satisfactionKey, reasonFlag1, reasonFlag2, reasonFlag3, reasonFlag4,false);
            }

        }
        // Every click branch falls through to this call, which reports the click to the analytics
        // SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        //处理点击Adapter问题
        if (adapterView.getId() == R.id.student_grid_satisfation) {

            CustomerServiceGridAdapter.SatisfaItem item = satisfactionAdapter.getItem(i);
            // Tapping the level that is already stored changes nothing. The early return must
            // record the click itself, because it skips the tracking call at the end.
            if (satisfactionKey == item.getKey()) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }

            satisfactionAdapter.addSele(item);

            int satiKey = item.getKey();
            satisfactionKey = satiKey;

            // Levels 1 and 2 show the unsatisfied reasons, and levels 4 and 5 show the satisfied
            // ones.
            if (satiKey == CustomerServiceConstant.LEVEL_KEY_2 || satiKey == CustomerServiceConstant.LEVEL_KEY_1) {
                showReasonItems(2);
            } else if (satiKey == CustomerServiceConstant.LEVEL_KEY_4 || satiKey == CustomerServiceConstant.LEVEL_KEY_5) {
                showReasonItems(1);
            }

            // A change of level drops the reasons picked under the previous level, both the checks
            // on the items and the four flags.
            reasonAdapter.clear();


            reasonFlag1 = 0;
            reasonFlag2 = 0;
            reasonFlag3 = 0;
            reasonFlag4 = 0;

        } else if (adapterView.getId() == R.id.student_grid_satisfation_reasion) {

            // addSele toggles the tapped reason first, so the getItem below reads its new state.
            // Tapping position 1 twice sets reasonFlag2 to 1, then back to 0.
            reasonAdapter.addSele(reasonAdapter.getItem(i));

            CustomerServiceGridAdapter.SatisfaItem satisfaItem = reasonAdapter.getItem(i);

            // The position is what picks the flag; the item's key plays no part. Only positions
            // 0-3 exist in either list.
            switch (i) {
                case 0:

                    if (satisfaItem.isCheck() == true) {
                        reasonFlag1 = 1;
                    } else {
                        reasonFlag1 = 0;
                    }

                    break;
                case 1:

                    if (satisfaItem.isCheck() == true) {
                        reasonFlag2 = 1;
                    } else {
                        reasonFlag2 = 0;
                    }

                    break;
                case 2:

                    if (satisfaItem.isCheck() == true) {
                        reasonFlag3 = 1;
                    } else {
                        reasonFlag3 = 0;
                    }

                    break;
                case 3:

                    if (satisfaItem.isCheck() == true) {
                        reasonFlag4 = 1;
                    } else {
                        reasonFlag4 = 0;

                    }
                    break;
            }

        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * Only the first dialog is shown here. The second one opens from the solve or no-solve
     * buttons.
     */
    public void showDialog() {
        if (firstDialog != null) {
            firstDialog.show();
        }
    }


    /**
     * Both dialogs are checked, because this method is called while either one may be on screen.
     */
    private void dismissDialogs() {
        if (firstDialog.isShowing()) {
            firstDialog.dismiss();
        }
        if (secondDialog.isShowing()) {
            secondDialog.dismiss();
        }
    }

    /**
     * 点击事件回调
     */
    public interface SatisfaDialogClickFirstListener {
        /**
         * solveState is 1, 0 or 2 (unanswered), and satisfactionKey is 0 or a level key. Each
         * reason flag is 0 or 1, and isColse is true only when a close icon was used.
         */
        void params(int solveState, int satisfactionKey, int reasonFlag1, int reasonFlag2, int reasonFlag3, int reasonFlag4,boolean isColse);
    }

}
