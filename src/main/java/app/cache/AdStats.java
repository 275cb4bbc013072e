/*
 * Stores per-ad-platform show and click counters as longs in the shared app preferences, through a
 * lazily created process-wide instance. Callers build a key with clickNumKey or showNumKey and
 * pass it to getCount or setCount.
 */
package app.cache;

import android.text.TextUtils;

import miku.ads.platform.AdPlatform;
import miku.ads.platform.AdPlatformHelper;

public class AdStats  {

    public static volatile AdStats instance;

    /**
     * An empty key, as returned for a platform that none of the three checks match, reads as 0
     * without touching preferences. A key that was never written also reads as 0.
     */
    public Long getCount(String key) {
        if(TextUtils.isEmpty(key)){
            return 0L;
        }
        return SpHelper.getInstance().prefs.getLong(key, 0L);
    }

    public void setCount(String key, Long count) {
        SpHelper.getInstance().prefs.edit().putLong(key, count).apply();
    }

    /**
     * Double-checked locking. Because the field is volatile, other threads see the fully
     * constructed instance.
     */
    public static AdStats getInstance() {
        if (instance == null) {
            synchronized (AdStats.class) {
                if (instance == null) {
                    instance = new AdStats();
                }
            }
        }
        return instance;
    }



    public String clickNumKey(AdPlatform platform){
        String id = "";
        if(AdPlatformHelper.isAdmob(platform)){
            id =  "admob_click_num";
        }
        else if(AdPlatformHelper.isMopub(platform)){
            id =  "mopub_click_num";
        }
        else if(AdPlatformHelper.isFan(platform)){
            id =  "fan_click_num";
        }
        return id;
    }
    public String showNumKey(AdPlatform platform){
        String id = "";
        if(AdPlatformHelper.isAdmob(platform)){
            id =  "admob_show_num";
        }
        else if(AdPlatformHelper.isMopub(platform)){
            id =  "mopub_show_num";
        }
        else if(AdPlatformHelper.isFan(platform)){
            id =  "fan_show_num";
        }
        return id;
    }
}
