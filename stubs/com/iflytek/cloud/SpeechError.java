// Stand-in for iFlytek MSC's SpeechError: what a failed synthesis reports to onCompleted (null when all went well).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
