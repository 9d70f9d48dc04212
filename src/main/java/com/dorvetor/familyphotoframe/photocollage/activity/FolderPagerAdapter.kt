/*
 * Supplies ViewPager pages, one per ImageFolder, each showing the folder's first image loaded with
 * Glide, its name and its image count. The page view itself serves as the page key:
 * instantiateItem adds and returns the view, isViewFromObject compares by equality, and
 * destroyItem removes it. A tap reports the page position and the adapter's mode as read at tap
 * time to itemClick.
 */
package com.dorvetor.familyphotoframe.photocollage.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dorvetor.familyphotoframe.photocollage.R
import kotlinx.android.synthetic.main.view_blue.view.*

class FolderPagerAdapter(
    private val context: Context,
    private val images: ArrayList<ImageFolder>,
    var itemClick: OnFolderClickListener,
    var mode: String
) :
    PagerAdapter() {


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`

    }

    override fun getCount(): Int {
        return images.size
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {

        val folder = images[position]

        val view = LayoutInflater.from(context).inflate(R.layout.view_blue, container, false) as ViewGroup

        container.addView(view)
        // Each folder's images list must be non-null and hold at least one entry, or the !! or the
        // [0] index throws.
        Glide.with(context)
            .load(images[position].images!![0])
            .into(view.iv_image)
        view.tv_foldername.text = images[position].name
        view.tv_size.text = images[position].images!!.size.toString()

        view.setOnClickListener {
            itemClick.onFolderClick(position,  mode)


        }

        return view

    }




    interface OnFolderClickListener {
        fun onFolderClick(position: Int, mode: String)
    }
}
