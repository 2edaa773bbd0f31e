/*
 * Checks which modules the share panel lists, and in what order, as decided by the constructor
 * arguments and by two stored preferences. It also checks that the collect module shows the
 * collected state. Modules are compared by the type number of each adapter item. The preferences
 * are written through XmlUtils, and @After writes back a four-entry share list and an empty
 * config.
 */
package app.home.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.ShareModuleEntity;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects each item's type in adapter order, so an assertion checks both membership and
     * order.
     */
    private static List<Integer> types(ShareAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.add(((ShareModuleEntity) adapter.getItem(i)).type);
        }
        return types;
    }

    @Test
    public void panelShowsTheModulesTheTemplateAndShareTypeAllow() {
        // The default panel has types 1–6 and 10. With (true, 1), 7 and 8 are added. With (false,
        // -15), type 5 drops out.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 10), types(new ShareAdapter(context)));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 10), types(new ShareAdapter(context, true, 1)));
        assertEquals(List.of(1, 2, 3, 4, 6, 10), types(new ShareAdapter(context, false, -15)));

        // A two-entry share_config plus a config with feedbackType "disable" cut the default panel
        // down to 1, 3 and 6.
        XmlUtils.getInstance(context).saveKey("share_config", "WeixiSession,SinaWeibo");
        XmlUtils.getInstance(context).saveKey("splash_start", "{\"config\":{\"feedbackType\":\"disable\"}}");
        assertEquals(List.of(1, 3, 6), types(new ShareAdapter(context)));
    }

    @After
    public void restoreTemplate() {
        XmlUtils.getInstance(context).saveKey("share_config", "WeixiSession,WeixiTimeline,SinaWeibo,QQ");
        XmlUtils.getInstance(context).saveKey("splash_start", "{\"config\":{}}");
    }

    @Test
    public void collectModuleShowsTheCollectedState() {
        // The (true, 0) arguments make type 7 present, which the lookup by indexOf(7) below
        // depends on.
        ShareAdapter adapter = new ShareAdapter(context, true, 0);
        adapter.setCollected(true);
        TextView icon = adapter.getView(types(adapter).indexOf(7), null, new FrameLayout(context)).findViewById(R.id.share_image);
        // Once marked collected, the module's icon text reads as a filled star.
        assertEquals("★", icon.getText().toString());
    }
}
