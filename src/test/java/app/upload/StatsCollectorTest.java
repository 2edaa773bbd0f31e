/*
 * Checks the stats collector's log lines as the CMS server receives them. Each line carries the
 * common fields. Location fields appear once a fix exists. Pending lines are sent together in
 * order. The module name is chosen from an app id. logged() looks through everything the server
 * has received for a line whose key holds the given value. Each test starts its own server so logs
 * do not mix.
 */
package app.upload;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.ctmediacloud.util.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class StatsCollectorTest {

    private CmsServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        server = CmsServer.start();
    }

    /** The log line the server got whose key has the value, once it has come. */
    private JSONObject logged(String key, String value) {
        JSONObject[] line = new JSONObject[1];
        settle(() -> {
            // The loop keeps overwriting, so the last matching line wins.
            for (JSONObject l : server.logs()) {
                if (value.equals(l.getString(key))) {
                    line[0] = l;
                }
            }
            return line[0] != null;
        });
        return line[0];
    }

    @Test
    public void eachLogCallSendsAJsonLineWithTheCommonFields() {
        // Signing in member 1001 makes each line carry that member_id.
        signIn("1001");
        // App id 210 gives module "broke", and the boolean true arrives as the string "true".
        StatsCollector.getInstance().logSearch(app, "search", "江滩夜景", "10702", "http://m.hbyt.example/s", "12", 210, true);

        JSONObject line = logged("key_word", "江滩夜景");
        assertEquals("search", line.getString("action"));
        assertEquals("broke", line.getString("module"));
        assertEquals("true", line.getString("isCollected"));
        assertEquals("1001", line.getString("member_id"));
        assertEquals("android", line.getString("from"));
        assertEquals(DeviceUtils.getDeviceId(app), line.getString("device_id"));
        assertEquals("10702", line.getString("site_id"));
        assertEquals("HBYT", line.getString("app_name"));
        assertEquals(ApiConfig.getApiUrl(), line.getString("base_url"));
        // With no location fix yet, longitude is sent as "-1".
        assertEquals("-1", line.getString("longitude"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The collector only learns a fix after LocationUtils has started listening and a network
        // fix has been simulated. The wait makes sure the fix has landed before logging.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationUtils.getInstance().location(app);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.3);
        shadowOf(locations).simulateLocation(fix);
        settle(() -> LocationUtils.getInstance().getLocation() != null);

        StatsCollector.getInstance().logList(app, "home", "定位之后");
        line = logged("title", "定位之后");
        assertEquals("list", line.getString("action"));
        // Coordinates arrive as strings, such as "114.3" and "30.59".
        assertEquals("114.3", line.getString("longitude"));
        assertEquals("30.59", line.getString("latitude"));
    }

    @Test
    public void pendingLinesGoTogetherJoinedByTheSeparator() {
        StatsCollector stats = StatsCollector.getInstance();
        // Each pending line already ends in "\n", which is the separator between lines in one
        // send.
        stats.pendingLogs.add("{\"action\":\"view\",\"title\":\"待发一\"}\n");
        stats.pendingLogs.add("{\"action\":\"view\",\"title\":\"待发二\"}\n");

        stats.sendLogs(app, true);

        // Sending empties the pending list, and the server records the two lines next to each
        // other, in the order they were added.
        assertTrue(stats.pendingLogs.isEmpty());
        JSONObject second = logged("title", "待发二");
        assertEquals(server.logs().indexOf(logged("title", "待发一")) + 1, server.logs().indexOf(second));
    }

    @Test
    public void moduleByAppId() {
        StatsCollector stats = StatsCollector.getInstance();
        assertEquals("broke", stats.moduleName(210));
        // Negative ids map to their own modules. An id with no mapping, such as 1, falls back to
        // "news".
        assertEquals("consult", stats.moduleName(-4));
        assertEquals("scan", stats.moduleName(-13));
        assertEquals("tv_broadcast", stats.moduleName(-6));
        assertEquals("poa", stats.moduleName(700));
        assertEquals("platform", stats.moduleName(308));
        assertEquals("news", stats.moduleName(1));
    }
}
