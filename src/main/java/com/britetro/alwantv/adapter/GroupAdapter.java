/*
 * Supplies one text row per group, asking the shared PlaylistStore on every draw whether the group
 * is locked.
 */
package com.britetro.alwantv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britetro.alwantv.model.Group;
import com.britetro.alwantv.util.AppData;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<Group> groups;

    public GroupAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    public Group getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // A row shows the group's name, and a lock on a locked group.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row the list's layout params
        // and lets the list add it itself.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        Group group = getGroup(position);
        row.setText(group.getName());
        // Only the end slot can show the lock; 0 for an unlocked group removes a lock icon that a
        // recycled row may still carry.
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                AppData.playlistStore.isGroupLocked(group) ? android.R.drawable.ic_lock_lock : 0, 0);
        return row;
    }
}
