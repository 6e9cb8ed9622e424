package com.prinotix.buyit.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.Home2Fragment;
import com.prinotix.buyit.ui.WelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** S1: the launcher asks for the permissions, then MainActivity's four tabs open and switch. */
    @Test
    public void launcherOpensTheFourTabsWithHomeShowingServerData() {
        Host.pointAtServer();
        shadowOf(Host.app()).grantPermissions(WelActivity.PERMISSIONS);
        WelActivity wel = Host.open(WelActivity.class);
        assertTrue(wel.isFinishing());
        MainActivity main = Host.next(wel);

        Home2Fragment home = main.homeFragment;
        assertTrue(home.isVisible());
        assertTrue(Host.shows(home.getView(), "外卖"));
        assertEquals(main.getResources().getColor(R.color.c00cf8f), main.tvNav1.getCurrentTextColor());

        Host.tap(main, R.id.tv_nav2);
        Host.tap(main, R.id.tv_nav3);
        Host.tap(main, R.id.tv_nav4);
        assertTrue(main.myFragment.isVisible());
        assertTrue(!home.isVisible());
        assertEquals(main.getResources().getColor(R.color.c00cf8f), main.tvNav4.getCurrentTextColor());
        assertNotNull(main.findFragment);
        assertNotNull(main.myOrderFragment);
    }
}
