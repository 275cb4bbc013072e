package app.download.callback;

/**
 * No members, so implementers take on no methods.
 */
public interface DownloadContract {}
