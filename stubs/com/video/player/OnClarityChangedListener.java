// Stand-in for the NiceVideoPlayer widget's clarity listener (com.video.player, seen as c.n.a.a), written from the app's callers, which only implement it.
package com.video.player;

public interface OnClarityChangedListener {
}
