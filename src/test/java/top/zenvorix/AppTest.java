/*
 * Robolectric tests that drive the splash activity (openDisplay) and the game activity
 * (zenvorixAndroid) against a local GameServer serving the JSON config. Each test writes a config
 * variant into a fresh folder with serve, starts an activity, and lets main-thread and network
 * work run through Launch.settle. It then checks the dialogs shown, the intents started, the
 * permissions asked and the messages the game sent to JS through nativeAndroid. stopServer runs
 * after every test and needs server set, so each test calls serve, directly or through game,
 * before anything else.
 */
package top.zenvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.m4399.operate.OperateCenter;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.zenvorix.display.openDisplay;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Path inside the served folder; the tests expect the app to fetch it as
     * /game/GameAndroid4399Data.json followed by a numeric query.
     */
    private static final String CONFIG = "game/GameAndroid4399Data.json";
    /**
     * Replaced by every serve call; stopServer stops only the one held here.
     */
    private GameServer server;
    /**
     * Set only by game(), so only tests that start through game() can drive the lifecycle with it,
     * as engineFollowsPauseAndResume does.
     */
    private ActivityController<zenvorixAndroid> controller;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the default config with one field changed, or the given text when key is null. */
    private void serve(String key, Object value) throws Exception {
        // A new temp folder per call keeps a variant written by an earlier call from being served
        // again.
        File folder = Files.createTempDirectory("www").toFile();
        // With a key, the default config is parsed, that one field is replaced and the whole
        // object is written back; for example serve("tisi", 0) serves the default config with tisi
        // set to 0. With a null key, value is the raw file text, and serve(null, null) writes no
        // file at all.
        String text = key == null ? (String) value
                : new JSONObject(Files.readString(new File(GameServer.DEFAULT_FOLDER, CONFIG).toPath())).put(key, value).toString();
        if (text != null) {
            // The game subfolder must exist before writeString, since CONFIG starts with game/.
            new File(folder, "game").mkdir();
            Files.writeString(new File(folder, CONFIG).toPath(), text);
        }
        // A test may call serve several times, as splashWithoutAdStartsGameAtOnce does in its
        // loop; the earlier server is stopped here because stopServer only reaches the last one.
        if (server != null) {
            server.stop();
        }
        server = new GameServer(folder);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 500 ticks of 20 ms, about ten seconds, stopping early once the
        // condition holds.
        for (int tick = 0; tick < 500 && !done.getAsBoolean(); tick++) {
            Launch.settle(20);
        }
        // Fails the test when the condition never became true in time.
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog dialog(String title) {
        // Always checks the newest alert dialog, so a test must read a dialog before the next one
        // appears.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void click(String title, int button) throws InterruptedException {
        dialog(title).getButton(button).performClick();
        // Gives the work posted by the click 20 ms to run on the main looper.
        Launch.settle(20);
    }

    private static String message(String title) {
        return shadowOf(dialog(title)).getMessage().toString();
    }

    /** The game activity started on a config with one field changed, once the config is read. */
    private zenvorixAndroid game(String key, Object value) throws Exception {
        // The order matters: the config must be served before the activity is built, and the
        // device must report OpenGL ES 2.0 so the game does not stop at its OpenGL check.
        serve(key, value);
        Launch.glEs2();
        controller = Robolectric.buildActivity(zenvorixAndroid.class).setup();
        zenvorixAndroid game = controller.get();
        // A shown dialog or a permission request are the two signs that the config has been
        // fetched and handled.
        await(() -> !ShadowDialog.getShownDialogs().isEmpty() || shadowOf(game).getLastRequestedPermission() != null);
        // Clears the intents started so far, so that next() in a test sees only what the test
        // itself caused.
        shadowOf(game).clearNextStartedActivities();
        return game;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void js(zenvorixAndroid game, String message) {
        // Plays the game's JS side sending a message to the native code.
        game.nativeAndroid.deliver("sendToNative", message);
    }

    private static JSONObject lastSent(zenvorixAndroid game) throws Exception {
        List<String[]> sent = game.nativeAndroid.sent;
        // Throws if nothing was sent yet; otherwise the last entry must be a sendToJS call, whose
        // second element is the JSON payload.
        assertEquals("sendToJS", sent.get(sent.size() - 1)[0]);
        return new JSONObject(sent.get(sent.size() - 1)[1]);
    }

    private static void assertPermissionsAsked(Activity activity) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The app asks all four permissions in one request with code 10000, in exactly this order.
        assertEquals(10000, request.requestCode);
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(request.requestedPermissions));
    }

    @Test
    public void splashShowsAdThenStartsGame() throws Exception {
        serve("openAdState", 1);
        openDisplay splash = Robolectric.buildActivity(openDisplay.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        assertSame(container, shadowOf(splash).getContentView());
        await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        // The first request the server saw was the config fetch with its numeric query.
        assertTrue(server.requests.get(0).matches("/game/GameAndroid4399Data.json\\?\\d+"));
        assertPermissionsAsked(splash);
        Launch.grant(splash);
        Launch.settle(100);
        // Two children: the layout's own text view plus the placeholder the ad stub adds once the
        // permissions are granted.
        assertEquals(2, container.getChildCount());
        assertNull(next(splash));
        // The splash stub removes its ad after 3000 ms and reports the dismissal; only then does
        // the splash start the game and finish.
        Launch.settle(3000);
        assertEquals(zenvorixAndroid.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAdStartsGameAtOnce() throws Exception {
        // Each of three settings turns the ad off: openAdState 0, an empty openAdId or an empty
        // appId. For example, the key "openAdId" is served with the value "".
        for (String key : new String[] {"openAdState", "openAdId", "appId"}) {
            serve(key, key.equals("openAdState") ? 0 : "");
            openDisplay splash = Robolectric.buildActivity(openDisplay.class).setup().get();
            await(() -> shadowOf(splash).getLastRequestedPermission() != null);
            Launch.grant(splash);
            Launch.settle(20);
            assertEquals(zenvorixAndroid.class.getName(), next(splash).getComponent().getClassName());
        }
        // With no config file served, the splash neither asks permissions nor waits for a grant:
        // it finishes by itself and still starts the game.
        serve(null, null);
        openDisplay splash = Robolectric.buildActivity(openDisplay.class).setup().get();
        await(splash::isFinishing);
        assertEquals(zenvorixAndroid.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void noNetworkAsksAgainAndSendsNothing() throws Exception {
        serve("tisi", 0);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored later in each loop.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        for (Class<? extends Activity> type : List.of(openDisplay.class, zenvorixAndroid.class)) {
            // Cleared so that the later checks see only this activity's requests.
            server.requests.clear();
            shadowOf(manager).setActiveNetworkInfo(null);
            Robolectric.buildActivity(type).setup();
            assertEquals("必须有网络才能运行兔宝世界游戏~", message("网络状态"));
            int shown = ShadowDialog.getShownDialogs().size();
            // While still offline, a click on the positive button shows the same dialog again (one
            // more shown) and sends no request.
            click("网络状态", AlertDialog.BUTTON_POSITIVE);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Launch.settle(200);
            assertTrue(server.requests.isEmpty());
            shadowOf(manager).setActiveNetworkInfo(connected);
            int before = ShadowDialog.getShownDialogs().size();
            // Once online again, the click shows no new dialog and the config fetch follows.
            click("网络状态", AlertDialog.BUTTON_POSITIVE);
            assertEquals(before, ShadowDialog.getShownDialogs().size());
            await(() -> !server.requests.isEmpty());
        }
    }

    @Test
    public void gameStartsFromConfig() throws Exception {
        // tisi 1 makes the app show its welcome message.
        zenvorixAndroid game = game("tisi", 1);
        assertTrue(server.requests.get(0).matches("/game/GameAndroid4399Data.json\\?\\d+"));
        assertEquals("欢迎来到兔宝世界！", message("提示消息"));
        assertTrue(game.nativeAndroid.config.immersiveMode);
        assertEquals("https://www.game-portal.example/game/index.html", game.nativeAndroid.loadedUrl);
        // After a successful start, the engine's root frame layout has replaced the display layout
        // as the content view.
        assertSame(game.nativeAndroid.getRootFrameLayout(), shadowOf(game).getContentView());
        assertPermissionsAsked(game);
        Launch.grant(game);
        Launch.settle(20);
        // The game key is handed to the sign-in center only after the permissions are granted.
        assertEquals("game-key-1", OperateCenter.getInstance().config.gameKey);
    }

    @Test
    public void outdatedAppOpensSite() throws Exception {
        // A config ver of 8, below the 9 the app reports through cmd 104, brings up the
        // outdated-version dialog.
        zenvorixAndroid game = game("ver", 8);
        click("应用版本老旧", AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.game-portal.example/", next(game).getDataString());
    }

    @Test
    public void unreadableConfigOffersSiteOrDefault() throws Exception {
        // Three failure kinds follow: no config file, text that is not JSON, and a stopped server.
        zenvorixAndroid game = game(null, null);
        assertTrue(message("官网信息获取失败").startsWith("服务器异常错误，"));
        click("官网信息获取失败", AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.game-portal.example/", next(game).getDataString());
        click("官网信息获取失败", AlertDialog.BUTTON_NEGATIVE);
        // The negative button falls back to the same game URL that a good config gives.
        assertEquals("https://www.game-portal.example/game/index.html", game.nativeAndroid.loadedUrl);

        game(null, "not json");
        assertTrue(message("官网信息获取失败").startsWith("获取到的服务器返回内容不对，"));

        server.stop();
        Robolectric.buildActivity(zenvorixAndroid.class).setup();
        // The network failure comes from a background thread, so the message is awaited and not
        // read at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message("官网信息获取失败").startsWith("网络过程错误"));
    }

    @Test
    public void adSdkInitFailureShowsDialog() throws Exception {
        zenvorixAndroid game = game("appId", "");
        Launch.grant(game);
        Launch.settle(20);
        // The ad SDK's init failure text is appended to the app's own prefix.
        assertEquals("4399sdk初始化失败：appId is empty", message("提示消息"));
    }

    @Test
    public void deviceWithoutOpenGlEs2ShowsDialog() throws Exception {
        serve("tisi", 0);
        // Unlike game(), this skips Launch.glEs2, so the device does not report OpenGL ES 2.0.
        Robolectric.buildActivity(zenvorixAndroid.class).setup();
        assertEquals("本设备不支持OpenGL无法运行兔宝世界。", message("提示消息"));
    }

    @Test
    public void engineRefusingUrlKeepsLayout() throws Exception {
        zenvorixAndroid game = game("url", "");
        assertEquals("初始化本机失败。", message("提示消息"));
        // When the engine refuses an empty URL, the display layout stays as the content view.
        assertEquals(R.id.display, shadowOf(game).getContentView().getId());
    }

    @Test
    public void jsOpensOnlyWebPages() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        js(game, "{\"cmd\":100,\"data\":\"https://www.game-portal.example/news\"}");
        Intent intent = next(game);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.game-portal.example/news", intent.getDataString());
        // A file URL starts no activity; only web pages are opened.
        js(game, "{\"cmd\":100,\"data\":\"file:///sdcard/a.html\"}");
        assertNull(next(game));
    }

    @Test
    public void jsShowsMessages() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        js(game, "{\"cmd\":101,\"data\":\"你好\"}");
        assertEquals("你好", message("提示消息"));
        js(game, "{\"cmd\":102,\"data\":\"再见\"}");
        assertEquals("再见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsQuitEndsProcessWithStatus0() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        // Allows every check except exit, which throws with the status, so the test can see
        // System.exit without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            js(game, "{\"cmd\":103}");
            // Reached only if cmd 103 did not try to exit.
            fail();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removes the manager again so that later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void jsGetsVersionAndChannel() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        js(game, "{\"cmd\":104}");
        assertEquals("{\"cmd\":104,\"data\":\"9\"}", lastSent(game).toString());
        js(game, "{\"cmd\":105}");
        assertEquals("{\"cmd\":105,\"data\":\"4399\"}", lastSent(game).toString());
    }

    @Test
    public void jsVideoAd() throws Exception {
        // With openVideoState 0, cmd 200 shows a dialog and sends nothing back to JS.
        zenvorixAndroid game = game("openVideoState", 0);
        js(game, "{\"cmd\":200}");
        assertEquals("这个广告已经禁用了~", message("提示消息"));
        assertTrue(game.nativeAndroid.sent.isEmpty());

        zenvorixAndroid shown = game("tisi", 0);
        js(shown, "{\"cmd\":200}");
        Launch.settle(20);
        // The interstitial stub's dialog shows at once, and the game is told through a cmd 200
        // message.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(200, lastSent(shown).getInt("cmd"));
    }

    @Test
    public void jsLogsIn() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        js(game, "{\"cmd\":300}");
        Launch.settle(20);
        // Before the permissions are granted, a login request gets no reply.
        assertTrue(game.nativeAndroid.sent.isEmpty());
        Launch.grant(game);
        Launch.settle(20);
        // Logging in twice gives two replies, each cmd 401 with the seven account fields, and
        // nothing else is sent.
        for (int time = 0; time < 2; time++) {
            js(game, "{\"cmd\":300}");
            Launch.settle(20);
            JSONObject reply = lastSent(game);
            assertEquals(401, reply.getInt("cmd"));
            JSONObject account = new JSONObject(reply.getString("data"));
            assertEquals(OperateCenter.getInstance().getCurrentAccount().getUid(), account.getString("uid"));
            assertEquals(7, account.length());
        }
        assertEquals(2, game.nativeAndroid.sent.size());
    }

    @Test
    public void badJsMessageShowsDialogAndUnknownCmdNothing() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        js(game, "not json");
        assertTrue(message("提示消息").startsWith("js端消息解析json失败：org.json.JSONException"));
        int shown = ShadowDialog.getShownDialogs().size();
        js(game, "{\"cmd\":999,\"data\":\"x\"}");
        // An unknown cmd is ignored: no dialog, no message to JS and no activity started.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(game.nativeAndroid.sent.isEmpty());
        assertNull(next(game));
    }

    @Test
    public void engineEventsShowDialogs() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        game.nativeAndroid.deliver("@onError", "e1");
        assertEquals("Get @onError: e1", message("提示消息"));
        game.nativeAndroid.deliver("@onJSError", "e2");
        assertEquals("Get @onJSError: e2", message("提示消息"));
        int shown = ShadowDialog.getShownDialogs().size();
        game.nativeAndroid.deliver("@onState", "{\"state\":\"running\"}");
        // A well-formed @onState event shows nothing; only one that cannot be parsed shows its raw
        // text.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        game.nativeAndroid.deliver("@onState", "bad");
        assertEquals("引擎消息分析失败bad", message("提示消息"));
    }

    @Test
    public void engineFollowsPauseAndResume() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        controller.pause();
        assertFalse(game.nativeAndroid.running);
        controller.resume();
        assertTrue(game.nativeAndroid.running);
    }

    @Test
    public void backKeyGoesHome() throws Exception {
        zenvorixAndroid game = game("tisi", 0);
        // Back is not consumed here; it sends the user to the home screen, and the activity stays
        // open.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = next(game);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(game.isFinishing());
    }
}
