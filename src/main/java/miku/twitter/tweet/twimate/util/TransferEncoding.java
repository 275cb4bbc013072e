/*
 * Lists two transfer encoding choices, BASE64 and QP, with no behaviour attached.
 */
package miku.twitter.tweet.twimate.util;

public enum TransferEncoding {
    BASE64,
    QP
}
