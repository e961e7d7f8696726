package com.Vellavio.mobile.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.middle.student.player.activity.PlayerMainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The deep link (scheme a17middlestudent), as the phone opens it when the user taps such a link in another app:
 * a logged-in user gets the link's route over the main page (math/* paths with the module's page code), anyone
 * else the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the router keeps the application of the first case: the app run's one
public class YQExternalRouterActivityTest {

    /** The VIEW intent resolved through the manifest, started; returns what it opened, the top screen first. */
    private static Intent[] tap(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("nothing answers " + link, target);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity router = Robolectric.buildActivity(YQExternalRouterActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("the link's screen stays open", router.isFinishing());
        Intent top = Shadows.shadowOf(router).getNextStartedActivity();
        top = top != null ? top : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return new Intent[]{top, Shadows.shadowOf(router).getNextStartedActivity()};
    }

    /** One app run (the router keeps the application it started with): first logged out, then logged in. */
    @Test
    public void aLinkOpensTheLoginScreenThenOnceLoggedInItsRouteOverTheMainPage() {
        Intent[] opened = tap("a17middlestudent://platform/common/walkman");
        assertEquals(LoginActivity.class.getName(), opened[0].getComponent().getClassName());
        assertNull("more than the login screen", opened[1]);

        UserInfoManager.saveLoginInfo("20001", "123456", "20001", "session-1");
        opened = tap("a17middlestudent://platform/common/walkman");
        assertEquals(PlayerMainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened[1].getComponent().getClassName());

        // math/* paths carry the module's page code
        Intent medals = tap("a17middlestudent://platform/math/mine_medals")[0];
        assertEquals(com.galvevio.student.main.activity.MainActivity.class.getName(), medals.getComponent().getClassName());
        assertEquals(101, medals.getIntExtra("type", -1));
    }

    /** The third-party login link opens its page in the app's web view only when the page is on the app's own site. */
    @Test
    public void theThirdLoginLinkOpensOnlyAPageOfTheAppsOwnSite() {
        String page = StudentCoreConfig.mainHostUrl + "/view/mobile/common/thirdPartyAuth/index.vpage";
        Intent web = tap("a17middlestudent://platform/third_login?url=" + Uri.encode(page))[0];
        assertEquals(StudentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("load_url"));

        assertNull("a foreign page opened", tap("a17middlestudent://platform/third_login?url=" + Uri.encode("https://foreign.example/"))[0]);
    }
}
