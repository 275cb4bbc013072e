// Stand-in for the NiceVideoPlayer widget's Clarity (com.video.player, seen as c.n.a.b), written from the app's callers: one quality of a video.
package com.video.player;

public class Clarity {
    public String videoUrl;
}
