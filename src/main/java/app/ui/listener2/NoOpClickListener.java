/*
 * A shared click listener that accepts clicks and does nothing with them.
 */
package app.ui.listener2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {

    }
}
