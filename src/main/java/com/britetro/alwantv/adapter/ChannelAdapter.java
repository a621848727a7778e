/*
 * Supplies one text row per channel of the given list, asking the shared PlaylistStore for
 * favourite and lock marks on every draw, so changed flags show at the next redraw.
 */
package com.britetro.alwantv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.alwantv.model.Channel;
import com.britetro.alwantv.util.AppData;

import java.util.List;
import java.util.Locale;

public class ChannelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Channel> channels;

    public ChannelAdapter(Context context, List<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // A row shows the channel's number and name, a star on a favourite and a lock on a locked one.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; the cast relies on simple_list_item_1 having a TextView as its
        // root.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Channel channel = getChannel(position);
        // Numbers are 1-based and padded to three digits, so position 4 shows "005  name"; the
        // English locale keeps the digits ASCII.
        row.setText(String.format(Locale.ENGLISH, "%03d  %s", position + 1, channel.getName()));
        // Flag 1 puts a star at the start and flag 2 a lock at the end; 0 empties that side,
        // clearing any icon left on a recycled row.
        row.setCompoundDrawablesWithIntrinsicBounds(
                AppData.playlistStore.hasFlag(channel, 1) ? android.R.drawable.btn_star_big_on : 0, 0,
                AppData.playlistStore.hasFlag(channel, 2) ? android.R.drawable.ic_lock_lock : 0, 0);
        return row;
    }
}
