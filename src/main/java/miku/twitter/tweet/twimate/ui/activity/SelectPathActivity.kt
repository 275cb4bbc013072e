/*
 * Browses folders starting at the "path" extra, showing only subdirectories of the current folder.
 * Row clicks go to SelectPathItemClickListener, navigation goes through openPath, and the confirm
 * button returns currentPath to the caller.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.TextView
import app.ui.listener.SelectPathItemClickListener
import app.ui.listener.SelectPathScrollRunnable
import miku.twitter.tweet.twimate.twittervideodownloader.R
import java.io.File

/**
 * Folder browser from the "path" it is given: a folder row opens that folder, the button hands the
 * shown folder back as "path".
 */
class SelectPathActivity : BaseActivity() {
    lateinit var pathScrollView: HorizontalScrollView
    private lateinit var adapter: ArrayAdapter<File>
    private var currentPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_path)
        pathScrollView = findViewById(R.id.folder_title_bar)
        adapter = object : ArrayAdapter<File>(this, android.R.layout.simple_list_item_1) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).apply {
                    text = getItem(position)!!.name
                    // The row's File is kept as its tag for the click listener bound to this
                    // activity.
                    tag = getItem(position)
                    setOnClickListener(SelectPathItemClickListener(this@SelectPathActivity))
                }
        }
        findViewById<ListView>(R.id.folder_list_view).adapter = adapter
        findViewById<View>(R.id.confirm_button).setOnClickListener {
            // Returns the folder shown at that moment, not a selected row.
            setResult(RESULT_OK, Intent().putExtra("path", currentPath))
            finish()
        }
        // The extra is required; without it the !! throws and the activity fails to start.
        openPath(this, intent.getStringExtra("path")!!)
    }

    companion object {
        @JvmStatic
        fun openPath(activity: SelectPathActivity, path: String) {
            activity.currentPath = path
            activity.findViewById<TextView>(R.id.download_full_path).text = path
            activity.adapter.clear()
            // listFiles gives null for a missing or unreadable folder, which becomes an empty
            // list. Names sort case-sensitively, so "Music", "DCIM", "alarms" become "DCIM",
            // "Music", "alarms".
            activity.adapter.addAll(File(path).listFiles { file -> file.isDirectory }.orEmpty().sortedBy { it.name })
            // Posted, so the scroll runs on a later UI-thread pass after this call returns.
            activity.pathScrollView.post(SelectPathScrollRunnable(activity))
        }
    }
}
