/*
 * Holds a MultiViewPager with four pages: improve, condition, wrong book and person, at indices 0
 * to 3, matching the TAB_ constants. receiveCommand routes each command id from the screen to the
 * pager, to one or more pages, or to both. Pages are built with this view as their observer, so
 * their messages pass through handleMessage to the observer given at construction. currentTab
 * drives fillTitle and is changed only by command 173.
 */
package com.galvevio.student.main.screen.main;

import android.content.Context;
import android.widget.FrameLayout;

import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.component.pager.MultiViewPager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.main.condition.MultiPagerItemCondition;
import com.galvevio.student.main.screen.main.improve.MultiPagerItemImprove;
import com.galvevio.student.main.screen.main.person.MultiPagerItemPerson;
import com.galvevio.student.main.screen.main.wrongbook.MultiPagerItemWrongBook;
import com.galvevio.student.service.net.bean.GetProfileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainScreenContentView extends FrameLayout implements IObserver, ICommandReceiver {

    private MultiViewPager pager;

    private MultiPagerItemImprove improveItem;
    private MultiPagerItemCondition conditionItem;
    private MultiPagerItemWrongBook wrongBookItem;
    private MultiPagerItemPerson personItem;

    /**
     * Starts at TAB_PAPER and is only reassigned by command 173, so other page switches leave it
     * unchanged.
     */
    private int currentTab = 0;

    private IObserver observer;

    /**
     * These indices must match the order in which initPager adds the pages to the pager list.
     */
    public static final int TAB_PAPER = 0;
    public static final int TAB_MASTERY = 1;
    public static final int TAB_WRONG_QUESTION = 2;
    public static final int TAB_ME = 3;

    public static final String KEY_PAPER = "paper";
    public static final String KEY_MASTERY = "mastery";

    public static final String KEY_WRONG_QUESTION = "wrong_question";
    public static final String KEY_ME = "me";

    /**
     * Shared by all instances and filled once by the static block below; command 173 uses it to
     * turn a string key into a page index.
     */
    public static Map<String, Integer> tabIndexMap = new HashMap<>();

    static {
        tabIndexMap.put(KEY_PAPER, TAB_PAPER);
        tabIndexMap.put(KEY_MASTERY, TAB_MASTERY);
        tabIndexMap.put(KEY_WRONG_QUESTION, TAB_WRONG_QUESTION);
        tabIndexMap.put(KEY_ME, TAB_ME);
    }

    public MainScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // The pager and all four pages must exist before onStart, reset or receiveCommand are
        // called, so they are built here rather than lazily.
        initPager();
    }

    private void initPager() {

        Context context = getContext();
        pager = new MultiViewPager(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(layoutParams);

        // Passing this as the observer makes every page's messages go through handleMessage up to
        // the screen's observer.
        improveItem = new MultiPagerItemImprove(context, this);
        conditionItem = new MultiPagerItemCondition(context, this);
        wrongBookItem = new MultiPagerItemWrongBook(context, this);
        personItem = new MultiPagerItemPerson(context, this);


        // List order decides page index: improve 0, condition 1, wrong book 2, person 3.
        List<MultiPagerItem> items = new ArrayList<>(4);
        items.add(improveItem);
        items.add(conditionItem);
        items.add(wrongBookItem);
        items.add(personItem);

        pager.setPagerItems(items);
        pager.hideBottomBar();

        addView(pager);

    }


    /**
     * Tabs 0 to 2 map to fixed title strings. TAB_ME, or any other value, leaves the title null;
     * for example, after command 173 with "me", currentTab is 3 and null is returned.
     */
    public String fillTitle() {
        String title = null;
        if (currentTab == TAB_PAPER) {
            title = "提分";
        } else if (currentTab == TAB_MASTERY) {
            title = "学情";
        } else if (currentTab == TAB_WRONG_QUESTION) {
            title = "错题本";
        }
        return title;
    }


    @Override
    public boolean handleMessage(int messageId, IContainer cargo, IContainer response) {
        return observer.handleMessage(messageId, cargo, response);
    }

    /**
     * Only the improve page takes part in start and stop; the other pages get no lifecycle calls
     * from here.
     */
    public void onStart() {
        improveItem.start();

    }

    public void onStop() {
        improveItem.stop();
    }


    @Override
    public boolean receiveCommand(int commandId, IContainer param, IContainer ext) {
        // Stays false only for ids with no case below. Every listed case sets it to true, except
        // 80, which returns the person page's answer, so unknown ids fall through to MainScreen's
        // base class.
        boolean result = false;

        switch (commandId) {

            case 92: {
                // Moves the pager straight to index 1, the condition page.
                pager.setCurrentItem(TAB_MASTERY);
                result = true;
                break;
            }

            case 68:
            case 239: {
                improveItem.receiveCommand(commandId, param, ext);

                result = true;

                break;
            }

            // Both pages receive these ids, condition first and then wrong book.
            case 151:
            case 88: {
                conditionItem.receiveCommand(commandId, param, ext);
                wrongBookItem.receiveCommand(commandId, param, ext);

                result = true;
                break;
            }

            case 185:
                // Counts as handled even when there is no person page to update.
                if (personItem != null) {
                    personItem.hideNotificationTipsBar();
                }
                result = true;

                break;

            case 207: {
                // hasNewMedal is true only when key 99 is present and holds true. count stays 0
                // when key 102 is absent. param itself must not be null here.
                boolean hasNewMedal = param.contains(99) && (boolean) param.get(99);
                int count = 0;
                if (param.contains(102)) {
                    count = (int) param.get(102);
                }

                personItem.showNewMedalState(hasNewMedal, count);
                // Whatever the medal state is, the personal tab's bottom-bar guide is switched on.
                pager.showBottomBarGuide(TAB_ME, true);
                result = true;
                break;
            }
            case 173: {
                // An absent key 56 or an unknown string changes nothing but still reports the
                // command as handled. For example, "wrong_question" hides the bottom bar, sets
                // currentTab to 2 and shows page 2.
                if (param.contains(56)) {
                    String tab_content = (String) param.get(56);
                    if (tabIndexMap.containsKey(tab_content)) {
                        if ("wrong_question".equals(tab_content)) {
                            pager.hideBottomBar();
                        }
                        currentTab = tabIndexMap.get(tab_content);
                        pager.setCurrentItem(currentTab);
                    }
                }
                result = true;
                break;
            }

            // These six ids go only to the condition page.
            case 70:
            case 71:
            case 156:
            case 157:
            case 86:
            case 87: {
                conditionItem.receiveCommand(commandId, param, ext);
                result = true;
                break;
            }

            // These three ids go only to the wrong-book page.
            case 176:
            case 177:
            case 178: {
                wrongBookItem.receiveCommand(commandId, param, ext);

                result = true;

                break;
            }

            //版本更新提示
            case 134: {
                // The unboxing cast needs key 42 to be present and hold a Boolean.
                boolean isHaveNewVersion = (boolean) param.get(42);
                personItem.showVersionState(isHaveNewVersion);
                result = true;
                break;
            }

            case 130:{
                pager.showBottomBarGuide(TAB_ME, true);
                // The guide is switched on before the count is read, and key 40 must hold an
                // Integer for the cast.
                int wrongNum = (int) param.get(40);
                personItem.showRedDotGuide(wrongNum);
                result = true;
                break;
            }

            case 80: {
                // The three-argument guide call is made only when the profile has a message bean
                // with a non-zero unread count. A null profile, a null message bean or a zero
                // count switches the personal tab's guide off instead. The person page then
                // decides the result.
                GetProfileBean.ProfileBean profileBean = (GetProfileBean.ProfileBean) param.get(24);
                if (profileBean != null) {
                    if (profileBean.getMessageBean() != null) {
                        if (profileBean.getMessageBean().getUnreadCount() != 0) {
                            pager.showBottomBarGuide(TAB_ME, true, false);
                        } else {
                            pager.showBottomBarGuide(TAB_ME, false);
                        }
                    }else{
                        pager.showBottomBarGuide(TAB_ME, false);
                    }
                }else{
                    pager.showBottomBarGuide(TAB_ME, false);
                }

                result = personItem.receiveCommand(commandId, param, ext);
                break;
            }

            case 230: {
                // Key 169 carries the item index for the person page, and key 170 carries whether
                // to show its icon.
                int mCurrentTab = (int) param.get(169);
                boolean showIcon = (boolean) param.get(170);
                personItem.showItem(mCurrentTab, showIcon);
                result = true;
                break;
            }
            case 231: {
                // Key 169 again selects the item, and key 171 carries the state string to display.
                int mCurrentTab = (int) param.get(169);
                String settingState = (String) param.get(171);
                personItem.showItemState(mCurrentTab, settingState);
                result = true;
                break;
            }

            default:
                break;
        }

        return result;
    }

    /**
     * Only the improve and wrong-book pages are reset; MainScreen calls this on pause, just before
     * onStop.
     */
    public void reset() {
        improveItem.reset();
        wrongBookItem.reset();
    }
}
