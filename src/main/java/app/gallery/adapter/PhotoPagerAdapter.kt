/*
 * A ViewPager adapter that creates a zoomable PhotoView for each URL on demand, loads it with
 * Glide and removes it when the pager discards the page. The view itself is the page key and is
 * matched by identity in isViewFromObject.
 */
package app.gallery.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class PhotoPagerAdapter(
    private val imageUrls: List<String>,
    private val context: Context
) : PagerAdapter() {

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		container.removeView(`object` as View)
	}

	override fun getCount(): Int {
		return imageUrls.size
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val url = imageUrls[position]
		val photoView = PhotoView(context)
		Glide.with(context).load(url).into(photoView)
		container.addView(photoView)
		photoView.setOnClickListener { onViewClick(it) }
		return photoView
	}

	private fun onViewClick(view: View) {

	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of keeping
	 * existing ones.
	 */
	override fun getItemPosition(`object`: Any): Int {
		return POSITION_NONE
	}

	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		return view === `object`
	}

}
