/*
 * A ListView subclass that only forwards the three standard view constructors to ListView and adds
 * no behaviour of its own, so it acts as a plain ListView.
 */
package miku.twitter.tweet.twimate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollableListView extends ListView {

	public NonScrollableListView(Context context) {
		super(context);
	}

	public NonScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
