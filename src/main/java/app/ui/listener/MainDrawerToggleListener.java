/*
 * Menu-button handler that toggles MainActivity's drawer at the start edge, closing it if open and
 * opening it otherwise.
 */
package app.ui.listener;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.res.id.ViewIds;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;

public final class MainDrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Gravity.START follows layout direction, so this is the left drawer in left-to-right
        // locales and the right one in right-to-left ones; each branch looks the layout up again
        // through findCachedView.
        if (((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).isDrawerOpen(Gravity.START)) {
            ((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).closeDrawer(Gravity.START);
        } else {
            ((DrawerLayout) this.activity.findCachedView(ViewIds.drawer_layout)).openDrawer(Gravity.START);
        }
    }
}
