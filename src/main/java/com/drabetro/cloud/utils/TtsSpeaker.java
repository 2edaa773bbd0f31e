/*
 * Reads long text aloud with the iFlytek SpeechSynthesizer by splitting it into segments of at
 * most maxSegmentLength and speaking them one by one. setText stores the segments, and
 * speakNextSegment starts the current segment and advances segmentIndex. The listener's
 * onCompleted chains to the next segment until isAllSegmentsDone, then sets finished and posts a
 * PlaybackEvent on EventBus. The expected order is construct, setText, speakNextSegment, then
 * pause, resume or stop as needed.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Bundle;

import com.drabetro.common.PlaybackEvent;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 封装TTS工具
 *
 */
public class TtsSpeaker {
    /**
     * Stays null if createSynthesizer fails; every method that uses it checks for null first.
     */
    private SpeechSynthesizer synthesizer;

    /**
     * Set when a segment starts and cleared only by stop, so it stays true across pauses, which is
     * what resume relies on.
     */
    private boolean speaking = false;

    /**
     * Tracks whether audio is running now: pause clears it, while resume and the start of a
     * segment set it.
     */
    private boolean playing = false;

    /**
     * 播放完毕的vars
     */
    private boolean finished = false;

    private List<String> segments = new ArrayList<>();
    /**
     * 当前朗读到第几段
     */
    private int segmentIndex = 0;

    /**
     * 最长一段的字数
     */
    public static int maxSegmentLength = 500;

    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onSpeakResumed() {

        }

        // Worked case with 3 segments: indices 0, 1 and 2 are started, segmentIndex reaches 3, and
        // the next completion marks the text finished.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (isAllSegmentsDone()) {
                playing = false;
                finished = true;
                EventBus.getDefault().post(new PlaybackEvent(3, 102));
                return;
            }

            speakNextSegment();
            playing = true;

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    public boolean isFinished() {
        return finished;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isAllSegmentsDone() {
        return segments == null || segmentIndex >= segments.size();
    }

    /**
     * After stopping, the engine is destroyed, the speaking and playing flags are cleared and the
     * index rewinds to 0; finished is left as it was.
     */
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();

            synthesizer.destroy();

            speaking = false;
            playing = false;
        }
        resetIndex();
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            playing = false;
        }
    }

    public void resetIndex() {
        segmentIndex = 0;
    }

    /**
     * Resumes only when a segment has been started, so calling it before any speech does nothing.
     */
    public void resume() {
        if (synthesizer != null && speaking) {
            synthesizer.resumeSpeaking();
            playing = true;
        }
    }

    public TtsSpeaker(Context context) {
        initSynthesizer(context);
    }

    /**
     * Creates the utility and the synthesizer, then sets the cloud engine, the xiaoyu voice,
     * mid-scale speed, pitch and volume, and the stream type. All parameters are skipped when no
     * synthesizer was created.
     */
    public void initSynthesizer(Context context) {
        //初始化语音引擎
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);

        if (synthesizer == null) return;
        //设置引擎类型
        synthesizer.setParameter("engine_type", "cloud");
        //设置发音人
        synthesizer.setParameter("voice_name", "xiaoyu");
        //设置合成语速
        synthesizer.setParameter("speed", "50");
        //设置合成音调
        synthesizer.setParameter("pitch", "50");
        //设置合成音量
        synthesizer.setParameter("volume", "50");
        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
    }

    /**
     * Replaces the segments but keeps segmentIndex, so callers reusing an instance should call
     * resetIndex or stop before speaking new text.
     */
    public void setText(String text) {
        segments = StringUtils.splitStringToList(text, maxSegmentLength);
    }

    public void speakNextSegment() {
        // Returns without speaking when there is no engine or no segment. An empty segment also
        // returns without advancing the index.
        if (synthesizer == null || segments == null || segments.size() <= 0) return;
        if (StringUtils.isEmpty(segments.get(segmentIndex))) {
            return;
        }

        // startSpeaking's result code is only logged; the flags are set whatever it returns.
        int code = synthesizer.startSpeaking(segments.get(segmentIndex), listener);
        speaking = true;
        playing = true;
        finished = false;
        LogUtils.error("speech", "code=" + code);

        // Advancing after the start means onCompleted's isAllSegmentsDone compares the count of
        // segments already started with the total.
        segmentIndex++;
    }
}
