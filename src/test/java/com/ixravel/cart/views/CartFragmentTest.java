package com.ixravel.cart.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Store;
import com.twelvehungrymen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @Test
    public void emptyCartShowsEmptyState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.getInstance().setStore(new Gson().fromJson(
            "{id:'thm',attributes:{name:'THM',currencyCode:'SAR',cartNotesEnabled:true,maxDaysAllowedInAdvanceOrder:3}}", Store.class));
        activity.navController.navigate(R.id.nav_cart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }
}
