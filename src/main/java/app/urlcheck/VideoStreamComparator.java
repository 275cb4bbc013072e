/*
 * Comparator that CheckCallback uses to sort a post's VideoStream list in place by bitrate.
 */
package app.urlcheck;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import miku.twitter.tweet.twimate.ui.model.VideoStream;

public final class VideoStreamComparator<T> implements Comparator<T> {
    // highest bitrate first
    @Override
    public final int compare(final T o1, final T o2) {
        // Arguments are swapped to reverse natural order: o1 832000 and o2 2176000 compare 2176000
        // to 832000, giving a positive result, so o1 sorts after o2.
        return ComparisonsKt.compareValues(Long.valueOf(((VideoStream) o2).getBitrate()), Long.valueOf(((VideoStream) o1).getBitrate()));
    }

}
