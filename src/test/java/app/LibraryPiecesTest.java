/*
 * Robolectric tests that exercise several standalone app pieces one at a time: view tag
 * properties, the hashed linked map and its iterators, a path-driven interpolator, the service
 * connection tracker, the tick view's drawing, and a request task built on the y_2 base. Most
 * tests build their own objects on the one Application from RuntimeEnvironment. The tracker comes
 * from getInstance(), so its state outlives a single test, and its test ends with the connection
 * map empty again. The map and walk helpers build small maps and walk them while removing entries,
 * which the two map tests share.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.IBinder;
import android.text.SpannableString;
import android.view.View;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.e.u_2;
import com.applovin.impl.sdk.e.y_2;
import com.applovin.impl.sdk.network.c;
import com.applovin.impl.sdk.p_2;
import com.jaldelio.sdfs.R;
import com.jaldelio.sweetAlert.SuccessTickView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeSet;

import app.animation.PathInterpolator;
import app.compat.AccessibilityHeadingTag;
import app.compat.AccessibilityPaneTitleTag;
import app.compat.ScreenReaderFocusableTag;
import app.compat.ViewSupport.ViewTagProperty;
import app.connection.ServiceConnectionTracker;
import app.linkedmap.HashedLinkedMap;
import app.linkedmap.LinkedEntryMap;

/**
 * NATIVE graphics mode makes Bitmap, Canvas and Path do real drawing and geometry instead of no-op
 * shadows, which the pixel count in successTickViewDrawsTheTick depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each character becomes a one-letter key whose value is its distance from 'a', put in the
     * string's order, so map("abc") is a=0, b=1, c=2.
     */
    private static HashedLinkedMap<String, Integer> map(String keys) {
        HashedLinkedMap<String, Integer> m = new HashedLinkedMap<>();
        for (char k : keys.toCharArray()) m.put("" + k, k - 'a');
        return m;
    }

    /**
     * Collects the keys the iterator returns and, right after the first one, removes every key
     * named in drop, so the result shows which entries the iterator still reaches after a removal
     * mid-walk.
     */
    private static String walk(Iterator<? extends Entry<String, Integer>> it, LinkedEntryMap<String, Integer> m, String drop) {
        StringBuilder s = new StringBuilder();
        while (it.hasNext()) {
            s.append(it.next().getKey());
            // Keys are one character long, so the length is 1 only after the first key and the
            // removal runs exactly once.
            if (s.length() == 1) for (char k : drop.toCharArray()) m.remove("" + k);
        }
        return s.toString();
    }

    @Test
    public void tagPropertiesSetReadAndTellChanges() {
        View v = new View(app);
        for (ViewTagProperty p : new ViewTagProperty[] {new AccessibilityHeadingTag(), new ScreenReaderFocusableTag()}) {
            p.setValue(v, true);
            assertEquals(true, p.getValue(v));
            p.setValue(v, false);
            assertEquals(false, p.getValue(v));
            // For the boolean tags, null counts as false: null against false is no change, while
            // null against true is one.
            assertFalse(p.valuesDiffer(null, false));
            assertTrue(p.valuesDiffer(null, true));
        }
        ViewTagProperty title = new AccessibilityPaneTitleTag();
        title.setValue(v, "Pane");
        assertEquals("Pane", title.getValue(v).toString());
        // The pane title is compared by its characters, so a String and a SpannableString with the
        // same text are equal, while text against null is a change.
        assertFalse(title.valuesDiffer("Pane", new SpannableString("Pane")));
        assertTrue(title.valuesDiffer("Pane", null));
    }

    @Test
    public void linkedMapKeepsOrderRefusesDuplicatesAndRemovesThroughIndex() {
        HashedLinkedMap<String, Integer> m = map("abc");
        // Putting an existing key returns the value already there and keeps it, so b stays 1
        // rather than becoming 9.
        assertEquals(Integer.valueOf(1), m.put("b", 9));
        assertEquals("[a=0, b=1, c=2]", m.toString());
        assertEquals(Integer.valueOf(1), m.remove("b"));
        // After remove, findNode also finds nothing, so the lookup index and the linked order are
        // both updated.
        assertNull(m.findNode("b"));
        assertEquals("[a=0, c=2]", m.toString());
        // Equality and hashCode follow the entries, but order counts too: map("ca") holds the same
        // pairs as map("ac") and still differs.
        assertEquals(map("ac"), m);
        assertEquals(map("ac").hashCode(), m.hashCode());
        assertNotEquals(map("ca"), m);
    }

    @Test
    public void iteratorsSurviveRemovalMidWalk() {
        HashedLinkedMap<String, Integer> m = map("abcd");
        // Removing b and d after a is returned makes the plain iterator skip them, giving "ac";
        // removing c and then b after a ends the walk at "a".
        assertEquals("ac", walk(m.iterator(), m, "bd"));
        m = map("abc");
        assertEquals("a", walk(m.iterator(), m, "cb"));
        m = map("abc");
        // The SafeIterator is registered in removalListeners by hand; removing "a", the entry it
        // has just returned, still lets it go on to b and c.
        LinkedEntryMap<String, Integer>.SafeIterator safe = m.new SafeIterator();
        m.removalListeners.put(safe, false);
        assertEquals("abc", walk(safe, m, "a"));
    }

    @Test
    public void pathInterpolatorFollowsItsPath() {
        // The path starts at the origin, so the curve runs from (0,0) to (1,1); the end points
        // must come out exact (delta 0), while the midpoint check allows 0.01.
        Path path = new Path();
        path.quadTo(1, 0, 1, 1);
        PathInterpolator p = new PathInterpolator(path);
        assertEquals(0f, p.getInterpolation(0), 0f);
        assertEquals(1f, p.getInterpolation(1), 0f);
        // x = 2s - s^2, y = s^2: x = 0.75 at s = 0.5
        assertEquals(0.25f, p.getInterpolation(0.75f), 0.01f);
    }

    @Test
    public void trackerBindsRefusesStoppedPackagesAndUnbindsTwice() {
        // A connection registered for a component with a null binder lets Robolectric's
        // bindService succeed, so bind returns true and records the connection as its own key.
        ServiceConnectionTracker tracker = ServiceConnectionTracker.getInstance();
        ServiceConnection conn = new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder b) { }
            public void onServiceDisconnected(ComponentName n) { }
        };
        ComponentName service = new ComponentName("com.example.svc", "com.example.svc.S");
        shadowOf(app).setComponentNameAndServiceForBindService(service, null);
        assertTrue(tracker.bind(app, "t", new Intent().setComponent(service), conn, 1));
        assertSame(conn, tracker.connectionMap.get(conn));
        // Unbinding the same connection twice must not throw, and leaves the map empty.
        tracker.unbind(app, conn);
        tracker.unbind(app, conn);
        assertTrue(tracker.connectionMap.isEmpty());

        // Installing the package with FLAG_STOPPED makes bind refuse it: it returns false, records
        // nothing and leaves no connection bound with the shadow.
        PackageInfo info = new PackageInfo();
        info.packageName = service.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertFalse(tracker.bind(app, "t", new Intent().setComponent(service), conn, 1));
        assertTrue(tracker.connectionMap.isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void successTickViewDrawsTheTick() {
        // The view is laid out at 80 by 80 and drawn into a bitmap of the same size; only pixels
        // exactly in success_stroke_color count.
        SuccessTickView tick = new SuccessTickView(app, null);
        tick.layout(0, 0, 80, 80);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        tick.draw(new Canvas(bitmap));
        int color = app.getColor(R.color.success_stroke_color), shortArm = 0, longArm = 0;
        for (int x = 0; x < 80; x++) for (int y = 0; y < 80; y++) if (bitmap.getPixel(x, y) == color) {
            // Pixels left of x = 38 are counted for the short arm and pixels above y = 32 for the
            // long arm; more than 10 in each shows both arms were drawn.
            if (x < 38) shortArm++;
            if (y < 32) longArm++;
        }
        assertTrue(shortArm > 10 && longArm > 10);
    }

    /**
     * Post supplies the fixed pieces the other tests look for: the "endpoint" suffix of the URL,
     * an "own" key in the parameters and 3 retries.
     */
    static class Post extends y_2 {
        Post(p_2 sdk) { super("Post", sdk); }
        public String a() { return "endpoint"; }
        public void a(JSONObject params) { com.applovin.impl.sdk.utils.JsonUtils.putString(params, "own", "x"); }
        public int h() { return 3; }
        public void run() { }
    }

    /**
     * The keys go into a TreeSet, so the result is sorted and does not depend on JSONObject's key
     * order.
     */
    private static String keys(p_2 sdk) {
        TreeSet<String> k = new TreeSet<>();
        new Post(sdk).i().keys().forEachRemaining(k::add);
        return k.toString();
    }

    @Test
    public void requestParametersFollowTheirFlags() throws Exception {
        // With user id "user", the parameters carry it as cuid and the two random tokens as
        // returned by p() and q().
        p_2 sdk = new p_2();
        sdk.setUserId("user");
        JSONObject params = new Post(sdk).i();
        assertEquals("user", params.getString("cuid"));
        assertEquals(sdk.p(), params.getString("compass_random_token"));
        assertEquals(sdk.q(), params.getString("applovin_random_token"));
        // A blank user id drops cuid, leaving the two tokens and Post's own key.
        sdk.setUserId(" ");
        assertEquals("[applovin_random_token, compass_random_token, own]", keys(sdk));
        sdk.setUserId("user");
        // With dK and dM set false, cuid and compass_random_token both go even with a user id;
        // setting dO false as well leaves only "own".
        sdk.setSetting(b_2.dK, false);
        sdk.setSetting(b_2.dM, false);
        assertEquals("[applovin_random_token, own]", keys(sdk));
        sdk.setSetting(b_2.dO, false);
        assertEquals("[own]", keys(sdk));
    }

    @Test
    public void postGoesToTheTaskManager() throws Exception {
        p_2 sdk = new p_2();
        JSONObject body = new JSONObject().put("k", 1);
        // Both callback methods are empty, since only the queued request is checked, not any
        // response.
        new Post(sdk).a(body, new com.applovin.impl.sdk.network.b_2.c<JSONObject>() {
            public void a(JSONObject response, int code) { }
            public void a(int code, String message, JSONObject response) { }
        });
        // The fresh p_2 has no other tasks, so the posted request is the first task in M()'s list.
        c request = ((u_2<?>) sdk.M().getTasks().get(0)).getRequest();
        assertEquals("POST", request.getMethod());
        // assertSame requires the request to hold the body object passed in, not a copy of it.
        assertSame(body, request.getBody());
        assertTrue(request.getUrl().endsWith("/endpoint"));
        assertEquals(3, request.getRetries());
    }
}
