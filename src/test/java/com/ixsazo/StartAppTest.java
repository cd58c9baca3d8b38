package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixsazo.base.master.InitActivity;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the start. First run shows the guide; its start button opens the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTestCase {
    @Test
    public void firstRunShowsGuideThenMainScreen() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        settle();
        ViewPager guide = (ViewPager) init.findViewById(R.id.viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        screenshot(init, "start-guide");
        guide.setCurrentItem(2, false);
        settle();
        View start = guide.findViewById(R.id.btn_start_use);
        assertNotNull(start);
        start.performClick();
        settle();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        screenshot(main, "start-main");
        assertTrue(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
    }
}
