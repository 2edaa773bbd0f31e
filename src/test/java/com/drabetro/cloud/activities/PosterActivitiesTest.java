/*
 * Tests the two poster screens, CjyPosterActivity and PosterActivity, each opened with a
 * NewsDetailEntity whose share image is served by CmsServer. The first loads the picture, saves it
 * to the gallery and offers a share panel in a dialog. PosterActivity has a share grid whose last
 * entry saves instead of sharing, plus a close button. types lists each entry's type code so a
 * panel's set and order are compared at once, and savedToGallery checks the media insert and the
 * success toast.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class PosterActivitiesTest {

    private NewsDetailEntity poster;

    @Before
    public void startServer() throws Exception {
        // A new entity is made for each test, so the missing-picture test can swap the share image
        // without affecting the others.
        poster = new NewsDetailEntity();
        poster.setShare_image(CmsServer.start().picUrl("cover.jpg"));
        poster.setShare_url("https://m.newsapp.example/content/5001");
    }

    private <T extends Activity> T open(Class<T> screen) {
        // The entity travels as the "entity" extra. setup runs the screen through create, start
        // and resume before any view is read.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("entity", poster)).setup().get();
    }

    private static List<Integer> types(ListAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.add(((ShareModuleEntity) adapter.getItem(i)).type);
        }
        return types;
    }

    private static void savedToGallery(int times) {
        // Waits for exactly that many recorded inserts, since the count is not reset within a
        // test, then checks that the latest one went to the external images table.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size() == times);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(times - 1).getUri());
        settle(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cjyPosterShowsSavesAndSharesThePicture() {
        CjyPosterActivity activity = open(CjyPosterActivity.class);
        ImageView image = activity.findViewById(R.id.poster_image);
        settle(() -> image.getDrawable() != null);

        activity.findViewById(R.id.save_layout).performClick();
        savedToGallery(1);

        activity.findViewById(R.id.share_layout).performClick();
        GridView panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        assertEquals(List.of(1, 2, 3, 4, 6, 10), types(panel.getAdapter()));
        // The toast is reset first, so the success toast must come from this share and not an
        // earlier one.
        ShadowToast.reset();
        // A null view is enough because the item is chosen by position; entry 0 has type 1.
        panel.performItemClick(null, 0, 0);
        settle(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterGridSharesToEachPlatformOrSaves() {
        PosterActivity activity = open(PosterActivity.class);
        GridView grid = activity.findViewById(R.id.poster_share_gridview);
        assertEquals(List.of(1, 2, 3, 9), types(grid.getAdapter()));
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            // Each of the first three entries, types 1, 2 and 3, must end in its own success
            // toast.
            grid.performItemClick(null, i, i);
            settle(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The fourth entry, type 9, saves the poster to the gallery instead of sharing it.
        grid.performItemClick(null, 3, 3);
        savedToGallery(1);
        activity.findViewById(R.id.poster_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cjyPosterTellsWhenItsPictureIsntThereToSave() throws Exception {
        // CmsServer.start is called again only to build a URL for a picture that is not there, so
        // the save fails.
        poster.setShare_image(CmsServer.start().picUrl("missing.jpg"));
        CjyPosterActivity activity = open(CjyPosterActivity.class);
        activity.findViewById(R.id.save_layout).performClick();
        settle(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // No insert is recorded, so a failed download writes nothing to the gallery.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().isEmpty());
    }
}
