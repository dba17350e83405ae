/*
 * Custom LinearLayout that inflates a banner layout into itself and shows a message, an icon and a
 * button. Every constructor runs init, which binds the child views. setData then fills them from
 * resource ids and forwards button taps to the given listener. The button reports nothing until
 * setData has stored a listener.
 */
package se.brisavik.lunch.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import se.brisavik.lunch.R

class BannerComponent: LinearLayout {
    private var llRoot: View? = null
    private var ivIcon: ImageView? = null
    private var tvMessage: TextView? = null
    private var bannerButton: TextView? = null
    private var context: Context? = null

    constructor(context: Context): super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(
        context: Context?
    ) {
        this.context = context
        // Throws NullPointerException if the three-argument constructor is given a null context.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.banner_component_layout, this)
        tvMessage = findViewById(R.id.bannerMessage)
        ivIcon = findViewById(R.id.bannerLogo)
        llRoot = findViewById(R.id.llRoot)
        bannerButton = findViewById(R.id.bannerButton)
    }

    /**
     * message is a string resource id and logo a drawable resource id; calling again replaces both
     * and the listener.
     */
    fun setData(
        message: Int,
        logo: Int,
        listener: OnBannerClickListener
    ) {
        tvMessage?.text = resources.getString(message)
        ivIcon?.setImageResource(logo)
        mOnClickListener = listener
        bannerButton?.setOnClickListener {
            // The field is read at tap time, so a later setData call redirects taps from the
            // earlier handler too.
            mOnClickListener.onBannerClicked()
        }
    }

    /**
     * It is only read inside the click handler, which setData installs right after assigning it.
     */
    private lateinit var mOnClickListener: OnBannerClickListener
    interface OnBannerClickListener {
        fun onBannerClicked()
    }

}
