/*
 * Renders one forum list item with a per-city weather entry plus date, buy and sell text, and lets
 * the user step through the entries in `weatherList`. The `lastPosition` field is the index every
 * section reads, and `setupView` redraws all sections from it. On screens where the `isLarge`
 * resource is true, the arrows change `lastPosition` directly and one background image is loaded.
 * Otherwise a `LoopingViewPager` with a page indicator shows one background per entry: the arrows
 * move the pager, and its `onPageSelected` callback updates the index and redraws. The
 * `isArrowClick` flag tells that callback whether a page change came from an arrow or from a
 * swipe, so the right analytics event is sent.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.valnomex.loopingviewpager.widget.LoopingViewPager
import com.makeramen.roundedimageview.RoundedImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.common.listener.PageChangeListenerAdapter as SimplePageChangeListener
import com.jalnovan.android.data.uimodel.ForumKoreaWeather
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import com.rd.PageIndicatorView

class KoreaWeatherViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
    private val mActivity: BaseActivity? = null,
    private val analyticSingletonInterface: AnalyticSingletonInterface? = null
) : BaseViewHolder<Any>(parent, R.layout.item_forum_topic_korea_weather), View.OnClickListener {

    /**
     * Item currently shown. `bindValue` compares it by identity to decide whether the paging
     * position must be reset.
     */
    private var forumKoreaWeather: ForumKoreaWeather? = null
    /**
     * Index into `weatherList` used by the title, weather and large-screen background code. It is
     * assumed to stay within 0..size-1.
     */
    private var lastPosition = 0
    /**
     * Stays null until the first non-empty list is bound on a small screen. Its being null is also
     * how `setSectionViewPager` knows to attach the page listener only once.
     */
    private var viewAdapter: KoreaWeatherViewAdapter? = null
    /**
     * List the current pager adapter was built from.
     */
    private var boundList: List<ForumKoreaWeather.ResultKoreaWeatherDataModel>? = null
    /**
     * Page position last seen by the page listener. It is compared with the newly selected
     * position to classify a swipe as left or right.
     */
    private var positionPage = 0
    /**
     * Set by an arrow click so that the next `onPageSelected` skips swipe analytics. The
     * small-screen listener clears it again.
     */
    private var isArrowClick: Boolean = false
    private var onClickListener: KoreaWeatherViewHolder = this
    /**
     * Direction of the most recent arrow click, read by `checkPositionPage`: true means forward,
     * false means backward.
     */
    private var statusNext = true

    /**
     * Items that are not `ForumKoreaWeather` are ignored. Rebinding the same instance keeps the
     * current page, while a different instance starts again at entry 0. Both arrow listeners are
     * set again on every bind.
     */
    override fun bindValue(item: Any?) {
        if (item is ForumKoreaWeather) {
            if (item !== forumKoreaWeather) {
                lastPosition = 0
                positionPage = 0
            }
            forumKoreaWeather = item
            setupView()
            containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.btnNavigateBefore).setOnClickListener(onClickListener)
            containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.btnNavigateNext).setOnClickListener(onClickListener)
        }
    }

    /**
     * All sections read `lastPosition`, so this is the single redraw path. It is called on bind,
     * from `onPageSelected`, and from the large-screen arrow handling.
     */
    private fun setupView() {
        setSectionViewPager()
        setSectionTitle()
        setSectionWeather()
        setSectionExchangeRate()
    }

    private fun setSectionViewPager() {
        // On large screens only the current entry's background is loaded into `ivBackground`. When
        // that URL is null or empty no load is started, so the previously shown image remains.
        if (isLarge()) {
            if (!forumKoreaWeather!!.weatherList.isNullOrEmpty()) {
                val items = forumKoreaWeather!!.weatherList!!
                val koreaWeatherList = items[lastPosition].backgroundImage
                if (!koreaWeatherList.isNullOrEmpty()) {
                    GlideApp.with(itemView.context).load(items[lastPosition].backgroundImage).placeholder(R.drawable.topic_shape_image_placeholder)
                            .error(R.drawable.topic_shape_image_placeholder).into(containerView.findViewById<ImageView>(AppResourceIds.ViewIds.ivBackground))
                }
            }
        } else {
            // The adapter is rebuilt whenever a non-empty list differs from the one it was built
            // from. The page listener is attached only on the first build, so the setupView call
            // from onPageSelected does not attach a second listener.
            val weatherList = forumKoreaWeather!!.weatherList
            // The adapter is rebuilt only when the list is non-empty and is a different instance
            // from `boundList`. This means redraws triggered from `onPageSelected`, which see the
            // same list, leave the pager and its current page alone.
            if (!weatherList.isNullOrEmpty() && (viewAdapter == null || boundList !== weatherList)) {
                // Captured before `viewAdapter` is assigned below, because after that it can no
                // longer tell a first build from a rebuild.
                val attachListener = viewAdapter == null
                boundList = weatherList
                viewAdapter = KoreaWeatherViewAdapter(weatherList)
                val pager = containerView.findViewById<LoopingViewPager>(AppResourceIds.ViewIds.pager)
                pager.adapter = viewAdapter
                // The indicator is attached after the adapter is set, so it picks up the new page
                // count.
                containerView.findViewById<PageIndicatorView>(AppResourceIds.ViewIds.indicator).setViewPager(pager)
                if (attachListener) pager.addOnPageChangeListener(object : SimplePageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Swipe classification, where moving to a higher page counts as a left
                        // swipe. With 5 pages: 2→3 logs left and 3→2 logs right. The wrap 4→0 logs
                        // left and 0→4 logs right. When the position is unchanged, no event is
                        // sent.
                        if (!isArrowClick) {
                            // The looping pager wraps between the last and the first page
                            if (positionPage > position) {
                                // `viewAdapter` is read from the field at callback time, so the
                                // size comes from the adapter currently in use.
                                if (positionPage == viewAdapter!!.getSize() - 1 && position == 0) {
                                    eventSwipeLeft()
                                } else {
                                    eventSwipeRight()
                                }
                            } else if (positionPage < position) {
                                if (positionPage == 0) {
                                    if (position == viewAdapter!!.getSize() - 1) {
                                        eventSwipeRight()
                                    } else {
                                        eventSwipeLeft()
                                    }
                                } else {
                                    eventSwipeLeft()
                                }
                            }
                        } else {
                            // An arrow-driven change consumes the flag without a swipe event,
                            // because `onClick` already logged an arrow click.
                            isArrowClick = false
                        }
                        positionPage = position
                        lastPosition = position
                        // Redraws the text sections for the new page. The pager is not rebuilt
                        // here because `boundList` still matches.
                        setupView()
                    }
                })
            }
        }
    }

    /**
     * Empty fields use INVISIBLE rather than GONE, so the layout keeps its space and does not
     * shift between pages.
     */
    private fun setSectionTitle() {
        if (!forumKoreaWeather!!.weatherList.isNullOrEmpty()) {
            val koreaWeatherList = forumKoreaWeather!!.weatherList!!
            if (!koreaWeatherList[lastPosition].city.isNullOrEmpty()) {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvCity).text = koreaWeatherList[lastPosition].city
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvCity).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvCity).visibility = View.INVISIBLE
            }
            if (!koreaWeatherList[lastPosition].longDateFormat.isNullOrEmpty()) {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvLongDateFormat).text = koreaWeatherList[lastPosition].longDateFormat
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvLongDateFormat).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvLongDateFormat).visibility = View.INVISIBLE
            }
            // This is a null check rather than an emptiness check, so a degree of 0 is still
            // shown. For example, 25 becomes "25 " followed by the Celsius string resource.
            if (koreaWeatherList[lastPosition].degree != null) {
                val txtDegreeCelsius = ResourceUtils.getString(R.string.korea_weather_txt_degree_celsius)
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDegree).text = "${koreaWeatherList[lastPosition].degree} $txtDegreeCelsius"
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDegree).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDegree).visibility = View.INVISIBLE
            }
        } else {
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvCity).visibility = View.INVISIBLE
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvLongDateFormat).visibility = View.INVISIBLE
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDegree).visibility = View.INVISIBLE
        }
    }

    private fun setSectionWeather() {
        if (!forumKoreaWeather!!.weatherList.isNullOrEmpty()) {
            val forumKoreaWeatherList = forumKoreaWeather!!.weatherList!!
            if (!forumKoreaWeatherList[lastPosition].weatherDescription.isNullOrEmpty()) {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvWeatherDescription).text = forumKoreaWeatherList[lastPosition].weatherDescription
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvWeatherDescription).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvWeatherDescription).visibility = View.INVISIBLE
            }
            if (!forumKoreaWeatherList[lastPosition].weatherIcon.isNullOrEmpty()) {
                // Maps the icon keyword to a bundled drawable. Any keyword not listed falls back
                // to the cloudy icon.
                val image: Int = when (forumKoreaWeather!!.weatherList!![lastPosition].weatherIcon) {
                    "cloudy" -> R.drawable.ic_weather_cloudy
                    "sunny" -> R.drawable.ic_weather_sunny
                    "sunny-cloudy" -> R.drawable.ic_weather_sunny_cloudy
                    "umbrella" -> R.drawable.ic_weather_umbrella
                    "snowflake" -> R.drawable.ic_weather_snowflake
                    "night" -> R.drawable.ic_weather_night
                    "cloudy-night" -> R.drawable.ic_weather_night_cloudy
                    "storm-hard" -> R.drawable.ic_weather_storm_hard
                    else -> R.drawable.ic_weather_cloudy
                }
                GlideApp.with(itemView.context).load(image).placeholder(R.drawable.topic_shape_image_placeholder).error(R.drawable.topic_shape_image_placeholder).into(containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.ivWeatherDescription))
                containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.ivWeatherDescription).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.ivWeatherDescription).visibility = View.INVISIBLE
            }
        } else {
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvWeatherDescription).visibility = View.INVISIBLE
            containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.ivWeatherDescription).visibility = View.INVISIBLE
        }
    }

    private fun setSectionExchangeRate() {
        // The date, buy and sell views are hidden whenever `weatherList` is empty, even if
        // `dateFormat`, `buy` or `sell` hold values.
        if (!forumKoreaWeather!!.weatherList.isNullOrEmpty()) {
            if (!forumKoreaWeather!!.dateFormat.isNullOrEmpty()) {
                // Shown with a leading space and parentheses. For example, a `dateFormat` of X
                // displays as " (X)".
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDateFormat).text = " " + "(${forumKoreaWeather!!.dateFormat})"
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDateFormat).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDateFormat).visibility = View.INVISIBLE
            }
            if (!forumKoreaWeather!!.buy.isNullOrEmpty()) {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvBuy).text = forumKoreaWeather!!.buy
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvBuy).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvBuy).visibility = View.INVISIBLE
            }
            if (!forumKoreaWeather!!.sell.isNullOrEmpty()) {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvSell).text = forumKoreaWeather!!.sell
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvSell).visibility = View.VISIBLE
            } else {
                containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvSell).visibility = View.INVISIBLE
            }
        } else {
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvDateFormat).visibility = View.INVISIBLE
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvBuy).visibility = View.INVISIBLE
            containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvSell).visibility = View.INVISIBLE
        }
    }

    /**
     * On large screens the index wraps at both ends and the view is redrawn here. With 3 entries,
     * forward from 2 goes to 0 and backward from 0 goes to 2. On other screens the pager is moved
     * by one page with animation, and the redraw happens in `onPageSelected`.
     */
    private fun checkPositionPage() {
        if (isLarge()) {
            // Assumes `weatherList` is non-null here, since `lastPage` is derived from its size.
            val forumKoreaWeatherList = forumKoreaWeather!!.weatherList!!
            val lastPage = forumKoreaWeatherList.size - 1
            if (!statusNext) {
                if (lastPosition == 0) {
                    lastPosition = lastPage
                } else {
                    lastPosition--
                }
            } else {
                if (lastPosition == lastPage) {
                    lastPosition = 0
                } else {
                    ++lastPosition
                }
            }
            setupView()
        } else {
            val pager = containerView.findViewById<LoopingViewPager>(AppResourceIds.ViewIds.pager)
            if (!statusNext) {
                pager.setCurrentItem(pager.currentItem - 1, true)
            } else {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
    }

    /**
     * Read from a boolean resource, which Android resolves from the current configuration's
     * resource qualifiers.
     */
    private fun isLarge() : Boolean{
        return ResourceUtils.getBoolean(R.bool.isLarge)
    }

    /**
     * Logs the right-swipe analytics action with an empty second argument. It is only called from
     * the pager's page listener.
     */
    private fun eventSwipeRight() {
        analyticSingletonInterface?.onEventClick(ResourceUtils.getString(R.string.ga_action_korean_weather_swipe_right),"")
    }

    /**
     * Logs the left-swipe analytics action in the same way as `eventSwipeRight`.
     */
    private fun eventSwipeLeft() {
        analyticSingletonInterface?.onEventClick(ResourceUtils.getString(R.string.ga_action_korean_weather_swipe_left),"")
    }

    /**
     * The clicked view is matched against the two arrow views looked up in `containerView`, and
     * any other view is ignored. Each arrow logs its own click event, sets `isArrowClick` and the
     * direction, then delegates the page change to `checkPositionPage`.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            if (view == containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.btnNavigateBefore)) {
                analyticSingletonInterface?.onEventClick(ResourceUtils.getString(R.string.ga_action_korean_weather_click_left),"")
                isArrowClick = true
                statusNext = false
                checkPositionPage()
            } else if (view == containerView.findViewById<AppCompatImageView>(AppResourceIds.ViewIds.btnNavigateNext)) {
                analyticSingletonInterface?.onEventClick(ResourceUtils.getString(R.string.ga_action_korean_weather_click_right),"")
                isArrowClick = true
                statusNext = true
                checkPositionPage()
            }
        }
    }

    /**
     * Builds one page per entry. `getCount` uses the list passed in, while `instantiateItem` reads
     * the background URL by position from the holder's current `forumKoreaWeather`.
     */
    inner class KoreaWeatherViewAdapter(private val data: List<ForumKoreaWeather.ResultKoreaWeatherDataModel>?) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with the activity as context and no parent. The view is then added to the
            // container by hand before being returned as the page key.
            val view = View.inflate(mActivity, R.layout.item_forum_topic_korea_weather_pager, null)
            val image = view.findViewById<RoundedImageView>(AppResourceIds.ViewIds.ivBackground)
            GlideApp.with(itemView.context).load(forumKoreaWeather!!.weatherList!![position].backgroundImage).placeholder(R.drawable.topic_shape_image_placeholder).error(R.drawable.topic_shape_image_placeholder).into(image)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // The key returned by `instantiateItem` is the page view itself, so it can be removed
            // directly.
            container.removeView(any as View)
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            // Identity comparison works because each page's key is its own view.
            return view == any
        }

        override fun getCount(): Int {
            return data!!.size
        }

        /**
         * Same value as `getCount`. The page listener uses it to detect the wrap between the last
         * page and the first.
         */
        fun getSize() : Int{
            return data!!.size
        }
    }
}
