package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cms.standin.CmsServer;
import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.zt.player.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.Map;

/**
 * The start command (README): starts the CMS stand-in, opens one screen under Robolectric (another than the launcher after
 * the launcher, where the app starts), prints the texts it shows and saves a screenshot.
 * -Dactivity=class name (the launcher by default), -Dextra.NAME=value (String), -Dextra.NAME:int|long|boolean=value,
 * -Dextra.NAME:class name=JSON (a Serializable entity of that class),
 * -Dmember=id signs that member in (AccountUtils), -Dpref.KEY=value saves a preference (XmlUtils), -Dscreenshot=file (target/screen.png by default), -Dwait=milliseconds to let the screen load (1500 by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CmsServer.start();
        // The member is signed in before any screen is built, so the first screen already sees the
        // account.
        if (System.getProperty("member") != null) {
            AccountEntity member = new AccountEntity();
            member.setMemberid(System.getProperty("member"));
            AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("activity", HomeAppFiveActivity.class.getName())));
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            // Preferences are saved in the same pass, before any activity is created.
            if (key.startsWith("pref.")) {
                XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(key.substring(5), e.getValue().toString());
            }
            if (!key.startsWith("extra.")) {
                continue;
            }
            // "extra.count:int" gives the name "count" and the type "int". Without a colon the
            // type is "", and the value goes as a String.
            String[] nameType = key.substring(6).split(":");
            String value = e.getValue().toString();
            String type = nameType.length > 1 ? nameType[1] : "";
            if (type.equals("int")) {
                intent.putExtra(nameType[0], Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(nameType[0], Long.parseLong(value));
            } else if (type.equals("boolean")) {
                intent.putExtra(nameType[0], Boolean.parseBoolean(value));
            } else if (type.contains(".")) {
                intent.putExtra(nameType[0], (Serializable) JSON.parseObject(value, Class.forName(type)));
            } else {
                intent.putExtra(nameType[0], value);
            }
        }
        // Any other screen opens only after the launcher has been set up and run for 500 ms.
        if (!intent.getComponent().getClassName().equals(HomeAppFiveActivity.class.getName())) {
            Robolectric.buildActivity(HomeAppFiveActivity.class).setup(); // the app starts at its launcher (which keeps the ask key)
            run(500);
        }
        // The class is taken back from the intent, so -Dactivity decides which screen is built.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        run(Long.parseLong(System.getProperty("wait", "1500")));

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " shows:");
        printTexts(decor);
        // The xhdpi qualifier is 2x, so the 360×640 dp screen gives a 720×1280 px bitmap. A
        // zero-sized decor would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /** Lets the screens run for that many milliseconds, their clock running as the wait does. */
    private static void run(long ms) throws InterruptedException {
        // The do-while idles at least once. The main looper's clock and real time advance together
        // in 50 ms steps, so 1500 ms is about 30 steps.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private static void printTexts(View view) {
        // Hidden or off-screen views are skipped together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
