/*
 * Shows the network check list screen on top of the library's CheckNetWorkActivity. onCreate hands
 * its work to SafeAspectJ's around advice through a closure. The advice then runs onCreateBody,
 * which calls the base onCreate, sets the layout, and calls the inherited initCheckItems and
 * startCheck in that order. initLayout binds the list, wires the back button to close the screen,
 * and sets the header title.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.checknetwork.CheckNetWorkActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCheckNetWorkActivity extends CheckNetWorkActivity {
    /**
     * Static description of onCreate, built once when the class loads and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Body of onCreate, run through the SafeAspectJ around advice.
    static final void onCreateBody(MiddleCheckNetWorkActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot use super, so the base onCreate is reached through the private
        // super$onCreate helper. It runs before anything else in the body.
        activity.super$onCreate(savedInstanceState);
        // The content view must be set before any findViewById lookups on this layout can find
        // their views.
        activity.setContentView(R.layout.middle_check_network_activity);
        activity.initCheckItems();
        activity.startCheck();
    }

    private static void initJoinPoints() {
        Factory factory;
        onCreateJoinPoint = (factory = new Factory("MiddleCheckNetWorkActivity.java", MiddleCheckNetWorkActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 23);
    }

    /**
     * Overrides a base hook. Its findViewById calls only find these views after the content view
     * from onCreateBody is set.
     */
    @Override
    public void initLayout() {

        // Assigns the inherited listView field from this screen's layout.
        listView = (ListView) findViewById(R.id.middle_check_list);

        // The listener finishes this activity when the back button is tapped.
        findViewById(R.id.middle_common_header_left_button).setOnClickListener(new MiddleCheckNetWorkActivity$1(this));

        TextView titleTextView = (TextView)findViewById(R.id.middle_common_header_center_title);
        titleTextView.setText("\u7f51\u7edc\u68c0\u6d4b");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point records this activity as both executing object and target, with the
            // saved-state bundle as its argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckNetWorkActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes checked and unchecked throwables on unchanged.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to reach the base onCreate. A static method cannot call
     * super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
