/*
 * Shows a list of ActivityItem entries in a RecyclerView, with one inflated row per item. The
 * owner passes a click callback at construction and pushes data through updateActivities, which
 * swaps the whole list and redraws every row. onBindViewHolder fills the cached views and
 * reattaches the click handler for the item now at that position.
 */
package com.example.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecentActivityAdapter(
    private val context: Context,
    private val onActivityClick: (ActivityItem) -> Unit
) : RecyclerView.Adapter<RecentActivityAdapter.ActivityViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and nothing is drawn until updateActivities is called.
     */
    private var activities = listOf<ActivityItem>()

    /**
     * Each child view is looked up once when the row is created, so binding does no findViewById
     * calls.
     */
    class ActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.ivActivityIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvActivityTitle)
        val descriptionView: TextView = itemView.findViewById(R.id.tvActivityDescription)
        val timestampView: TextView = itemView.findViewById(R.id.tvActivityTimestamp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        // Passing parent with attachToRoot false takes the row's layout params from the
        // RecyclerView while leaving the attaching to it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false)
        return ActivityViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val activity = activities[position]
        
        holder.iconView.setImageResource(activity.iconRes)
        holder.titleView.text = activity.title
        holder.descriptionView.text = activity.description
        holder.timestampView.text = formatTimestamp(activity.timestamp)

        // Set on every bind because holders are recycled; the lambda captures this position's
        // item, so a reused row reports its current item.
        holder.itemView.setOnClickListener {
            onActivityClick(activity)
        }
    }

    override fun getItemCount(): Int = activities.size

    fun updateActivities(newActivities: List<ActivityItem>) {
        activities = newActivities
        // No per-item diff is computed, so every visible row is rebound even when only one entry
        // changed.
        notifyDataSetChanged()
    }

    private fun formatTimestamp(timestamp: Long): String {
        // The timestamp is epoch milliseconds in the default time zone; a value at 14:05 on 3
        // March prints as "Mar 03, 14:05" under an English locale.
        val sdf = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }
}
