/*
 * Opens settings before each test and plants a Timber tree that collects every logged message in a
 * list. Each test seeds or clears d_2.purchases, taps through to ProVersionActivity and then waits
 * with await. The wait is for either a view value or a log message, since billing answers arrive
 * from other threads and only become visible once the main looper runs. Afterwards the test checks
 * the plan views, the button text and the subscription stored in AppSettings. @After empties
 * d_2.purchases so entries never carry into the next test.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.core.prefs.AppSettings;
import e.a.a.a.d_2;
import e.a.a.a.h_2;
import timber.log.Timber;

/** Plans and prices from the billing stand-in, picking a plan, continuing, and reported purchases. */
@RunWith(RobolectricTestRunner.class)
public class ProVersionTest extends AppTest {
	/**
	 * Filled by the Timber tree, possibly from billing threads, and read by logged. Access is
	 * synchronized on the list itself.
	 */
	private final List<String> log = new ArrayList<>();

	@After
	public void clearPurchases() {
		d_2.purchases.clear();
	}

	private SettingsActivity settings;

	@Before
	public void openSettingsAndListen() {
		settings = openSettings();
		Timber.plant(new Timber.Tree() {
			@Override
			protected void log(int priority, String tag, String message, Throwable t) {
				// Guards against messages arriving from billing threads while the test reads the
				// list.
				synchronized (log) {
					log.add(message);
				}
			}
		});
	}

	private ProVersionActivity open() {
		// Taps the upgrade row in settings, which leads to the pro screen.
		settings.findViewById(R.id.relUpgradeToPro).performClick();
		return next(settings, ProVersionActivity.class);
	}

	/** Idles the main looper until the condition holds (billing answers from its own threads). */
	private static void await(BooleanSupplier condition) {
		// Checks the condition up to 200 times with idle(10) between checks and stops early once
		// it holds. The final assertion turns a timeout into a failure.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private boolean logged(String message) {
		synchronized (log) {
			return log.contains(message);
		}
	}

	private static String text(ProVersionActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void plansShowPricesAndContinuingBuysNothing() {
		ProVersionActivity screen = open();
		// Waits for the third plan's price before checking the others.
		await(() -> text(screen, R.id.tvPlanValue3).length() > 0);
		assertEquals("$0.99", text(screen, R.id.tvPlanValue1));
		assertEquals("$0.99", text(screen, R.id.tvPlanValue2));
		assertEquals("$0.99 per month", text(screen, R.id.tvPerMonthCharge));
		// Plan 1 is selected when the screen opens.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ivSelectedPlan1).getVisibility());

		// Selecting plan 3 moves the check mark and changes the charge text to yearly. buttonPlan2
		// then switches to every 3 months.
		screen.findViewById(R.id.layoutPlan3).performClick();
		assertEquals("$0.99 per year", text(screen, R.id.tvPerMonthCharge));
		assertEquals(View.GONE, screen.findViewById(R.id.ivSelectedPlan1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ivSelectedPlan3).getVisibility());
		screen.findViewById(R.id.buttonPlan2).performClick();
		assertEquals("$0.99 every 3 months", text(screen, R.id.tvPerMonthCharge));

		// The stand-in has the item for sale nowhere: the flow ends with "item unavailable" (4).
		screen.findViewById(R.id.btnContinuePayment).performClick();
		// Waits for the purchase-update log line carrying code 4.
		await(() -> log.stream().anyMatch(m -> m.startsWith("Purchase on updated Code: 4")));
		// A failed flow starts no activity, stores no subscription and leaves the button reading
		// Continue.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(AppSettings.getInstance(screen).isSubscribed());
		assertEquals("Continue", text(screen, R.id.btnContinuePayment));

		screen.findViewById(R.id.ivClose).performClick();
		// The close icon finishes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void reportedPurchaseShowsTheSubscribedPlanAndIsAcknowledged() throws Exception {
		// A reported purchase of 1_month with purchaseState 1 that is not yet acknowledged.
		// Opening the screen must acknowledge it and store it.
		d_2.purchases.add(new h_2("{\"productId\":\"1_month\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}"));
		ProVersionActivity screen = open();
		await(() -> logged("Acknowledgement Successfully."));
		AppSettings settings = AppSettings.getInstance(screen);
		assertTrue(settings.isSubscribed());
		// The product id is stored under subscribed_item.
		assertEquals("1_month", settings.preferences.getString("subscribed_item", null));
		assertEquals("Already subscribed", text(screen, R.id.btnContinuePayment));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ivSelectedPlan1).getVisibility());

		// Opened again, the stored plan shows at once.
		d_2.purchases.clear();
		ProVersionActivity again = open();
		assertEquals("Already subscribed", text(again, R.id.btnContinuePayment));
	}

	@Test
	public void pendingOrUnknownPurchasesDoNotSubscribe() throws Exception {
		// One purchase with purchaseState 4 and one for lifetime. Neither may mark the user as
		// subscribed.
		d_2.purchases.add(new h_2("{\"productId\":\"1_year\",\"purchaseToken\":\"t\",\"purchaseState\":4}"));
		d_2.purchases.add(new h_2("{\"productId\":\"lifetime\",\"purchaseToken\":\"u\",\"purchaseState\":1}"));
		ProVersionActivity screen = open();
		// Nothing visible changes here, so the billing start log line is what the test waits for.
		await(() -> logged("Billing started OK"));
		assertFalse(AppSettings.getInstance(screen).isSubscribed());
		assertEquals("Continue", text(screen, R.id.btnContinuePayment));
	}
}
