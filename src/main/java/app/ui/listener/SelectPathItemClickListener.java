/*
 * Row click handler for the folder picker: each row's tag must hold a File, whose path goes to
 * SelectPathActivity.openPath; a row whose tag is not a File throws.
 */
package app.ui.listener;

import android.view.View;

import java.io.File;

import miku.twitter.tweet.twimate.ui.activity.SelectPathActivity;

public class SelectPathItemClickListener implements View.OnClickListener {
    public final SelectPathActivity activity;

    public SelectPathItemClickListener(SelectPathActivity selectPathActivity) {
        this.activity = selectPathActivity;
    }

    @Override
    public void onClick(View view) {
        SelectPathActivity.openPath(this.activity, ((File) view.getTag()).getPath());
    }
}
