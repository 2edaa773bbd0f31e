package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.home.adapter.ChannelEditAdapter;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.OnChannelEditListener;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor of a menu's launcher: the menu's channels in a grid, the first fixed and the "more" cell last,
 * the channel shown in the theme colour. A long press or 编辑 turns edit mode on: a channel long-pressed is put where
 * the next tap is; a channel's delete mark moves it to the other channels below, from where a tap adds it back. Out
 * of edit mode a tap on a channel closes the editor on it. Closing hands the listener the edited channels (when they
 * changed) and the one to show.
 */
public class ChannelEditDialog extends Dialog implements OnChannelEditListener {

    public interface OnChannelsEditedListener {
        /** channels: the edited channels, null when unchanged; position: the channel to show. */
        void onChannelsEdited(List<MenuChildEntity> channels, int position);
    }

    private final ChannelEditAdapter adapter;
    private final List<MenuChildEntity> others = new ArrayList<>();
    private final ArrayAdapter<String> othersAdapter;
    private final TextView modeView;
    private boolean editing;
    private int picked = -1;
    private int tapped = -1;

    public ChannelEditDialog(Context context, List<MenuChildEntity> channels, MenuChildEntity current,
                             OnChannelsEditedListener listener) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.dialog_channel_edit);
        List<MenuChildEntity> items = new ArrayList<>(channels);
        MenuChildEntity more = new MenuChildEntity();
        more.setMenuid(-1);
        items.add(more);
        adapter = new ChannelEditAdapter(context, items);
        adapter.setCurrentItem(current);
        adapter.setSuppressSelect(true);
        adapter.setListener(this);
        GridView grid = findViewById(R.id.channel_grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener((parent, view, position, id) -> {
            adapter.onEditModeChanged(true);
            picked = position > 0 && position < adapter.getCount() - 1 ? position : -1;
            return true;
        });
        grid.setOnItemClickListener((parent, view, position, id) -> onChannel(position));
        modeView = findViewById(R.id.channel_edit_mode);
        modeView.setOnClickListener(v -> setEditing(!editing));
        findViewById(R.id.channel_edit_close).setOnClickListener(v -> dismiss());
        othersAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        GridView othersView = findViewById(R.id.channel_others);
        othersView.setAdapter(othersAdapter);
        othersView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.addItem(adapter.getCount() - 1, others.remove(position));
            othersAdapter.remove(othersAdapter.getItem(position));
        });
        setOnDismissListener(dialog -> listener.onChannelsEdited(adapter.isChanged() ? adapter.getItemsWithoutLast() : null,
                tapped >= 0 ? tapped : adapter.getCurrentItem().getPosition()));
    }

    private void onChannel(int position) {
        boolean channel = position > 0 && position < adapter.getCount() - 1;
        if (editing && picked >= 0 && channel && position != picked) {
            adapter.moveItem(picked, position);
            picked = -1;
        } else if (!editing && position < adapter.getCount() - 1) {
            tapped = position;
            dismiss();
        }
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        picked = -1;
        adapter.setEditing(editing);
        modeView.setText(editing ? R.string.channel_edit_done : R.string.channel_edit);
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        setEditing(editing);
    }

    @Override
    public void onItemDeleted(MenuChildEntity item) {
        others.add(item);
        othersAdapter.add(item.getName());
    }
}
