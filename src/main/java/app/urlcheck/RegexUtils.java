package app.urlcheck;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.Analytics;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless helper, shared through the single instance field.
 */
public final class RegexUtils {

    public static final RegexUtils instance = new RegexUtils();

    /**
     * Extract elements from a text string based off a regular expression.
     *
     * @param content the string to extract from
     * @param pattern the regex compiled pattern for extraction
     * @param group   the group index to return, or -1 for the first group
     * @param ints    when not empty, a missing match is reported to analytics
     * @return the matched group, or null
     */

    public final String findGroup(String content, Pattern pattern,
                                            int group, int... ints) {
        Intrinsics.checkParameterIsNotNull(ints, "ints");
        // debug text that is built but never logged
        new StringBuilder().append("regexFind:  ").append(!(ints.length == 0)).toString();
        // Empty or null content, or a null pattern, returns null without matching; when ints is
        // non-empty the miss is still reported as elementmissing.
        if (TextUtils.isEmpty(content) || pattern == null) {
            if(!(ints.length == 0)){
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "visit_twitterserver_elementmissing  " + content);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "visit_twitterserver_elementmissing  " + content);
            }
            return null;
        }
        Matcher m = pattern.matcher(content);
        String element = null;
        if( m.find()){
            // Only the first match is used; group -1 means group 1, so the pattern needs at least
            // that many capturing groups or m.group throws.
            element = group == -1 ? m.group(1) : m.group(group);
        }else{
            // A failed match is reported as otherfail, separate from elementmissing for empty
            // input; the content is appended to the event value.
            if(!(ints.length == 0)){
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "visit_twitterserver_otherfail  " + content);
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "visit_twitterserver_otherfail  " + content);
            }
        }
        return element;
    }
}
