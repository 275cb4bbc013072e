/*
 * Shows the purchase screen. It first resolves the stored preferences from the app component. It
 * then checks for a connected active network. Only when the device is online, a stored price is
 * present and no purchase is recorded does it replace the title with a formatted string that
 * carries the price and colours its tail. The buy button and back arrow then get listeners built
 * around this activity, and every view is fetched through an id-to-view cache that fills on first
 * use.
 */
package miku.twitter.tweet.twimate.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import app.res.id.ViewIds;
import app.prefs.AppPrefs;
import app.ui.listener.VipBuyClickListener;
import app.ui.listener.VipActivityFinishListener;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

public final class VipActivity extends BaseActivity {

    public AppPrefs userPrefs;

    @Override // BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            userPrefs = App.getAppComponent().settingsStoreProvider.get();
        } catch (Exception ignore) {
            // userPrefs stays unset
        }

        setContentView(R.layout.activity_vip);

        CharSequence price = userPrefs.getPurchasePrice();
        Context context = miku.twitter.tweet.twimate.App.Companion.getApp();
        // Stays false when the application context or the connectivity service is unavailable, so
        // the title keeps its layout text.
        boolean isOnline = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isOnline = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }

        if (isOnline && price.length() > 0 && !this.userPrefs.getAlReadyBuy()) {
            String format = String.format(getString(R.string.remove_ad_title), price);
            // The span starts at the length of the second title string and runs to the end of the
            // formatted text; with a 10-character prefix and an 18-character result, characters 10
            // to 17 are coloured.
            int start = getString(R.string.remove_ad_title2).length();
            int end = format.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            // Text inserted at either edge is not coloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor((Context) this, R.color.remove_ad_tv_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)getCachedView(ViewIds.vip_title)).setText(spannableStringBuilder);
        }

        ((Button)getCachedView(ViewIds.ad_buy_now)).setOnClickListener(new VipBuyClickListener(this));

        ((ImageView)getCachedView(ViewIds.toolbar_back)).setOnClickListener(new VipActivityFinishListener(this));
    }

    public HashMap viewCache;

    /**
     * Creates the map on first use; a null lookup result is stored but still counts as missing, so
     * findViewById runs again on the next call.
     */
    public View getCachedView(int v) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(v);
        if (view == null) {
            view = findViewById(v);
            viewCache.put(v, view);
        }
        return (View) view;
    }
}
