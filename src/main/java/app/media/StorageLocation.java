/*
 * Describes one storage root by its index, path, availability and whether it is outer. getLabel
 * turns the index and outer flag into a display name.
 */
package app.media;

import android.content.Context;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class StorageLocation {
    public boolean available;
    public int index;
    public boolean outer;
    public String path;

    public StorageLocation(int index, String path, boolean available, boolean outer) {
        this.index = index;
        this.path = path;
        this.available = available;
        this.outer = outer;
    }

    public String getLabel(Context context) {
        if (context != null) {
            // Internal roots use the inner-card string and outer roots use the outer-card string.
            // An index above 1 is appended to the name: for example, outer with index 2 gives the
            // outer label followed by "2", and index 1 or 0 gives the bare label.
            return !this.outer ? this.index > 1 ? String.format("%s%s", new Object[]{context.getString(R.string.s_download_innerSDCard), Integer.valueOf(this.index)}) : context.getString(R.string.s_download_innerSDCard) : this.index > 1 ? String.format("%s%s", new Object[]{context.getString(R.string.s_download_outerSDCard), Integer.valueOf(this.index)}) : context.getString(R.string.s_download_outerSDCard);
        } else {
            // A null context yields an empty label instead of throwing.
            return "";
        }
    }
}
