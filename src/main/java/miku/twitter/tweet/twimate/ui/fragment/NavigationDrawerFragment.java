/*
 * Builds the navigation drawer menu and routes its row selections. View creation sets up a
 * vertical RecyclerView with a DrawerRecyclerViewAdapter that reports back to this fragment. Once
 * the activity exists, it is cast to MainActivity, and setupDrawer pads the drawer above the
 * navigation bar and attaches an ActionBarDrawerToggle bound to the toolbar. Row selections by
 * position then close the drawer and, through tasks delayed 200 ms on the drawer layout, open the
 * VIP, how-to or settings screen or show a share dialog.
 */
package miku.twitter.tweet.twimate.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBarDrawerToggle;

import app.rating.CommonDialog;
import app.analytics.Analytics;
import app.ui.listener2.ShareAppDialogListener;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.activity.HowToActivity;
import miku.twitter.tweet.twimate.ui.activity.MainActivity;
import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;
import miku.twitter.tweet.twimate.ui.activity.VipActivity;
import miku.twitter.tweet.twimate.ui.adapter.DrawerRecyclerViewAdapter;

/**
 * Fragment for managing drawer events and displays RecyclerView for drawer menu
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener, DrawerRecyclerViewAdapter.DrawerItemListener {

    public DrawerRecyclerViewAdapter drawerAdapter;
    public RecyclerView drawerRecyclerView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public MainActivity mainActivity;

    public NavigationDrawerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so its fields persist while its
        // views are recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerRecyclerView = view.findViewById(R.id.drawer_recycle);
        // mainActivity is still null here because it is assigned in onActivityCreated; the
        // adapter's constructor only keeps the listener.
        drawerAdapter = new DrawerRecyclerViewAdapter(mainActivity, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerRecyclerView.setLayoutManager(mLayoutManager);
        drawerRecyclerView.setAdapter(drawerAdapter);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before setupDrawer, which reads mainActivity for the drawer layout and
        // the toggle.
        mainActivity = (MainActivity) getActivity();
        setupDrawer();
    }

    public void setupDrawer() {
        drawerLayout = mainActivity.findViewById(R.id.drawer_layout);
        drawerLayout.setFocusableInTouchMode(false);
        View drawerView = getView().findViewById(R.id.left_drawer);

        Context context = getActivity();

        // Real metrics give the full display height, system bar areas included.
        Point p = new Point();
        {
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getRealMetrics(dm);
            p.x = dm.widthPixels;
            p.y = dm.heightPixels;
        }

        int mSize = p.y;

        // getSize reports the usable height without the navigation bar. If it fails or no display
        // is found, y stays 0 and the padding becomes the full real height. For example, a real
        // height of 2340 and a usable height of 2210 leave 130 px.
        Point mSizePoint = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(mSizePoint);
                }
            }

        } catch (Exception ignore) {
        }

        mSize -= mSizePoint.y; // 导航栏高度

        // 导航栏高度
        drawerView.setPadding(drawerView.getPaddingLeft(),
                drawerView.getPaddingTop(),
                drawerView.getPaddingRight(),
                mSize);

        // The toolbar comes from getActivity() at call time, while the activity argument is the
        // field set in onActivityCreated; both refer to the same activity here.
        drawerToggle = new ActionBarDrawerToggle(
                mainActivity,
                drawerLayout,
                getMainActivity().getToolbar(),
                R.string.app_name,
                R.string.app_name) {

            // onDrawerClosed refreshes the options menu; onDrawerOpened does nothing.
            @Override
            public void onDrawerClosed(View Pos) {
                mainActivity.supportInvalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View Pos) {
            }
        };
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Registering the toggle lets it follow the drawer's slide and open state, so its
        // indicator animates with the drawer.
        drawerLayout.addDrawerListener(drawerToggle);           // Drawer Listener set to the Drawer toggle
        // turn the toggle's indicator on, matching the drawer's open state
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    public final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Positions follow the adapter's array order: 0 is remove ads, 1 is how to download, 2 is
     * share and 3 is settings. The closing order differs by case. Cases 0 and 2 close the drawer
     * inside the delayed task, and case 1 starts its screen before closing. Case 3 closes at once
     * and starts settings after the delay.
     */
    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                drawerLayout.postDelayed(() -> {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    // The extra carries the key reason with the value sidebar to the VIP screen.
                    startActivity(new Intent(getMainActivity(), VipActivity.class).putExtra("reason", "sidebar"));
                }, 200);
                break;

            case 1: {

                drawerLayout.postDelayed(() -> {
                    startActivity(new Intent(getMainActivity(), HowToActivity.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }, 200);
            }
            break;

            case 2: {
                drawerLayout.postDelayed(() -> {

                    // Dialog fields are set before show; hideNegative false keeps the later
                    // button, and the listener receives this fragment.
                    CommonDialog sd = new CommonDialog(mainActivity);

                    sd.title = getString(R.string.share_app);
                    sd.subtitle = getString(R.string.share_friend_content);
                    sd.negativeText = getString(R.string.later);
                    sd.positiveText = getString(R.string.share_now);
                    sd.hideNegative = false;

                    sd.listener = new ShareAppDialogListener(this);
                    sd.show();

                    // Logged with no parameters each time the dialog is shown.
                    Analytics.getInstance().logEvent("shareapp_popup_show", null);
                    drawerLayout.closeDrawer(GravityCompat.START);

                }, 200);
            }

            break;


            case 3:
                drawerLayout.closeDrawer(GravityCompat.START);
                drawerLayout.postDelayed(() -> startActivity(new Intent(getMainActivity(), NewSettingsActivity.class)), 200);
                break;

            case 4:
                drawerLayout.closeDrawer(GravityCompat.START);
                drawerLayout.postDelayed(() -> {
                }, 200);
                break;

            case 5:
                drawerLayout.closeDrawer(GravityCompat.START);
                drawerLayout.postDelayed(() -> {
                }, 200);
                break;
        }
    }

    @Override
    public void onDarkModeToggled(boolean status) {

    }
}
