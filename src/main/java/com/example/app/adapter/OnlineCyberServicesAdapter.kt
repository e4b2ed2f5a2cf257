/*
 * Shows online service cards in a RecyclerView, binding each OnlineCyberService into one row
 * layout and fading rows in the first time a position is reached. Taps on the row, the action
 * button and the favourite button run a short scale animation and then call the caller's
 * callbacks. The adapter holds two pieces of state, the service list and the set of favourite
 * names. updateServices replaces the list through a DiffUtil diff keyed on service name, and
 * updateFavorites replaces the set and rebinds every row. Favourite state is looked up by the same
 * name used as the diff key.
 */
package com.example.app.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.app.R
import com.example.app.model.OnlineCyberService
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The adapter never edits favouriteServices on its own: onFavoriteClick only reports the tap, so
 * the heart icon changes only once the caller passes a new set to updateFavorites.
 */
class OnlineCyberServicesAdapter(
    private var services: List<OnlineCyberService>,
    private var favoriteServices: Set<String> = setOf(), // Pass favorite service names
    private val onServiceClick: (OnlineCyberService) -> Unit,
    private val onFavoriteClick: (OnlineCyberService) -> Unit
) : RecyclerView.Adapter<OnlineCyberServicesAdapter.ServiceViewHolder>() {

    /**
     * Highest position that has played the entrance animation. Starting at -1 lets position 0
     * animate. It is never reset, so rows that appear at positions already passed after
     * updateServices show up without fading in.
     */
    private var lastAnimatedPosition = -1

    /**
     * Declared inner so bind can read the adapter's current favoriteServices and callbacks rather
     * than copies.
     */
    inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and reused on every rebind of a recycled row.
         */
        private val iconCard: MaterialCardView = itemView.findViewById(R.id.iconCard)
        private val serviceIcon: ImageView = itemView.findViewById(R.id.serviceIcon)
        private val serviceName: TextView = itemView.findViewById(R.id.serviceName)
        private val serviceDescription: TextView = itemView.findViewById(R.id.serviceDescription)
        private val popularBadge: MaterialCardView = itemView.findViewById(R.id.popularBadge)
        private val favoriteBtn: MaterialButton = itemView.findViewById(R.id.favoriteBtn)
        private val ratingText: TextView = itemView.findViewById(R.id.ratingText)
        private val timeText: TextView = itemView.findViewById(R.id.timeText)
        private val statusIndicator: View = itemView.findViewById(R.id.statusIndicator)
        private val statusText: TextView = itemView.findViewById(R.id.statusText)
        private val feeText: TextView = itemView.findViewById(R.id.feeText)
        private val actionBtn: MaterialButton = itemView.findViewById(R.id.actionBtn)

        /**
         * Every field is set on both sides of each condition so a recycled row never keeps the
         * badge, colours or texts of the service it showed before.
         */
        fun bind(service: OnlineCyberService) {
            serviceName.text = service.name
            serviceDescription.text = service.description
            serviceIcon.setImageResource(service.iconResId)

            // Show/hide popular badge
            popularBadge.visibility = if (service.isPopular) View.VISIBLE else View.GONE

            // Set rating
            if (service.rating > 0) {
                // A rating of zero or below counts as missing and shows "N/A", while 4.5 shows
                // "4.5".
                ratingText.text = service.rating.toString()
            } else {
                ratingText.text = "N/A"
            }

            // Set processing time
            timeText.text = service.estimatedTime ?: "Varies"

            // Setup status indicator
            when {
                service.isOnlineAvailable -> {
                    statusIndicator.backgroundTintList = ContextCompat.getColorStateList(
                        itemView.context, R.color.success_color
                    )
                    statusText.text = "Available Online"
                    statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.success_color))
                }
                else -> {
                    statusIndicator.backgroundTintList = ContextCompat.getColorStateList(
                        itemView.context, R.color.warning_color
                    )
                    statusText.text = "Visit Office"
                    statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.warning_color))
                }
            }

            // Setup fee display
            feeText.text = service.fees ?: "Contact for fees"
            // Matching ignores case and accepts any substring, so "free" and "Free registration"
            // both get the green style. Null fees fail the check and get the info style while the
            // text reads "Contact for fees".
            if (service.fees?.contains("Free", true) == true) {
                feeText.backgroundTintList = ContextCompat.getColorStateList(
                    itemView.context, R.color.success_color_light
                )
                feeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.success_color))
            } else {
                feeText.backgroundTintList = ContextCompat.getColorStateList(
                    itemView.context, R.color.info_color_light
                )
                feeText.setTextColor(ContextCompat.getColor(itemView.context, R.color.info_color))
            }

            // Setup favorite button
            updateFavoriteButton(service)

            // Set category color for icon background
            val categoryColor = ContextCompat.getColor(itemView.context, service.category.colorResId)
            iconCard.setCardBackgroundColor(categoryColor)

            // Setup click listeners with animations
            setupClickListeners(service)
        }

        /**
         * Favourites are matched by name, so two services with the same name share one heart
         * state.
         */
        private fun updateFavoriteButton(service: OnlineCyberService) {
            val isFavorite = favoriteServices.contains(service.name)

            if (isFavorite) {
                favoriteBtn.setIconResource(R.drawable.ic_favorite_filled)
                favoriteBtn.iconTint = ContextCompat.getColorStateList(
                    itemView.context, R.color.favorite_active_color
                )
            } else {
                favoriteBtn.setIconResource(R.drawable.ic_favorite_border)
                favoriteBtn.iconTint = ContextCompat.getColorStateList(
                    itemView.context, R.color.favorite_inactive_color
                )
            }
        }

        /**
         * The listeners are replaced on every bind so they capture the service now in this row,
         * not one a recycled holder showed earlier.
         */
        private fun setupClickListeners(service: OnlineCyberService) {
            // Main item click
            itemView.setOnClickListener {
                animateClick(itemView) { onServiceClick(service) }
            }

            // Action button click
            actionBtn.setOnClickListener {
                animateClick(actionBtn) { onServiceClick(service) }
            }

            // Favorite button click
            favoriteBtn.setOnClickListener {
                animateFavorite(favoriteBtn) { onFavoriteClick(service) }
            }
        }

        /**
         * Shrinks the view to 95% on both axes over 100 ms and grows it back over another 100 ms.
         * The callback runs on the frame where the shrink reaches fraction 1, so it fires about
         * 100 ms after the tap, alongside the grow-back rather than after it.
         */
        private fun animateClick(view: View, onComplete: () -> Unit) {
            val scaleDown = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f)
            val scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f)
            val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f)
            val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f)

            scaleDown.duration = 100
            scaleUp.duration = 100
            scaleDownY.duration = 100
            scaleUpY.duration = 100

            scaleDown.start()
            scaleDownY.start()

            // The listener is attached after start(). This still catches the final frame because
            // animation frames are delivered later on the same thread.
            scaleDown.addUpdateListener {
                if (it.animatedFraction == 1f) {
                    scaleUp.start()
                    scaleUpY.start()
                    onComplete()
                }
            }
        }

        /**
         * Same two-phase pattern as animateClick, but it enlarges to 130% and each phase lasts 150
         * ms, so onFavoriteClick fires about 150 ms after the tap.
         */
        private fun animateFavorite(view: View, onComplete: () -> Unit) {
            val scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f)
            val scaleDown = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1f)
            val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f)
            val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1f)

            scaleUp.duration = 150
            scaleDown.duration = 150
            scaleUpY.duration = 150
            scaleDownY.duration = 150

            scaleUp.start()
            scaleUpY.start()

            scaleUp.addUpdateListener {
                if (it.animatedFraction == 1f) {
                    scaleDown.start()
                    scaleDownY.start()
                    onComplete()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout params come from the parent.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cyber_service, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(services[position])

        // Add staggered animation for item appearance; a row shown before is rebound as it stands
        if (position > lastAnimatedPosition) {
            animateItem(holder.itemView, position)
            lastAnimatedPosition = position
        }
    }

    override fun getItemCount(): Int = services.size

    /**
     * The start delay is min(position, 5) × 50 ms. For example, position 2 waits 100 ms, and
     * position 9 is capped at 250 ms, so deep rows do not lag far behind the scroll.
     */
    private fun animateItem(view: View, position: Int) {
        view.apply {
            // The row starts fully transparent and 50 px below its slot, then eases into place
            // over 300 ms.
            alpha = 0f
            translationY = 50f
            animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .setStartDelay((position.coerceAtMost(5) * 50).toLong()) // staggered over the first rows only
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    fun updateServices(newServices: List<OnlineCyberService>) {
        // The diff is computed against the old list on the calling thread before services is
        // swapped. The swap has to come before dispatch, because the rebinds that dispatch
        // triggers read services.
        val diffResult = DiffUtil.calculateDiff(ServiceDiffCallback(services, newServices))
        services = newServices
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Any row's heart can change, so every visible row is rebound instead of computing which ones
     * differ.
     */
    fun updateFavorites(newFavorites: Set<String>) {
        favoriteServices = newFavorites
        notifyDataSetChanged()
    }

    // DiffUtil for efficient updates
    private class ServiceDiffCallback(
        private val oldList: List<OnlineCyberService>,
        private val newList: List<OnlineCyberService>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Two entries count as the same row when their names match, which lets DiffUtil turn a
         * reorder into moves instead of a remove plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].name == newList[newItemPosition].name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on OnlineCyberService equality to decide whether a row that kept its name
            // needs to be rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
