package com.britetro.alwantv;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britetro.alwantv.model.Group;
import com.britetro.alwantv.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private LiveActivity screen;

    private void start(boolean activated) {
        AppData.editor.putBoolean("activated", activated).commit();
        screen = Robolectric.buildActivity(LiveActivity.class).setup().get();
    }

    private ListView list(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Object player() {
        return ReflectionHelpers.getField(screen, "player");
    }

    @Test
    public void startListsGroupsAndPlaysTheSavedChannel() {
        start(true);
        assertEquals("All channels", ((Group) list(R.id.package_list_view).getItemAtPosition(0)).getName());
        assertEquals(AppData.groups.size(), list(R.id.package_list_view).getCount());
        assertEquals(AppData.groups.get(1).getChannels().get(3), list(R.id.channel_list_view).getItemAtPosition(3));
        assertNotNull(player());
        assertEquals("001 News 24 News", text(R.id.channel_number) + " " + text(R.id.channel_name) + " "
                + text(R.id.channel_group));
    }

    @Test
    public void nothingPlaysWithoutActivation() {
        start(false);
        assertNull(player());
        assertEquals(View.GONE, screen.findViewById(R.id.channel_details_layout).getVisibility());
    }
}
