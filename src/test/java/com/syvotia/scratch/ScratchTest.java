package com.syvotia.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renledor.evc.StandIn;
import com.renledor.evc.StandInTestRunner;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.main.ui.MainActivity;
import com.syvotia.wrapper.ui.BKWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(StandInTestRunner.class)
public class ScratchTest {

    @Test
    public void explore() throws Exception {
        MainActivity main = com.renledor.evc.AppStartTestAccess.startToMain();
        ModuleNavigation.getInstance().openModule(4);
        Intent next = StandIn.waitForStartedActivity();
        assertNotNull(next);
        assertEquals(BKWrapperActivity.class.getName(), next.getComponent().getClassName());
        BKWrapperActivity wrapper = Robolectric.buildActivity(BKWrapperActivity.class, next).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ScratchFragment f = find(wrapper.getSupportFragmentManager());
        System.out.println("XX items=" + (f.mAdapter == null ? -1 : f.mAdapter.getItemCount()) + " coin=" + f.mDiamondTotalNumView.getText());
    }

    static ScratchFragment find(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof ScratchFragment) return (ScratchFragment) f;
            ScratchFragment c = find(f.getChildFragmentManager());
            if (c != null) return c;
        }
        return null;
    }
}
