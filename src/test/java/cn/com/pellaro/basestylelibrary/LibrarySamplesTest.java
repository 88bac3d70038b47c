/*
 * Robolectric tests of library widgets outside the app shell. Each test builds its own activity,
 * drives views with clicks or synthetic MotionEvents, idles the main looper where work is posted,
 * then checks dialog, adapter, wheel, title or toast state. Several tests read the newest dialog
 * through ShadowDialog, so the click that opens it must come first.
 */
package cn.com.pellaro.basestylelibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.pellaro.basestylelibrary.calendar.DateView;
import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.timepicker_cbb.view.WheelView;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;
import com.pellaro.cbb.xrkj.SelectUserView;

/** The library sample screens, the list and wheel views the other parts use, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class LibrarySamplesTest {

    @Test
    public void styleSample() {
        // setup() runs create, start and resume, so the button exists before it is clicked.
        Activity a = Robolectric.buildActivity(cn.com.pellaro.basestylelibrary.activity.MainActivity.class).setup().get();
        a.findViewById(cn.com.pellaro.basestylelibrary.R.id.btn_confirm).performClick();
        // getLatestDialog gives the last dialog shown in this test, which the click above must
        // have opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
    }

    @Test
    public void xlistAndPickers() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XListView lv = new XListView(a);
        // Index 0 counts refresh callbacks and index 1 counts load-more callbacks; an array lets
        // the anonymous listener change them.
        final int[] calls = new int[2];
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { calls[0]++; }
            public void onLoadMore() { calls[1]++; }
        });
        lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        lv.setPullLoadEnable(true);
        lv.setRefreshTime("now");
        a.setContentView(lv);
        ShadowLooper.idleMainLooper();
        // Four rows: the two adapter items plus the two rows that ListView.getCount adds for the
        // header and footer views.
        assertEquals(4, lv.getCount());
        // footer click = load more
        View footer = lv.getChildAt(lv.getChildCount() - 1);
        footer.performClick();
        assertEquals(1, calls[1]);
        lv.stopLoadMore();
        // A downward drag: DOWN at y 10, then ten MOVEs of 40 px each ending at y 410, then UP
        // there. This 400 px pull must fire exactly one refresh.
        long t0 = android.os.SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 10; i++)
            lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + i * 10, android.view.MotionEvent.ACTION_MOVE, 50, 10 + i * 40, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 200, android.view.MotionEvent.ACTION_UP, 50, 410, 0));
        assertEquals(1, calls[0]);
        lv.stopRefresh();

        Activity t = Robolectric.buildActivity(cn.com.pellaro.timepicker_cbb.activity.TestActivity.class).setup().get();
        t.findViewById(com.example.timepicker_cbb.R.id.button5).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView y = (WheelView) d.findViewById(com.example.timepicker_cbb.R.id.wheel_first);
        WheelView m = (WheelView) d.findViewById(com.example.timepicker_cbb.R.id.wheel_second);
        WheelView day = (WheelView) d.findViewById(com.example.timepicker_cbb.R.id.wheel_third);
        // Index 114 (2014 - 1900) means the year wheel starts at 1900; with month index 4 and day
        // index 27, the dialog opens on 28 May 2014.
        assertEquals(2014 - 1900, y.getCurrentItem());
        assertEquals(4, m.getCurrentItem());
        assertEquals(27, day.getCurrentItem());
        m.setCurrentItem(1); // February 2014 -> 28 days, day 28 stays 28
        // 2014 is not a leap year, so moving the month to February must shrink the day adapter to
        // 28 items.
        assertEquals(28, day.getAdapter().getItemsCount());
        assertEquals("05", m.getAdapter().getItem(4));
    }

    @Test
    public void photoViewer() {
        PhotoSerializable ps = new PhotoSerializable();
        List<PhotoInfo> l = new ArrayList<>();
        // Three photos with asset paths; the viewer is opened on the second one (position 1).
        for (int i = 0; i < 3; i++) { PhotoInfo p = new PhotoInfo(); p.setPath_file("assets://x" + i + ".png"); l.add(p); }
        ps.setList(l);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), com.pellaro.cbb.localphoto.ViewPhotoActivity.class);
        it.putExtra("targetList", ps); it.putExtra("position", 1); it.putExtra("isHiddenTopBar", 1);
        Activity a = Robolectric.buildActivity(com.pellaro.cbb.localphoto.ViewPhotoActivity.class, it).setup().get();
        // The title is position + 1 over the list size: 1 + 1 = 2, of 3 photos.
        assertEquals("2/3", ((TextView) a.findViewById(com.example.localphotodemo.R.id.title)).getText().toString());
        // An isHiddenTopBar extra of 1 must hide the top bar entirely, with GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, a.findViewById(com.example.localphotodemo.R.id.top).getVisibility());
    }

    @Test
    public void calendarStopsSteppingWhenTheArrowPressIsTakenByTheScroll() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DateView dv = new DateView(a);
        a.setContentView(dv);
        View right = dv.findViewById(cn.com.pellaro.basestylelibrary.R.id.img_right);
        long t0 = android.os.SystemClock.uptimeMillis();
        // DOWN followed by a long click starts the arrow's held-press stepping; the CANCEL below,
        // sent with no UP, must end it.
        right.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        right.performLongClick();
        // The punch history's ScrollView takes the moving finger: the arrow gets ACTION_CANCEL, no UP.
        right.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 700, android.view.MotionEvent.ACTION_CANCEL, 5, 40, 0));
        // The first sleep lets a step already under way land before the month is read. The 1.3 s
        // wait then gives repeated stepping time to change the month, which must not happen.
        Thread.sleep(100);
        int month = dv.getMonth();
        Thread.sleep(1300);
        assertEquals(month, dv.getMonth());
    }

    @Test
    public void calendarKeepsJanuaryEleventhApartFromNovemberFirst() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DateView dv = new DateView(a);
        a.setContentView(dv);
        dv.setYear(2024);
        dv.setMonth(1);
        dv.setDefaultData(new ArrayList<String>());
        ShadowLooper.idleMainLooper();
        android.widget.GridView gv = (android.widget.GridView) dv.findViewById(cn.com.pellaro.basestylelibrary.R.id.gv_date);
        // The 1st of a month sits at grid index weekday - 1, which is the cell the November check
        // reads as "1". Day 11 therefore sits ten cells later, at 11 + weekday - 2.
        gv.getChildAt(11 + DateView.getWeekdayOfDateTime(2024, 1) - 2).performClick();
        dv.setMonth(11);
        dv.setDefaultData(new ArrayList<String>());
        ShadowLooper.idleMainLooper();
        // After the switch to November the grid is refilled. Cell weekday - 1 holds November 1st,
        // which must not take the white text colour after January 11th was picked.
        TextView first = (TextView) gv.getChildAt(DateView.getWeekdayOfDateTime(2024, 11) - 1).findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_text);
        assertEquals("1", first.getText().toString());
        assertNotEquals(Color.WHITE, first.getCurrentTextColor());
    }

    @Test
    public void pickerWithoutListenerShowsItsHintEachTimeOnTheUiThread() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SelectUserView v = new SelectUserView(a);
        a.setContentView(v);
        View add = v.findViewById(com.pellaro.cbb.xrkj.R.id.iv_adds);
        // With no listener set, each of the two clicks must show a hint. The toasts are posted, so
        // the looper is idled before they are counted.
        add.performClick();
        add.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
