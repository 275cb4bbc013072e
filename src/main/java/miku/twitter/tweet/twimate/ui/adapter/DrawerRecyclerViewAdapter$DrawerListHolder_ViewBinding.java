/*
 * Fills a drawer row holder's five view fields from its item view by resource id, each through
 * ButterKnife's findRequiredViewAsType, which throws with the quoted field name when the view is
 * absent or not of the given type.
 */
package miku.twitter.tweet.twimate.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding implements Unbinder {
    public DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding(DrawerRecyclerViewAdapter.DrawerListHolder followerListHolder, View view) {
        followerListHolder.menuImage = Utils.findRequiredViewAsType(view, R.id.menu_image, "field 'menuImage'", ImageView.class);
        followerListHolder.imgSelectBg = Utils.findRequiredViewAsType(view, R.id.img_select_bg, "field 'imgSelectBg'", ImageView.class);
        followerListHolder.menuTitle = Utils.findRequiredViewAsType(view, R.id.menu_title, "field 'menuTitle'", TextView.class);
        followerListHolder.menuArrow = Utils.findRequiredViewAsType(view, R.id.left_drawer_arrow, "field 'menuArrow'", ImageView.class);
        followerListHolder.MenuSwitch = Utils.findRequiredViewAsType(view, R.id.left_drawer_tog, "field 'MenuSwitch'", Switch.class);
    }

    /**
     * Clears nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
