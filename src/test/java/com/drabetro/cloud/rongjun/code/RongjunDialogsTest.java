/*
 * Builds the module's dialogs on a plain activity and drives their buttons by clicks. The centre
 * and wide dialogs share one listener whose negative and positive callbacks append to a list, so
 * the order of reports can be checked. The veteran selection dialog takes a list of PersonAttr and
 * a Kotlin callback that receives the list on confirm.
 */
package com.drabetro.cloud.rongjun.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RongjunDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void centreAndWideDialogsShowWhatTheyAreGivenAndReportTheButtons() {
        List<String> clicks = new ArrayList<>();
        DialogUtils.OnAlertDialogListener listener = new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                clicks.add("one");
            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                clicks.add("two");
            }
        };
        // A null content and a null second label hide the content text, the second button and the
        // divider. That leaves one button, which reports as negative.
        Dialog centre = RongjunDialogs.createCenterDialog(activity, "标题", null, "知道了", null, listener);
        assertEquals(View.GONE, centre.findViewById(R.id.contentTV).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.twoBtn).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.lineView).getVisibility());
        centre.findViewById(R.id.oneBtn).performClick();
        assertFalse(centre.isShowing());

        Dialog wide = RongjunDialogs.createWideDialog(activity, null, "原因", "取消", "重新申请", listener);
        assertEquals(View.GONE, wide.findViewById(R.id.titleTV).getVisibility());
        assertEquals(Gravity.LEFT, ((TextView) wide.findViewById(R.id.contentTV)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The wide dialog's window is 80 percent of the screen width, cast down to an int, so a
        // 1081-pixel screen gives 864.
        assertEquals((int) (DeviceUtils2.getScreenWidth(activity) * 0.8), wide.getWindow().getAttributes().width);
        wide.findViewById(R.id.twoBtn).performClick();
        assertFalse(wide.isShowing());
        // One click on each dialog gives exactly two reports, negative first, and each click also
        // dismisses its dialog.
        assertEquals(List.of("one", "two"), clicks);
    }

    @Test
    public void veteranSelectHandsBackTheChoices() {
        List<PersonAttr> attrs = new ArrayList<>(List.of(new PersonAttr("退役军人", false), new PersonAttr("军属", true)));
        List<List<PersonAttr>> confirmed = new ArrayList<>();
        Dialog dialog = RongjunDialogs.factory.createVeteranSelectDialog(activity, attrs, list -> {
            confirmed.add(list);
            // The callback is a Kotlin function type, so the Java lambda must return
            // kotlin.Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        // Measuring and laying out the list in a 720 by 720 area makes the RecyclerView create the
        // row views that getChildAt reads.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 720, 720);
        CheckBox first = recyclerView.getChildAt(0).findViewById(R.id.checkBox);
        assertEquals("退役军人", first.getText().toString());
        assertTrue(((CheckBox) recyclerView.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        first.performClick();
        dialog.findViewById(R.id.certainTV).performClick();
        assertTrue(confirmed.get(0).get(0).getSelected());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRowBoundToAnotherAttributeLeavesTheFormerOnesChoiceAlone() {
        List<PersonAttr> attrs = new ArrayList<>(List.of(new PersonAttr("退役军人", false), new PersonAttr("军属", false)));
        Dialog dialog = RongjunDialogs.factory.createVeteranSelectDialog(activity, attrs, list -> kotlin.Unit.INSTANCE);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 720, 720);
        ((PersonAttrAdapter) recyclerView.getAdapter()).setList(List.of(new PersonAttr("烈属", true), new PersonAttr("其他", true)));
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 720, 720);
        assertTrue(((CheckBox) recyclerView.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        assertFalse(attrs.get(0).getSelected() || attrs.get(1).getSelected());
    }
}
