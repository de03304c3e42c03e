/*
 * Exercises MainActivity end to end under Robolectric: locating, loading weather, showing cached
 * cities, and the error, offline and loading-dialog paths. Each test begins with Host.start() and
 * resets RxJava's scheduler hooks afterwards, so a TestScheduler installed by one test doesn't
 * leak into the next. Outgoing requests are observed through log lines under the "RequestClient"
 * tag, which lets a test both count requests and match their exact query strings. Position fixes
 * are supplied with Host.giveFix. Each asynchronous result is checked by asserting that
 * Host.waitFor returned true for a condition.
 */
package com.welvaza.weatherg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;

import com.welvaza.weatherg.Host;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.dialog.LoadingDialog;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.presenter.LocationPresenter;
import com.welvaza.weatherg.service.UpdateWidgetService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Cached weather for the two saved-city tests. Their codes and names, in this order, are what
     * the batch request is expected to carry.
     */
    private static final String SHANGHAI = Host.weather("Shanghai", "101020100", true);
    private static final String LONDON = Host.weather("London", "GB0000001", false);

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void resetSchedulers() {
        // Undoes the io scheduler handler installed by the loading-dialog test. Without it, later
        // tests would queue io work on a scheduler that nothing advances.
        RxJavaPlugins.reset();
    }

    /**
     * True once anything has been logged under "RequestClient", which these tests take as a
     * request having gone out.
     */
    private static boolean requestSent() {
        return !ShadowLog.getLogsForTag("RequestClient").isEmpty();
    }

    private static PopupWindow errorPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstStartShowsAndSavesTheLocatedCity() {
        Host.giveFix(39.9, 116.4);
        MainActivity activity = Host.openMain();
        // On a first start, the located city becomes the only page. It is saved with its code and
        // written to city storage, the widget service is started, and the loading dialog is gone.
        assertTrue(Host.waitFor(() -> "Beijing".equals(Host.pageCity(activity, 0))));

        assertEquals(1, Host.pages(activity).getCount());
        // The preference holds JSON text, and the check matches only the code field of the located
        // city.
        assertTrue(PrefUtil.getString2("cityKey").contains("\"code\":\"101010100\""));
        assertEquals("Beijing", CityStorage.loadCities().get(0).getCity());
        assertTrue(Host.startedService(UpdateWidgetService.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The latest dialog must be the LoadingDialog and must no longer be showing once the page
        // is up.
        assertFalse(loading.isShowing());
    }

    @Test
    public void savedCitiesAreRefreshedInOneRequestAndTheLocatedPageReplaced() {
        Host.saveCities(SHANGHAI, LONDON);
        Host.giveFix(39.9, 116.4);
        MainActivity activity = Host.openMain();
        // Shanghai and London were saved, yet page 0 becomes the located Beijing while London
        // stays at page 1.
        assertTrue(Host.waitFor(() -> "Beijing".equals(Host.pageCity(activity, 0))));

        assertEquals("London", Host.pageCity(activity, 1));
        // Counts log lines for the weather endpoint. Exactly one means the saved cities were
        // fetched together, not one request per city.
        long weatherRequests = ShadowLog.getLogsForTag("RequestClient").stream()
                .filter(log -> log.msg.contains("weather/weather?")).count();
        assertEquals(1, weatherRequests);
        // All codes come before all names, each in saved order. The trailing "]" pins language as
        // the last parameter of the logged URL.
        assertTrue(ShadowLog.getLogsForTag("RequestClient").stream().anyMatch(log -> log.msg.contains(
                "weather/weather?codes=101020100&codes=GB0000001&citys=Shanghai&citys=London&language=en-gb]")));
        // The located city also heads city storage, not only the pager.
        assertEquals("Beijing", CityStorage.loadCities().get(0).getCity());
    }

    @Test
    public void cachedCitiesShowBeforeAnyFix() {
        Host.saveCities(SHANGHAI, LONDON);
        MainActivity activity = Host.openMain();
        // No fix is given, so the looper alone brings the cached pages up from storage, and no
        // request is logged.
        ShadowLooper.idleMainLooper();

        assertEquals("Shanghai", Host.pageCity(activity, 0));
        assertEquals("London", Host.pageCity(activity, 1));
        assertFalse(requestSent());
    }

    @Test
    public void anAnswerThatIsNotSuccessShowsItsMessageAndTheErrorPopup() {
        MainActivity activity = Host.openMain();
        // A presenter built directly on the activity sends a latitude that is not a number. The
        // answer's own message is toasted as is, and the error popup opens.
        new LocationPresenter(activity, activity).loadLocationWeather("north", "116.4", "en-gb");
        assertTrue(Host.waitFor(() -> "not a coordinate: north".equals(ShadowToast.getTextOfLatestToast())));

        assertTrue(errorPopup().isShowing());
    }

    @Test
    public void anUnreachableServerShowsTheErrorPopupOnEachFailureAndReloadLocatesAgain() throws Exception {
        Host.giveFix(39.9, 116.4);
        // One-element arrays let the lambda given to withServerDown set the activity and popup,
        // which the code after the block reuses.
        MainActivity[] activity = new MainActivity[1];
        PopupWindow[] popup = new PopupWindow[1];
        Host.withServerDown(() -> {
            activity[0] = Host.openMain();
            assertTrue(Host.waitFor(() -> activity[0].getString(R.string.netwok_error).equals(ShadowToast.getTextOfLatestToast())));
            popup[0] = errorPopup();
            assertTrue(popup[0].isShowing());

            // Reload during the outage closes the popup at once. It reopens when the retried
            // attempt fails again.
            popup[0].getContentView().findViewById(R.id.tvReload).performClick();
            assertFalse(popup[0].isShowing());
            assertTrue(Host.waitFor(() -> popup[0].isShowing()));
        });

        // After withServerDown returns, the same reload button runs the whole path again, and this
        // time the Beijing page loads.
        popup[0].getContentView().findViewById(R.id.tvReload).performClick();
        assertFalse(popup[0].isShowing());
        assertTrue(Host.waitFor(() -> "Beijing".equals(Host.pageCity(activity[0], 0))));
    }

    @Test
    public void withNoNetworkTheOfflineToastShowsAndNothingIsSent() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the offline toast appears and requestSent stays false, so the
        // network check happens before any request is logged.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.giveFix(39.9, 116.4);
        Host.openMain();
        assertTrue(Host.waitFor(() -> "网络中断，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast())));

        assertFalse(requestSent());
    }

    @Test
    public void theLoadingDialogShowsWhileLoadingAndCancellingItDropsTheRequest() {
        // Holds io work until triggerActions is called, so the dialog can be cancelled while the
        // load is still queued.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        Host.giveFix(39.9, 116.4);
        MainActivity activity = Host.openMain();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()));

        // The cancel comes before the queued io actions run. Afterwards no request is logged and
        // no page is added, so the cancel must drop the load, not just hide the dialog.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertFalse(requestSent());
        assertEquals(0, Host.pages(activity).getCount());
    }
}
