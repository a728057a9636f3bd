/*
 * Drives DownloadUtil against a local HTTP server whose apk responses wait on a latch, so each
 * test can check state while downloads are in flight and then release them with await. Wi-Fi state
 * and card free space are set through Robolectric shadows. Saved files are named by the Base64 of
 * their package under dir, and the tests check the files, started intents and Utils records after
 * each round.
 */
package com.welnorel.copyleft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    /**
     * Used as the served length, as the size each JumpData expects and as the size of pre-written
     * files, so a file of SIZE bytes counts as complete.
     */
    private static final int SIZE = 3000;
    // holds every apk response until await()
    private static volatile CountDownLatch gate;
    /**
     * Counts only accepted apk requests, so a test can prove a file was not fetched again.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(Utils.sdPath, "android888/downloads");
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        gate = new CountDownLatch(1);
        // Port 0 picks a free port; the cached pool keeps one blocked handler from stalling other
        // requests.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Icons, images and paths with "bad" get 404 with no body (-1).
            if (path.endsWith(".apk") && !path.contains("bad")) {
                hits.incrementAndGet();
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ex.sendResponseHeaders(200, SIZE);
                ex.getResponseBody().write(new byte[SIZE]);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Removes files left by earlier tests, which would otherwise count as downloaded.
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        wifi(true);
        // 100 blocks with 50 free and available: half the card free. Later tests set 10 free (one
        // tenth) and 20 free (one fifth).
        ShadowStatFs.registerStats(Utils.sdPath, 100, 50, 50);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void wifi(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                0, true, NetworkInfo.State.CONNECTED));
    }

    // lets the downloads finish, joins them, then runs what they posted
    private void await() throws Exception {
        // Releases every waiting handler, joins each DownloadThread for up to 10 s, arms a fresh
        // gate for the next round, then runs what the threads posted to the main looper.
        gate.countDown();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof DownloadThread) t.join(10000);
        }
        gate = new CountDownLatch(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String pkg) throws Exception {
        dir.mkdirs();
        // A file of the full SIZE under the encoded name looks like a finished download.
        Files.write(new File(dir, Utils.encodeBase64(pkg)).toPath(), new byte[SIZE]);
    }

    private AdInfo ad(String pkg, int jumpType, boolean auto) {
        return new AdInfo(jumpType, new JumpData(pkg, base + pkg + ".apk", SIZE, auto, base + "icon.png"),
                new StyleData(base + "img.png"));
    }

    private void assertInstallOffered(String pkg) {
        // Each call pops one started intent, so repeated calls count how many times an install was
        // offered.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(new File(dir, Utils.encodeBase64(pkg))), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void directDownloadOnWifiSavesInstallsAndRecordsClick() throws Exception {
        JumpData game = new JumpData("com.a.game", base + "a.apk", SIZE, false, null);
        DownloadUtil.directDownloadApk(app, game);
        await();
        // Builds the expected name with Java's URL-safe unpadded Base64, so the test pins the
        // format Utils.encodeBase64 uses.
        File apk = new File(dir, Base64.getUrlEncoder().withoutPadding().encodeToString("com.a.game".getBytes()));
        assertEquals(SIZE, apk.length());
        assertInstallOffered("com.a.game");
        assertTrue(Utils.isHaveClickDownload(app, "com.a.game"));
        // already there whole: offered again without a new download
        DownloadUtil.directDownloadApk(app, game);
        await();
        assertInstallOffered("com.a.game");
        // One hit over both calls: the second call found the complete file and skipped the
        // download.
        assertEquals(1, hits.get());
    }

    @Test
    public void noWifiOrFailedDownloadInstallsNothing() throws Exception {
        wifi(false);
        DownloadUtil.directDownloadApk(app, new JumpData("com.a.game", base + "a.apk", SIZE, false, null));
        // On a mobile network the call only toasts; hits stays 0 below.
        assertEquals("请在WIFI网络下进行下载！", ShadowToast.getTextOfLatestToast());
        wifi(true);
        // The server answers this path with 404.
        DownloadUtil.directDownloadApk(app, new JumpData("com.b.game", base + "bad.apk", SIZE, false, null));
        await();
        assertEquals(0, hits.get());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed download leaves no file behind and no folder other than downloads.
        assertArrayEquals(new String[] {"downloads"}, dir.getParentFile().list());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void preDownloadAllCleansUpAndAutoDownloadsOneAtATime() throws Exception {
        // gone.app is in no ad, inst.app is installed and keep.app is an ad not installed; only
        // keep.app's file and install times survive the first call.
        write("gone.app");
        write("keep.app");
        write("inst.app");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "inst.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Utils.saveAutoDownloadInfo(app, "gone.app");
        Utils.saveInstallTimes(app, "gone.app", 1);
        Utils.saveInstallTimes(app, "keep.app", 2);
        List<AdInfo> ads = Arrays.asList(ad("keep.app", 1, false), ad("inst.app", 1, false),
                ad("auto1.app", 1, true), ad("auto2.app", 3, true));
        // 3 files on the card: no auto-download yet; files of apps gone or installed go
        DownloadUtil.preDownloadAll(app, ads);
        await();
        assertEquals(Set.of("keep.app"), DownloadUtil.getDownloadApkSet(dir.getPath()));
        assertTrue(Utils.getAutoDownloadInfos(app).isEmpty());
        assertEquals(Map.of("keep.app", 2), Utils.getAllInstallTimes(app));
        // With one file on the card, only auto1.app is queued, though auto2.app is marked auto
        // too.
        DownloadUtil.preDownloadAll(app, ads);
        assertEquals(List.of("auto1.app"), Utils.getAutoDownloadInfos(app));
        await();
        assertEquals(Set.of("keep.app", "auto1.app"), DownloadUtil.getDownloadApkSet(dir.getPath()));
        assertTrue(Utils.getAutoDownloadInfos(app).isEmpty());
        // Only auto1.app was fetched, and keep.app was not downloaded again.
        assertEquals(1, hits.get());
        // never clicked: not offered
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void preDownloadedAppOfferedAfterClickAtMostThreeTimes() throws Exception {
        // The file is already whole and recorded as clicked, so no request is needed to offer it.
        write("clk.app");
        Utils.saveDownloadInfos(app, "clk.app");
        List<AdInfo> ads = Arrays.asList(ad("clk.app", 1, false));
        // less than 1/5 of the card free: no pre-download
        ShadowStatFs.registerStats(Utils.sdPath, 100, 10, 10);
        DownloadUtil.preDownloadAll(app, ads);
        await();
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowStatFs.registerStats(Utils.sdPath, 100, 20, 20);
        // Four runs but only three offers, then none.
        for (int i = 0; i < 4; i++) {
            DownloadUtil.preDownloadAll(app, ads);
            await();
        }
        for (int i = 0; i < 3; i++) assertInstallOffered("clk.app");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, hits.get());
    }
}
