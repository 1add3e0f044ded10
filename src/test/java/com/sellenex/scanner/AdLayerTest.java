/*
 * Drives the ad managers through the SDK classes under stubs, which read connectivity when a load
 * is called and answer only when the main looper runs. Each test resets the manager singletons,
 * switches the shadowed active network to make loads fill or fail, and calls idle() to deliver the
 * posted results. Shared helpers check managers with the same contract: the plain interstitial
 * managers take a dismissal callback in show() and fall back to AdMob on failure, while the
 * duplicate and simple managers report to the callback given to load().
 */
package com.sellenex.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sellenex.scanner.common.ads.AdCallback;
import com.sellenex.scanner.common.ads.AdMobInterstitialManager;
import com.sellenex.scanner.common.ads.AdMobSimpleInterstitialManager;
import com.sellenex.scanner.common.ads.FbDuplicateInterstitialManager;
import com.sellenex.scanner.common.ads.FbInterstitialBackupManager;
import com.sellenex.scanner.common.ads.FbInterstitialManager;
import com.sellenex.scanner.common.ads.FbSecondaryInterstitialManager;
import com.sellenex.scanner.common.ads.WiFiAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The ad layer's jobs, with the app started by Robolectric from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /** Hears every callback type of the managers and keeps them in order. */
    static class Events implements AdCallback, FbDuplicateInterstitialManager.DuplicateAdListener {
        /**
         * Callbacks append in arrival order, so one list assertion checks both which events fired
         * and in what order.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }

        @Override
        public void onDismissed() {
            heard.add("dismissed");
        }
    }

    private Application app;
    private NetworkInfo network;

    @Before
    public void freshManagers() throws Exception {
        // Clears each manager's static instance so getInstance() builds a fresh one and no loaded
        // or pending state leaks between tests; WiFiAdManager is not reset here.
        for (Class<?> manager : new Class<?>[] {FbInterstitialManager.class, FbInterstitialBackupManager.class,
                FbSecondaryInterstitialManager.class, FbDuplicateInterstitialManager.class,
                AdMobInterstitialManager.class, AdMobSimpleInterstitialManager.class}) {
            // A manager without a static field named instance makes getDeclaredField throw,
            // failing every test in setup.
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Saves the default connected network so setConnected(true) can restore it after a test
        // sets null.
        network = connectivity().getActiveNetworkInfo();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setConnected(boolean connected) {
        // A load reads the network when it is called, so this decides a load only if set before
        // the call; null makes it fail.
        shadowOf(connectivity()).setActiveNetworkInfo(connected ? network : null);
    }

    private static void idle() {
        // Runs the queued load results and dismissals, including tasks posted while it runs, such
        // as a fallback load's result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCreatesScannerApplicationAsContext() {
        // Robolectric builds the manifest's application class and runs its onCreate, which sets
        // the static context.
        assertTrue(app instanceof ScannerApplication);
        assertSame(app, ScannerApplication.getContext());
    }

    @Test
    public void showBannerFillsTheRegisteredPlacementOnly() {
        FrameLayout container = new FrameLayout(app);
        Events events = new Events();
        // Results are posted in request order, so the registered placement's loaded comes before
        // the unknown key's failed, and only the first container gets a view.
        WiFiAdManager.getInstance().showBanner(app, container, "wifi_info", null, true, events);
        WiFiAdManager.getInstance().showBanner(app, new FrameLayout(app), "unknown", null, true, events);
        idle();
        assertEquals(List.of("loaded", "failed"), events.heard);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void showBannerWithoutContainerMakesNoRequest() {
        Events events = new Events();
        // Neither callback fires, so a null container stops the request before it reaches the SDK.
        WiFiAdManager.getInstance().showBanner(app, null, "wifi_info", null, true, events);
        idle();
        assertTrue(events.heard.isEmpty());
    }

    /** Loads, shows once to the first listener only, then a failed load falls back to AdMob. */
    private void checkShownOnceThenFallsBack(Runnable load, BooleanSupplier isLoaded, Consumer<Events> show) {
        checkShownOnce(load, isLoaded, show);
        // The ad is used up. This load is read offline and fails on idle(); reconnecting first
        // lets the AdMob load started from that failure fill within the same idle().
        setConnected(false);
        load.run();
        setConnected(true);
        idle();
        assertFalse(isLoaded.getAsBoolean());
        assertTrue(AdMobInterstitialManager.getInstance().isLoaded());
    }

    private void checkShownOnce(Runnable load, BooleanSupplier isLoaded, Consumer<Events> show) {
        Events early = new Events();
        // A show before any load must be dropped, not remembered, or early would hear the later
        // dismissal.
        show.accept(early);
        load.run();
        idle();
        assertTrue(isLoaded.getAsBoolean());
        Events first = new Events();
        Events second = new Events();
        show.accept(first);
        // Only the first show finds a filled ad and uses it up, so the second hears nothing.
        show.accept(second);
        idle();
        assertFalse(isLoaded.getAsBoolean());
        assertTrue(early.heard.isEmpty());
        assertEquals(List.of("dismissed"), first.heard);
        assertTrue(second.heard.isEmpty());
    }

    @Test
    public void fbInterstitialShowsOnceAndFallsBackToAdMob() {
        FbInterstitialManager manager = FbInterstitialManager.getInstance();
        checkShownOnceThenFallsBack(manager::load, manager::isLoaded, events -> manager.show(events::onDismissed));
    }

    @Test
    public void fbBackupInterstitialShowsOnceAndFallsBackToAdMob() {
        FbInterstitialBackupManager manager = FbInterstitialBackupManager.getInstance();
        checkShownOnceThenFallsBack(manager::load, manager::isLoaded, events -> manager.show(events::onDismissed));
    }

    @Test
    public void fbSecondaryInterstitialShowsOnceAndFallsBackToAdMob() {
        FbSecondaryInterstitialManager manager = FbSecondaryInterstitialManager.getInstance();
        checkShownOnceThenFallsBack(manager::load, manager::isLoaded, events -> manager.show(events::onDismissed));
    }

    @Test
    public void adMobInterstitialShowsOnceAndRetriesAfterFailure() {
        AdMobInterstitialManager manager = AdMobInterstitialManager.getInstance();
        // A failed load first, so the later fill proves a failure does not leave the manager stuck
        // pending.
        setConnected(false);
        manager.load();
        idle();
        assertFalse(manager.isLoaded());
        setConnected(true);
        checkShownOnce(manager::load, manager::isLoaded, events -> manager.show(events::onDismissed));
    }

    /** A load while one is pending, or while a loaded ad waits, is ignored. */
    private void checkLoadIgnoredWhilePendingOrWaiting(Runnable load, BooleanSupplier isLoaded) {
        setConnected(false);
        load.run();
        setConnected(true);
        // The first load is still pending offline; this one is online and would fill if it ran, so
        // isLoaded() staying false shows it was ignored.
        load.run();
        idle();
        assertFalse(isLoaded.getAsBoolean());
        load.run();
        idle();
        setConnected(false);
        // An ad now waits; this offline load would fail if it ran, so isLoaded() staying true
        // shows a waiting ad blocks loads.
        load.run();
        idle();
        assertTrue(isLoaded.getAsBoolean());
    }

    @Test
    public void loadIsIgnoredWhilePendingOrWaiting() {
        // AdMob first: the Facebook managers' failures load it as their fallback.
        AdMobInterstitialManager adMob = AdMobInterstitialManager.getInstance();
        checkLoadIgnoredWhilePendingOrWaiting(adMob::load, adMob::isLoaded);
        FbInterstitialManager fb = FbInterstitialManager.getInstance();
        // Each Facebook failure below starts an AdMob load, which is ignored because AdMob already
        // holds an ad.
        checkLoadIgnoredWhilePendingOrWaiting(fb::load, fb::isLoaded);
        FbInterstitialBackupManager backup = FbInterstitialBackupManager.getInstance();
        checkLoadIgnoredWhilePendingOrWaiting(backup::load, backup::isLoaded);
        FbSecondaryInterstitialManager secondary = FbSecondaryInterstitialManager.getInstance();
        checkLoadIgnoredWhilePendingOrWaiting(secondary::load, secondary::isLoaded);
    }

    /** Reports a fill, a dismissal after show(), then a failed load, and never falls back to AdMob. */
    private void checkReportsToItsCallback(Consumer<Events> load, Runnable show) {
        Events events = new Events();
        load.accept(events);
        idle();
        // A plain Runnable here: these managers send the dismissal to the callback given to
        // load().
        show.run();
        idle();
        setConnected(false);
        load.accept(events);
        // Reconnecting before idle() means any fallback AdMob load would be read online and fill,
        // so isLoaded() staying false shows there was none.
        setConnected(true);
        idle();
        assertEquals(List.of("loaded", "dismissed", "failed"), events.heard);
        assertFalse(AdMobInterstitialManager.getInstance().isLoaded());
    }

    /** A second load while one is pending is dropped with its callback. */
    private void checkSecondLoadDroppedWhilePending(Consumer<Events> load) {
        Events first = new Events();
        Events second = new Events();
        load.accept(first);
        // Issued while the first is pending; its callback is neither queued nor swapped in.
        load.accept(second);
        idle();
        assertEquals(List.of("loaded"), first.heard);
        assertTrue(second.heard.isEmpty());
    }

    @Test
    public void fbDuplicateReportsToItsListenerWithoutFallback() {
        FbDuplicateInterstitialManager manager = FbDuplicateInterstitialManager.getInstance();
        checkReportsToItsCallback(manager::load, manager::show);
    }

    @Test
    public void fbDuplicateKeepsThePendingListenerAndReloadsALoadedAd() {
        FbDuplicateInterstitialManager manager = FbDuplicateInterstitialManager.getInstance();
        checkSecondLoadDroppedWhilePending(manager::load);
        assertTrue(manager.isLoaded());
        // Unlike the managers checked in checkLoadIgnoredWhilePendingOrWaiting, a load while an ad
        // waits does run: offline, it fails to the new listener and drops the loaded ad.
        setConnected(false);
        Events reload = new Events();
        manager.load(reload);
        idle();
        assertEquals(List.of("failed"), reload.heard);
        assertFalse(manager.isLoaded());
    }

    @Test
    public void adMobSimpleReportsLoadFailureAndDismissal() {
        AdMobSimpleInterstitialManager manager = AdMobSimpleInterstitialManager.getInstance();
        checkReportsToItsCallback(manager::load, manager::show);
    }

    @Test
    public void adMobSimpleDropsASecondLoadWhilePending() {
        checkSecondLoadDroppedWhilePending(AdMobSimpleInterstitialManager.getInstance()::load);
    }
}
