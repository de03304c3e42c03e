/*
 * Covers StartActivity's location-permission flow using Robolectric's permission shadows. A
 * refusal for which the system would explain and ask again leads to a new request with a different
 * request code. A refusal with no such rationale finishes the activity without opening anything.
 * MainActivity opens only once permission is granted after the timed step has passed. For that
 * reason the test drives the computation scheduler with a TestScheduler and resets RxJava's hooks
 * after each test.
 */
package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.welvaza.weatherg.Host;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void asksAgainOnRefusalAndOpensMainOnceGrantedAndTimed() {
        TestScheduler timer = new TestScheduler();
        // Replaces the computation scheduler, so timed steps move only when advanceTimeBy is
        // called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        int firstRequest = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A plain refusal: the system will ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Host.answerPermissions(activity, false);
        // A different request code shows that a second request was made rather than the first
        // being left pending.
        assertNotEquals(firstRequest, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A second passes while permission is still refused, and nothing opens, so time alone is
        // not enough.
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(Host.nextScreen(activity));

        Host.answerPermissions(activity, true);
        // Granting now opens MainActivity and finishes the start screen.
        assertEquals(MainActivity.class.getName(), Host.nextScreen(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalForGoodClosesTheAppInsteadOfAskingAgain() {
        // No rationale is set here, so the shadow reports false and the refusal counts as final.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Host.answerPermissions(activity, false);

        // The same request object means no new request followed the refusal.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
        assertNull(Host.nextScreen(activity));
    }
}
