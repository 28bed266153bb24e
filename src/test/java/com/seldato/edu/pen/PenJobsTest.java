/*
 * Tests the pen connection flow end to end under Robolectric, with StandInPen devices acting as
 * the pens. searchAndPick opens PenConnectActivity and builds the BluetoothSearchActivity it
 * starts for a result. It lets each pen answer the LE scan or classic discovery, clicks the first
 * listed pen and hands the search result back, which starts the connection. Tests then wait on
 * AppConfig.penReady and go on into ScreenCAPActivity or DigitalPenActivity to check strokes,
 * calibration, disconnect and lost links. Connection state lives in static fields of
 * PenBaseActivity, PenConnectActivity and AppConfig and in the CatalogManager singleton, so
 * newProcess resets all of them before every test.
 */
package com.seldato.edu.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldato.edu.R;
import com.seldato.edu.ServerStandIn;
import com.seldato.edu.TestSupport;
import com.seldato.edu.VideoActivity;
import com.seldato.edu.aidl.AIDLInterface;
import com.seldato.edu.aidl.AIDLService;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.record.ScreenCAPActivityTest;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.sync.android.SyncStreamingService;
import com.seldato.edu.util.CatalogManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import devices.StandInPen;

@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {

	@Before
	public void newProcess() throws Exception {
		TestSupport.startAs("9");
		// Drops the cached CatalogManager so getInstance builds a fresh one, then stores a single
		// grade with one child; the recorder built later in these tests opens on a grade dialog
		// that is confirmed from this catalogue.
		TestSupport.forget(CatalogManager.class, "instance");
		SubjectNode grade = new SubjectNode();
		grade.setTitle("g1");
		grade.setChildren(Collections.singletonList(new SubjectNode()));
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), Collections.singletonList(grade));
		for (String field : new String[] { "remoteDevice", "bluetoothAdapter", "penManager", "bleManager", "penDataManager" }) {
			TestSupport.forget(PenBaseActivity.class, field);
		}
		PenBaseActivity.macAddress = "00:00:00:00:00:00";
		// With these flags cleared, PenConnectActivity starts the search screen, which
		// searchAndPick relies on; with a pen ready it shows a disconnect dialog instead.
		PenBaseActivity.connectionState = PenBaseActivity.STATE_DISCONNECTED;
		PenConnectActivity.connected = false;
		AppConfig.penReady = AppConfig.penConnected = AppConfig.syncMode = false;
		AppConfig.selectedPenAddress = null;
	}

	/** Opens the pen screen, lists the pens in range, and picks the first. */
	private static PenConnectActivity searchAndPick(final StandInPen... inRange) throws Exception {
		// setup() takes the screen through create, start and resume; with no pen connected it
		// starts the search screen for a result, which the next line takes from the shadow.
		PenConnectActivity connect = Robolectric.buildActivity(PenConnectActivity.class).setup().get();
		Intent search = shadowOf(connect).getNextStartedActivityForResult().intent;
		// Built from that same intent, so the search screen sees whatever extras the pen screen
		// put in it.
		final BluetoothSearchActivity searching = Robolectric.buildActivity(BluetoothSearchActivity.class, search)
				.setup().get();
		// Pens only answer once something listens: either classic discovery is running or an LE
		// scan callback is registered, depending on which path the search took.
		TestSupport.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering()
				|| !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		for (StandInPen pen : inRange) {
			// The static hasBluetoothLe picks how each pen answers. A classic pen that is already
			// bonded is not sent through discovery, yet the count below must still include it, so
			// the search screen lists bonded devices without discovery.
			if (PenBaseActivity.hasBluetoothLe) {
				pen.answerScan();
			} else if (pen.device.getBondState() != android.bluetooth.BluetoothDevice.BOND_BONDED) {
				pen.answerDiscovery(searching);
			}
		}
		// Runs the main-looper tasks posted by the scan or discovery answers, so the list adapter
		// holds the found pens before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) searching.findViewById(R.id.printerlist);
		assertEquals(inRange.length, list.getAdapter().getCount());
		assertEquals(inRange[0].device.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.bluetooth_name)).getText());
		// Clicking the first row sets the search screen's result; with several pens in range, only
		// inRange[0] is chosen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Robolectric does not pass results between activities built separately, so the search
		// screen's result code and intent are handed to the pen screen by hand; receiving them is
		// what starts the connection.
		shadowOf(connect).receiveResult(search, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
		return connect;
	}

	@Test
	public void aBondedPenIsListedConnectedAndWritesStrokesIntoTheSavedLesson() throws Exception {
		StandInPen pen = StandInPen.mobilePen("00:11:22:33:44:55");
		searchAndPick(pen);
		// The connection completes in the background; waiting on the flag rather than a fixed
		// delay keeps the test independent of how many looper turns the handshake takes.
		TestSupport.waitFor(() -> AppConfig.penReady);
		assertTrue(AppConfig.penReady);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_bluetooth_ok),
				ShadowToast.getTextOfLatestToast());

		ScreenCAPActivity recorder = Robolectric.buildActivity(ScreenCAPActivity.class).setup().get();
		// Confirms the grade dialog the recorder opens with, then starts recording; speak writes
		// the audio the running segment's MediaRecorder would have produced.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		recorder.findViewById(R.id.rec_btn).performClick();
		ScreenCAPActivityTest.speak(recorder);
		// Seven pen-down reports walk from (1000, 2000) to (2800, 3200) in steps of (300, 200),
		// and the pen-up at (3000, 3500) ends the stroke.
		for (int i = 0; i < 7; i++) {
			pen.write(StandInPen.DOWN, 1000 + 300 * i, 2000 + 200 * i);
		}
		pen.write(StandInPen.UP, 3000, 3500);
		TestSupport.waitFor(() -> recorder.commandRecorder.getCommands().length() > 0);
		// All eight reports make one undoable action, not one per report.
		assertEquals(1, recorder.screenView.commandHistory.getUndoList().size());
		// A second stroke from the same point starts where the first did.
		pen.write(StandInPen.DOWN, 1000, 2000);
		pen.write(StandInPen.UP, 3000, 3500);
		// A second command in the recorder means the second stroke was closed by its pen-up.
		TestSupport.waitFor(() -> recorder.commandRecorder.getCommands().length() > 1);

		// The second rec_btn click stops recording; save then opens a popup whose save_save_video
		// entry leads to the title dialog.
		recorder.findViewById(R.id.rec_btn).performClick();
		recorder.findViewById(R.id.save_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.save_save_video).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_title_et)).setText("pen lesson");
		ShadowDialog.getLatestDialog().findViewById(R.id.save_confirm_btn).performClick();
		TestSupport.waitFor(() -> recorder.isFinishing());
		// The lesson's row is found by its title; VIDEO_PATH names the folder under the personal
		// directory and VIDEO_TEXT the command file inside it.
		Map<String, String> row = DbUtils.queryMap("select * from T_VIDEO where VIDEO_NAME='pen lesson'");
		File lesson = new File(StorageConfig.peekInstance().getPersonalDir() + row.get("VIDEO_PATH"), row.get("VIDEO_TEXT"));
		JSONArray commands = new JSONObject(new String(Files.readAllBytes(lesson.toPath()), "UTF-8")).getJSONArray("Commands");
		JSONObject stroke = commands.getJSONObject(0);
		assertEquals("Pencil", stroke.getString("order"));
		// Eight pen reports end up as three saved points in the first stroke; the exact count pins
		// how the app turns reports into drawn points, so a change there shows here.
		assertEquals(3, stroke.getJSONObject("detail").getJSONArray("data").length());
		JSONObject first = stroke.getJSONObject("detail").getJSONArray("data").getJSONObject(0);
		JSONObject again = commands.getJSONObject(1).getJSONObject("detail").getJSONArray("data").getJSONObject(0);
		// Both strokes began at pen position (1000, 2000), so their first saved points must map to
		// the same screen point, within half a pixel.
		assertEquals(again.getDouble("x"), first.getDouble("x"), 0.5);
		assertEquals(again.getDouble("y"), first.getDouble("y"), 0.5);
	}

	@Test
	public void aLinkLostWhileRecordingEndsThePenAndThePenScreenSearchesAgain() throws Exception {
		StandInPen pen = StandInPen.mobilePen("00:11:22:33:44:99");
		searchAndPick(pen);
		TestSupport.waitFor(() -> AppConfig.penReady);
		// Building the recorder puts the pen in use for drawing before the link drops.
		Robolectric.buildActivity(ScreenCAPActivity.class).setup();
		pen.loseLink();
		TestSupport.waitFor(() -> !AppConfig.penReady);
		assertFalse(AppConfig.penReady);
		// Once the link loss has cleared penReady, a fresh pen screen goes straight back to
		// searching instead of offering to disconnect.
		PenConnectActivity again = Robolectric.buildActivity(PenConnectActivity.class).setup().get();
		assertEquals(BluetoothSearchActivity.class.getName(),
				shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aConnectedPenIsOfferedForDisconnectWhenThePenScreenOpensAgain() throws Exception {
		searchAndPick(StandInPen.mobilePen("00:11:22:33:44:77"));
		TestSupport.waitFor(() -> AppConfig.penReady);
		// With a pen ready, the pen screen shows an AlertDialog; its positive button disconnects,
		// after which the pen manager reports STATE_NONE and penReady clears.
		Robolectric.buildActivity(PenConnectActivity.class).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> !AppConfig.penReady);
		assertFalse(AppConfig.penReady);
		assertEquals(PenCallbacks.STATE_NONE, PenBaseActivity.penManager.getState());
	}

	@Test
	public void aLinkLostOnThePenScreenLetsTheNextVisitSearchAgain() throws Exception {
		StandInPen pen = StandInPen.mobilePen("00:11:22:33:44:98");
		searchAndPick(pen);
		TestSupport.waitFor(() -> AppConfig.penReady);
		// Unlike the recording case, no recorder is open here; the link drops while only the pen
		// screen has run, and the next visit must still search again.
		pen.loseLink();
		TestSupport.waitFor(() -> !AppConfig.penReady);
		PenConnectActivity again = Robolectric.buildActivity(PenConnectActivity.class).setup().get();
		assertEquals(BluetoothSearchActivity.class.getName(),
				shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void theSearchClosesCleanlyWhenBluetoothWasNotTurnedOn() throws Exception {
		// The search screen is given an adapter that reports Bluetooth off; it then starts another
		// activity for a result, and the test waits for that request.
		PenBaseActivity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(PenBaseActivity.bluetoothAdapter).setEnabled(false);
		ActivityController<BluetoothSearchActivity> search = Robolectric.buildActivity(BluetoothSearchActivity.class).setup();
		TestSupport.waitFor(() -> shadowOf(search.get()).getNextStartedActivityForResult() != null);
		// There is no assertion: the test passes when pausing, stopping and destroying the search
		// screen in this state throws nothing.
		search.pause().stop().destroy();
	}

	@Test
	public void aPenThatDoesNotAnswerEndsTheConnectingWait() throws Exception {
		StandInPen pen = StandInPen.mobilePen("00:11:22:33:44:88");
		// A switched-off pen is still listed by the search, as searchAndPick checks, but never
		// completes the connection; the pen screen finishes on its own and penReady stays false.
		pen.switchOff();
		PenConnectActivity connect = searchAndPick(pen);
		TestSupport.waitFor(() -> connect.isFinishing());
		assertTrue(connect.isFinishing());
		assertFalse(AppConfig.penReady);
	}

	@Test
	public void twoCornersTouchedWithThePenCalibrateIt() throws Exception {
		StandInPen pen = StandInPen.mobilePen("00:11:22:33:44:99");
		searchAndPick(pen);
		TestSupport.waitFor(() -> AppConfig.penReady);
		calibrate(pen);
	}

	@Test
	public void thePenScreenSwitchedToTheSecondGenerationPenClosesCleanly() throws Exception {
		android.content.pm.PackageManager features = RuntimeEnvironment.getApplication().getPackageManager();
		// Bluetooth LE is reported missing while DigitalPenActivity is created and present again
		// before the second-generation button is clicked; the test passes if that click and the
		// teardown throw nothing.
		shadowOf(features).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, false);
		ActivityController<DigitalPenActivity> pens = Robolectric.buildActivity(DigitalPenActivity.class).setup();
		shadowOf(features).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
		pens.get().findViewById(R.id.btn_digital_pen2).performClick();
		pens.pause().stop().destroy();
	}

	/** Touches two corners on the calibration screen, and checks they became the pen's bounds. */
	private static void calibrate(StandInPen pen) throws Exception {
		// start_check_btn starts calibration; the test waits for it to be enabled again as the
		// sign that both corners were taken.
		DigitalPenActivity calibrate = Robolectric.buildActivity(DigitalPenActivity.class).setup().get();
		calibrate.findViewById(R.id.start_check_btn).performClick();
		// Each corner is a pen-down and pen-up at one point: (-4000, 200), then (6000, 9000).
		pen.write(StandInPen.DOWN, -4000, 200);
		pen.write(StandInPen.UP, -4000, 200);
		pen.write(StandInPen.DOWN, 6000, 9000);
		pen.write(StandInPen.UP, 6000, 9000);
		TestSupport.waitFor(() -> calibrate.findViewById(R.id.start_check_btn).isEnabled());
		// minX comes from the first corner, maxY from the second, and width is 6000 - (-4000) =
		// 10000.
		assertEquals(-4000, PenBaseActivity.penDataManager.minX, 0);
		assertEquals(9000, PenBaseActivity.penDataManager.maxY, 0);
		assertEquals(10000, PenBaseActivity.penDataManager.width, 0);
	}

	@Test
	public void anLePenFoundByAScanConnectsCalibratesAndWritesIntoTheRecorder() throws Exception {
		StandInPen pen = StandInPen.digitalPen("00:11:22:33:44:66");
		searchAndPick(pen);
		// An LE pen connects over GATT: the app opens a GATT client on the chosen device, and only
		// after the pen accepts it does penReady turn true.
		TestSupport.waitFor(() -> !shadowOf(pen.device).getBluetoothGatts().isEmpty());
		pen.acceptGatt();
		TestSupport.waitFor(() -> AppConfig.penReady);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_bluetooth_ok),
				ShadowToast.getTextOfLatestToast());
		calibrate(pen);

		// No recording is started here; the assertion checks that the recorder still turns pen
		// reports into a Pencil command, read after the main looper has run the posted work.
		ScreenCAPActivity recorder = Robolectric.buildActivity(ScreenCAPActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		for (int i = 0; i < 4; i++) {
			pen.write(StandInPen.DOWN, 1000 + 300 * i, 2000 + 200 * i);
		}
		pen.write(StandInPen.UP, 3000, 3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Pencil", recorder.commandRecorder.getCommands().getJSONObject(0).getString("order"));
	}

	@Test
	public void whatIsWrittenOnASyncBoardStreamsIntoTheRecorder() throws Exception {
		StandInPen board = StandInPen.syncBoard("00:11:22:33:44:AA");
		// Picking a sync board ends the pen screen at once, with no wait. The streaming service is
		// then registered with the shadow application so the recorder's bindService gets this
		// service's binder.
		PenConnectActivity connect = searchAndPick(board);
		assertTrue(connect.isFinishing());
		SyncStreamingService service = Robolectric.setupService(SyncStreamingService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SyncStreamingService.class), service.onBind(null));

		ScreenCAPActivity recorder = Robolectric.buildActivity(ScreenCAPActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the first dialog shown rather than the latest one to reach the confirm button.
		ShadowDialog.getShownDialogs().get(0).findViewById(R.id.confirm_btn).performClick();
		// From the board's middle, a quarter of its width to the right.
		for (int i = 0; i < 4; i++) {
			// x runs 10140, 11830, 13520, 15210 at y 6971 with a third value of 300; the report
			// with 0 there ends the stroke. The first saved point is checked against the view's
			// centre within one pixel.
			board.report(10140 + 1690 * i, 6971, 300);
		}
		board.report(15210, 6971, 0);
		TestSupport.waitFor(() -> recorder.commandRecorder.getCommands().length() > 0);
		JSONObject stroke = recorder.commandRecorder.getCommands().getJSONObject(0);
		assertEquals("Pencil", stroke.getString("order"));
		JSONObject start = stroke.getJSONObject("detail").getJSONArray("data").getJSONObject(0);
		assertEquals(recorder.screenView.getWidth() / 2f, start.getDouble("x"), 1);
		assertEquals(recorder.screenView.getHeight() / 2f, start.getDouble("y"), 1);
	}

	@Test
	public void anotherAppStartsTheRecorderOrTheListAsTheUserItNames() throws Exception {
		// The service's binder is used through the AIDL stub as another app would;
		// startScreenCapture starts ScreenCAPActivity with the user in the intent.
		IBinder binder = Robolectric.setupService(AIDLService.class).onBind(new Intent("com.seldato.edu.aidl.AIDLInterface"));
		AIDLInterface.Stub.asInterface(binder).startScreenCapture("u42", "t1");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScreenCAPActivity.class.getName(), start.getComponent().getClassName());

		// The recorder comes up in this app's process, which may be new, on a new install: the
		// catalogue comes from the server before the grade dialog.
		ServerStandIn.start();
		// An empty catalogue and no cached StorageConfig: the recorder has to take user u42 from
		// the intent and fill the catalogue from ServerStandIn, which the non-empty grades check
		// confirms.
		CatalogManager.getInstance().saveKnowledge(RuntimeEnvironment.getApplication(), new java.util.ArrayList<SubjectNode>());
		TestSupport.forget(StorageConfig.class, "instance");
		Robolectric.buildActivity(ScreenCAPActivity.class, start).setup();
		assertEquals("u42", StorageConfig.peekInstance().getCurrentUser().getUserId());
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(CatalogManager.getInstance().getGrades().isEmpty());

		// A second call switches user: playback for u43 starts VideoActivity, which makes u43 the
		// current user.
		AIDLInterface.Stub.asInterface(binder).startVideoPlayback("u43", "t1");
		start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), start.getComponent().getClassName());
		Robolectric.buildActivity(VideoActivity.class, start).setup();
		assertEquals("u43", StorageConfig.peekInstance().getCurrentUser().getUserId());
	}
}
