/*
 * Supplies the rows of the navigation drawer from two parallel arrays of title and icon resources.
 * The remove-ads row is hidden once the app reports its preference as set, and is tinted
 * otherwise. Each row click passes its position to the DrawerItemListener and then rebinds every
 * row, and each switch change forwards its checked state to the same listener.
 */
package miku.twitter.tweet.twimate.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class DrawerRecyclerViewAdapter extends RecyclerView.Adapter {
    public DrawerItemListener listener;

    public interface DrawerItemListener {
        void onItemSelected(int position);

        void onDarkModeToggled(boolean status);
    }

    public static class DrawerListHolder extends RecyclerView.ViewHolder {

        @SuppressLint("NonConstantResourceId")
        public ImageView menuImage;

        public ImageView imgSelectBg;

        public TextView menuTitle;

        public ImageView menuArrow;

        public Switch MenuSwitch;

        /**
         * Holds the title colours as inflated, before any bind changes them, so rows other than
         * the VIP one can be restored when holders are reused.
         */
        public ColorStateList titleColors;

        public DrawerListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titleColors = menuTitle.getTextColors();
        }
    }

    /**
     * Index i of menuTitles pairs with index i of menuIcons; the row count comes from menuIcons,
     * so both arrays must keep the same length and order.
     */
    public int[] menuTitles = {R.string.remove_ads, R.string.how_to_download, R.string.share_app, R.string.settings};
    public int[] menuIcons = {R.drawable.ic_vip_yellow,R.drawable.ic_how_to_download ,R.drawable.ic_share_black, R.drawable.ic_setting_black};

    public DrawerRecyclerViewAdapter(Activity activity, DrawerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DrawerListHolder holder = (DrawerListHolder) viewHolder;
        // The VIP row is matched by its icon, not its position, and is collapsed once
        // App.requireInstance().isPreferenceSet() returns true.
        if (App.requireInstance().isPreferenceSet() && this.menuIcons[position] == R.drawable.ic_vip_yellow) {
            // GONE removes the row's space as well as hiding its content.
            holder.itemView.setVisibility(View.GONE);
        } else {
            // A reused holder may have been the hidden VIP row or shown its colour.
            holder.itemView.setVisibility(View.VISIBLE);

            if (this.menuIcons[position] == R.drawable.ic_vip_yellow) {
                Context context = App.requireInstance();

                holder.menuTitle.setTextColor(ContextCompat.getColor(context, R.color.remove_ad_tv_color));
            } else {
                holder.menuTitle.setTextColor(holder.titleColors);
            }

            holder.menuTitle.setText(menuTitles[position]);
            holder.menuImage.setImageResource(menuIcons[position]);

            // Captures the bound position; notifyDataSetChanged then rebinds all rows, so the VIP
            // row's visibility follows any preference the listener changed.
            holder.itemView.setOnClickListener(v -> {
                listener.onItemSelected(position);
                notifyDataSetChanged();
            });

            if (menuIcons[position] == R.drawable.ic_dark_mode_black) {
                holder.menuArrow.setVisibility(View.GONE);
                holder.MenuSwitch.setVisibility(View.VISIBLE);
            }

            // Set again on every bind, replacing any listener left from a previous position of a
            // reused holder.
            holder.MenuSwitch.setOnCheckedChangeListener((compoundButton, b) -> listener.onDarkModeToggled(b));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach false gives the row its layout parameters while leaving
        // attachment to RecyclerView.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleview_item, viewGroup, false);
        return new DrawerListHolder(v);
    }

    @Override
    public int getItemCount() {
        return menuIcons.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
