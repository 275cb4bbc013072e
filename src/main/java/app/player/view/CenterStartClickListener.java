/*
 * Click listener built from a VideoPlayerController; it stores nothing, and its onClick has an
 * empty body.
 */
package app.player.view;

import android.view.View;

public class CenterStartClickListener implements View.OnClickListener {

    public CenterStartClickListener(VideoPlayerController controller) {
    }

    @Override
    public void onClick(View v) {
    }
	
}
