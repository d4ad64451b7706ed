/*
 * Shows an album screen at route /details/details/Album. onCreate sets the layout and a toolbar
 * with light status-bar styling, then adds an AlbumFragment into R.id.content and hands it the
 * caller's base_uid extra.
 */
package com.dralalin.modulemaridetails.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import app.util2.StatusBarHelper
import app.lib.details.R
import app.album.ui.AlbumFragment

@Route(path = "/details/details/Album")
class MariAlbumActivity : MariBaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_activity_album)
        StatusBarHelper.setupToolbar(this, findViewById<MariIToolbar>(R.id.details_album_toolbar))
        StatusBarHelper.setStatusBarLight(this)

        // On recreation the fragment manager restores the fragment added before, so adding another
        // here would stack a second copy.
        if (savedInstanceState != null) return
        val fragment = AlbumFragment().apply {
            // A missing base_uid extra becomes 0.
            arguments = Bundle().also { it.putInt("base_uid", intent.getIntExtra("base_uid", 0)) }
        }

        supportFragmentManager.beginTransaction().apply {
            add(R.id.content, fragment)
            show(fragment)
            commit()
        }
    }
}
