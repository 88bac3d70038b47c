package cn.com.pellaro.cbb.download;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;
import cn.com.pellaro.cbb.download.services.DownloadUtil;

/** Downloads: a whole file, a paused and resumed one, and the download centre listing both. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Test
    public void download() throws Exception {
        final byte[] body = new byte[100000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            if (from > 0) ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            try (OutputStream os = ex.getResponseBody()) {
                for (int i = from; i < body.length; i += 1000) {
                    os.write(body, i, Math.min(1000, body.length - i)); os.flush();
                    try { Thread.sleep(5); } catch (InterruptedException e) { }
                }
            } catch (java.io.IOException e) { }
        });
        server.createContext("/f", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            DownloadUtil du = DownloadUtil.getSimpleInstance(RuntimeEnvironment.getApplication());
            final List<Event> events = new ArrayList<>();
            du.registEventCallBack(new SimpleEventCallBack() {
                public void onChange(Event event, DownLoadFileInfo info, String msg) { events.add(event); }
            });
            DownLoadFileInfo info = new DownLoadFileInfo();
            info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/f");
            info.setFileName("x.bin");
            File dir = Files.createTempDirectory("dl").toFile();
            info.setSavePath(dir.getAbsolutePath());
            int id = du.downNewFile(info, true, cn.com.pellaro.cbb.download.activity.DownCenterMainActivity.class);
            for (int i = 0; i < 200 && !events.contains(Event.onSuccess) && !events.contains(Event.onFail); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(events.toString(), events.contains(Event.onSuccess));
            assertEquals(100, info.getProgressInt());
            assertArrayEquals(body, Files.readAllBytes(new File(info.getRealFilePath()).toPath()));
            events.clear();
            DownLoadFileInfo slow = new DownLoadFileInfo();
            slow.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/slow");
            slow.setFileName("y.bin");
            slow.setSavePath(dir.getAbsolutePath() + "/");
            int sid = du.downNewFile(slow, false, null);
            Thread.sleep(150);
            du.pauseDownLoad(sid);
            for (int i = 0; i < 100 && !events.contains(Event.onPause); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
            assertTrue(events.toString(), events.contains(Event.onPause));
            long paused = slow.getCurrentLength();
            assertTrue(paused > 0 && paused < body.length);
            du.resumeDown(sid);
            for (int i = 0; i < 400 && !events.contains(Event.onSuccess) && !events.contains(Event.onFail); i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
            assertTrue(events.toString(), events.contains(Event.onSuccess));
            assertArrayEquals(body, Files.readAllBytes(new File(slow.getRealFilePath()).toPath()));
            Activity c = Robolectric.buildActivity(cn.com.pellaro.cbb.download.activity.DownCenterMainActivity.class).setup().get();
            android.widget.ListView lv = (android.widget.ListView) c.findViewById(cn.com.pellaro.cbb.download.R.id.lv_down_list);
            assertEquals(2, lv.getAdapter().getCount());
        } finally {
            server.stop(0);
        }
    }
}
