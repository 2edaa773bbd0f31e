/*
 * Detects shakes from accelerometer readings and reports them to the page as JSON bridge messages.
 * toggleListening registers or unregisters this listener with SensorManager. When any axis goes
 * past the threshold while no shake is active, onSensorChanged posts a "start" status, vibrates
 * for one second, and starts a thread that waits one second and then posts "stop" on the UI
 * thread. The shaking flag blocks a second start during that window, and each status reaches the
 * handler as a what=200 message holding the JSON string.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkShakeEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

@SuppressLint("HandlerLeak")
public class ShakeListener implements SensorEventListener {

    // 摇一摇参照
    private static final int speed = 17;
    // 传感器管理器
    private SensorManager sensorManager = null;
    // 震动器
    private Vibrator vibrator = null;
    private Activity activity;
    private Handler handler;
    /**
     * True from the moment a start is posted until the delayed stop runnable clears it on the UI
     * thread.
     */
    private boolean shaking;
    private boolean listening = false;

    public ShakeListener(Activity activity, Handler handler) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.handler = handler;
    }

    /**
     * 向前端回传摇一摇状态（开始/停止）。
     */
    private void sendShakeStatus(String status) {
        // Builds {method "shakeEnable", data {status}}. A serialization failure is only logged,
        // and no message is sent.
        JsSdkEntity jsSdkEntity = new JsSdkEntity();
        jsSdkEntity.setMethod("shakeEnable");
        JsSdkShakeEntity entity = new JsSdkShakeEntity();
        entity.setStatus(status);
        jsSdkEntity.setData(entity);
        try {
            String jsonString = FastJsonTools.createJsonString(jsSdkEntity);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = jsonString;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始 or 关闭监听
     */
    public void toggleListening() {
        // Each call flips the state, so callers must keep track of whether listening is currently
        // on or off.
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        } else {
            listening = true;
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Example: values (3, 18.5, 9.8) trigger a start, because |18.5| > 17, but only while
            // shaking is false. Readings from any other sensor type are ignored.
            if ((Math.abs(values[0]) > speed || Math.abs(values[1]) > speed || Math.abs(values[2]) > speed) && !shaking) {
                //摇一摇开始了
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        sendShakeStatus("start");
                    }
                });
                // Set right after posting "start", so readings that arrive during the next second
                // do not start a second shake.
                shaking = true;
                // 震动器服务
                vibrator.vibrate(1000);
                // The one-second sleep matches the vibration. The "stop" status is sent before
                // shaking is cleared, and both happen in the same UI-thread runnable.
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                sendShakeStatus("stop");
                                shaking = false;
                            }
                        });
                    }
                };
                thread.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
