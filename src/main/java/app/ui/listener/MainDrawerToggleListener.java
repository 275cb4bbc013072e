package app.ui.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.res.id.ViewIds;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainDrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The check and both actions use the same drawer_layout and the same edge. Changing one
     * without the others makes them refer to different drawers.
     */
    @Override
    public final void onClick(View view) {
        // 8388611 is Gravity.START.
        if (((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).isDrawerOpen(8388611)) {
            ((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).closeDrawer(8388611);
        } else {
            ((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).openDrawer(8388611);
        }
    }
}
