/*
 * Lets the user pick a storage root, browse it in SelectPathActivity and confirm the returned
 * folder in a dialog. The shown path and the checked row come from currentPath, which starts as
 * the stored download folder.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.media.StorageLocation
import app.media.StorageUtil
import app.prefs.AppPrefs
import app.ui.dialog.FirstChoiceClickListener
import app.ui.dialog.SecondChoiceClickListener
import app.ui.listener.DownloadPathCallback
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R

/**
 * Download folder: lists the storage roots, marking the one that holds the current folder. A root opens
 * SelectPathActivity; the folder it hands back is confirmed here and stored by DownloadPathCallback.
 */
class DownloadPathActivity : BaseActivity() {
    @JvmField
    val pathStore = PathStore(App.instance.userPreferences)
    lateinit var adapter: ArrayAdapter<StorageLocation>
    /**
     * Empty until updateCurrentPath runs at the end of onCreate; rows read it when they are drawn.
     */
    private var currentPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_path)
        adapter = object : ArrayAdapter<StorageLocation>(this, android.R.layout.simple_list_item_checked, StorageUtil.storageRoots) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as CheckedTextView).apply {
                    text = getItem(position)!!.getLabel(context)
                    // A row is checked when its path equals the root that
                    // StorageUtil.findStorageRoot gives for the current folder.
                    isChecked = StorageUtil.findStorageRoot(currentPath) == getItem(position)!!.path
                }
        }
        val list = findViewById<ListView>(R.id.folder_list_view)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, SelectPathActivity::class.java).putExtra("path", adapter.getItem(position)!!.path)
            startActivityForResult(intent, 0)
        }
        updateCurrentPath(pathStore.prefs.downloadDirectory)
    }

    fun updateCurrentPath(path: String) {
        currentPath = path
        findViewById<TextView>(R.id.download_full_path).text = path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when there is no data or no "path" extra; neither the request code nor the
        // result code is checked.
        val path = data?.getStringExtra("path") ?: return
        // The callback gets this activity and the chosen path; OK goes to its first choice and
        // Cancel to its second.
        val callback = DownloadPathCallback(this, path)
        AlertDialog.Builder(this)
            .setTitle(R.string.download_path_confirm)
            .setMessage(path)
            .setPositiveButton(android.R.string.ok, FirstChoiceClickListener(callback))
            .setNegativeButton(android.R.string.cancel, SecondChoiceClickListener(callback))
            .show()
    }

    /**
     * Writes go straight to AppPrefs.downloadDirectory.
     */
    class PathStore(val prefs: AppPrefs) {
        fun setDownloadPath(path: String) {
            prefs.downloadDirectory = path
        }
    }
}
