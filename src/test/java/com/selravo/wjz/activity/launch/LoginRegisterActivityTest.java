/*
 * Drives the welcome and guide screens under Robolectric. Each test builds an activity through its
 * full setup and finds views by id. It then checks the result either through the shadow activity's
 * queue of started intents or through an image view's drawable.
 */
package com.selravo.wjz.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05: three welcome pictures, then the login and register buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
    @Test
    public void picturesThenLoginOrRegister() {
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        SheetFixture.runUntil(() -> true);
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // The welcome pager's adapter must report exactly three pages. Setting item 2 then moves
        // to the last of them, counting from zero.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);

        welcome.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.btn_register).performClick();
        // getNextStartedActivity removes the intent it returns, so with the login intent already
        // taken above, this call sees the register screen's intent.
        assertEquals(RegistActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidePagesShowTheirPictures() {
        // The image loader is initialised before the guide activity is built, ahead of the
        // pictures its pages show.
        ImageUtil.initImageLoader(RuntimeEnvironment.getApplication());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        ImageView first = pager.getChildAt(0).findViewById(R.id.iv_view_pager_img);
        SheetFixture.runUntil(() -> first.getDrawable() != null);
        assertNotNull(first.getDrawable());
    }
}
