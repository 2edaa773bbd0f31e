/*
 * Receives Xiaomi push callbacks, keeps the latest registration id, topic, alias, account and
 * accept-time window in instance fields, and logs a localized status line for each event. Command
 * results are matched by their command string. The first and second arguments are copied into the
 * fields only when resultCode is 0. Only a clicked notification with non-empty content is
 * forwarded to PushNotificationHelper, while arrived and pass-through messages only update topic
 * or alias and are logged.
 */
package com.drabetro.cloud.push.service

import android.content.Context
import android.text.TextUtils
import app.push.PushNotificationHelper
import app.push.vendor.XiaomiPushProvider
import com.drabetro.cloud.utils.LogUtils
import com.linker.hbyt.R
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XIAOMIPushMessageService : PushMessageReceiver() {
    /**
     * These fields hold the last successful values seen by this receiver instance and stay null
     * until a matching callback succeeds.
     */
    private var regId: String? = null
    private var topic: String? = null
    private var alias: String? = null
    private var account: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * Builds the permission list for the log line, for example ["A","B"] gives " A B "; a null or
     * empty array gives an empty string.
     */
    fun joinStrings(permissions: Array<String>?): String {
        if (permissions == null) {
            return ""
        }
        val length = permissions.size
        if (length == 0) {
            return ""
        }
        // The leading space separates the list from the "need permission" text it is appended to.
        var result = " "
        for (i in 0 until length) {
            result += permissions[i] + " "
        }
        return result
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onCommandResult is called. message === $message"
        )
        val command = message.command
        val arguments = message.commandArguments

        // Arguments are read by position with bounds checks, so a missing argument becomes null
        // instead of throwing; a one-element list gives cmdArg1 set and cmdArg2 null.
        val cmdArg1 = if (arguments != null && arguments.isNotEmpty()) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        var log: String
        if ("register" == command) {
            // A resultCode of 0 counts as success; any other value leaves the stored field
            // unchanged and logs the failure reason instead.
            if (message.resultCode == 0L) {
                regId = cmdArg1
                log = context.getString(R.string.register_success)
            } else {
                log = context.getString(R.string.register_fail)
            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                alias = cmdArg1
                log = context.getString(R.string.set_alias_success, cmdArg1)
            } else {
                log = context.getString(R.string.set_alias_fail, message.reason)
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                alias = cmdArg1
                log = context.getString(R.string.unset_alias_success, cmdArg1)
            } else {
                log = context.getString(R.string.unset_alias_fail, message.reason)
            }
        } else if ("set-account" == command) {
            if (message.resultCode == 0L) {
                account = cmdArg1
                log = context.getString(R.string.set_account_success, cmdArg1)
            } else {
                log = context.getString(R.string.set_account_fail, message.reason)
            }
        } else if ("unset-account" == command) {
            if (message.resultCode == 0L) {
                account = cmdArg1
                log = context.getString(R.string.unset_account_success, cmdArg1)
            } else {
                log = context.getString(R.string.unset_account_fail, message.reason)
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                topic = cmdArg1
                log = context.getString(R.string.subscribe_topic_success, cmdArg1)
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.reason)
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                topic = cmdArg1
                log = context.getString(R.string.unsubscribe_topic_success, cmdArg1)
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.reason)
            }
        } else if ("accept-time" == command) {
            // This command carries two arguments, stored as the start and end of the window and
            // both passed into the success string.
            if (message.resultCode == 0L) {
                startTime = cmdArg1
                endTime = cmdArg2
                log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2)
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.reason)
            }
        } else {
            // Commands not matched above fall through to logging the reason text carried by the
            // message.
            log = message.reason
        }
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onCommandResult is called. log === $log"
        )
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onReceiveRegisterResult is called. message === $message"
        )
        val command = message.command
        val arguments = message.commandArguments
        // Only the first argument is read, since the register branch stores just that value as
        // regId.
        val cmdArg1 = if (arguments != null && arguments.isNotEmpty()) arguments[0] else null
        var log: String
        // Same register handling as in onCommandResult, so either callback can set regId.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                regId = cmdArg1
                log = context.getString(R.string.register_success)
            } else {
                log = context.getString(R.string.register_fail)
            }
        } else {
            log = message.reason
        }
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onReceiveRegisterResult is called. log === $log"
        )
    }

    override fun onRequirePermissions(context: Context, permissions: Array<String>?) {
        // The superclass runs first so the SDK's default handling of the permission request
        // happens before logging.
        super.onRequirePermissions(context, permissions)
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onRequirePermissions is called. need permission" + joinStrings(permissions)
        )
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onNotificationMessageArrived is called. message === $message"
        )

        var log = context.getString(R.string.arrive_notification_message, message.content)
        // Topic takes precedence over alias: a non-empty topic leaves alias untouched, and alias
        // is only taken when the topic is empty.
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onNotificationMessageArrived is called. log === $log"
        )
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onNotificationMessageClicked is called. message ===$message"
        )

        val log = context.getString(R.string.click_notification_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        // Of the three message callbacks, only the click path raises a notification, and only when
        // the content is non-empty.
        if (!TextUtils.isEmpty(message.content)) PushNotificationHelper.sendNotification(
            context,
            message.content
        )
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onNotificationMessageArrived is called. log === $log"
        )
    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onReceivePassThroughMessage is called. message ===  $message"
        )
        // Pass-through content is only put into the log string; no notification is shown for it.
        val log = context.getString(R.string.recv_passthrough_message, message.content)
        if (!TextUtils.isEmpty(message.topic)) {
            topic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            alias = message.alias
        }
        LogUtils.debug(
            XiaomiPushProvider.tag,
            "onReceivePassThroughMessage is called. log === $log"
        )
    }
}
