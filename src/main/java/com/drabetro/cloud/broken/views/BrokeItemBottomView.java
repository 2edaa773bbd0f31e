/*
 * Inflates its layout and finds its three text views once in the constructor; a row binder then
 * calls bindData for each report. bindData sets the status and topic visibility and the time text
 * again on every call, so a reused row keeps nothing visible from the report it showed before.
 */
package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.linker.hbyt.R;

import app.broke.items.BrokeStatusBinder;

/**
 * The foot of a report in the list: its status (where the module's settings show it), its topic (unless hidden) and
 * when it was sent.
 */
public class BrokeItemBottomView extends LinearLayout {

    private final TextView statusView;
    private final TextView topicView;
    private final TextView timeView;

    public BrokeItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.broke_item_bottom_view, this);
        statusView = findViewById(R.id.broke_item_status);
        topicView = findViewById(R.id.broke_item_topic);
        timeView = findViewById(R.id.broke_item_time);
    }

    public void bindData(BrokeItem item, NewsBrokeSettingItem settings, boolean topicHide) {
        // A null settings object hides the status, just as show_status false does.
        boolean showStatus = settings != null && settings.isShow_status();
        statusView.setVisibility(showStatus ? VISIBLE : GONE);
        if (showStatus) {
            // Styling runs only when the status shows, so a hidden status never reaches the
            // binder.
            BrokeStatusBinder.applyStatusStyle(getContext(), item.getStatus(), statusView, false);
        }
        boolean showTopic = !topicHide && !TextUtils.isEmpty(item.getTopic_name());
        topicView.setVisibility(showTopic ? VISIBLE : GONE);
        // The text is cleared when hidden so the row keeps no old topic; a topic "flood" shows as
        // "#flood#".
        topicView.setText(showTopic ? "#" + item.getTopic_name() + "#" : "");
        timeView.setText(item.getCreated());
    }
}
