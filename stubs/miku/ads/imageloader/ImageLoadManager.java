// Stand-in for the app maker's ad SDK: its image loader's state that BasicLazyLoadImageView reads (the urls still to load).
package miku.ads.imageloader;

import java.util.HashSet;
import java.util.Set;

public class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public final Set<String> pendingUrls = new HashSet<>();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }
}
