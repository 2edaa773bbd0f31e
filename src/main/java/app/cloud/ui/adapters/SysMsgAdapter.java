/*
 * Shows system messages in a refreshable recycler list: onCreateItemViewHolder inflates one row
 * per item, and each MsgHolder looks up its three text views once and fills them in bindItem from
 * the item at its position.
 */
package app.cloud.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.linker.hbyt.R;

/**
 * The member's system messages: title, time and content of each.
 */
public class SysMsgAdapter extends BaseRecyclerViewAdapter<SysMsgListEntity.Data> {

    public SysMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout parameters from the
        // list while the recycler itself adds the view.
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_sys_msg, parent, false));
    }

    private class MsgHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private final TextView title;
        private final TextView time;
        private final TextView content;

        MsgHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row only sets text.
            title = itemView.findViewById(R.id.sys_msg_title);
            time = itemView.findViewById(R.id.sys_msg_time);
            content = itemView.findViewById(R.id.sys_msg_content);
        }

        @Override
        public void bindItem(int position) {
            SysMsgListEntity.Data item = getItem(position);
            title.setText(item.getTitle());
            // The created value is shown exactly as the entity gives it, with no date formatting
            // here.
            time.setText(item.getCreated());
            content.setText(item.getContent());
        }
    }
}
