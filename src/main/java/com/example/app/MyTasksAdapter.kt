/*
 * Shows MyTaskItem values as cards in a RecyclerView and turns each item's status into a badge
 * colour and a button label, icon and enabled state. onCreateViewHolder inflates a card and caches
 * its child views once. onBindViewHolder fills those views for a position, and getItemCount limits
 * the valid positions to the current list. Both the whole card and its button pass the bound item
 * to onTaskClick. updateTasks replaces the list and redraws every row.
 */
package com.example.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app.network.models.MyTaskItem
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

class MyTasksAdapter(
    private val context: Context,
    private var tasks: List<MyTaskItem>,
    private val onTaskClick: (MyTaskItem) -> Unit
) : RecyclerView.Adapter<MyTasksAdapter.MyTaskViewHolder>() {

    /**
     * Looks up every child view once per inflated card, so rebinding a recycled card does no
     * further findViewById calls.
     */
    inner class MyTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTaskTitle: TextView = itemView.findViewById(R.id.tvTaskTitle)
        val tvTaskPayment: TextView = itemView.findViewById(R.id.tvTaskPayment)
        val tvTaskStatus: TextView = itemView.findViewById(R.id.tvTaskStatus)
        val statusBadge: MaterialCardView = itemView.findViewById(R.id.statusBadge)
        val progressBar: LinearProgressIndicator = itemView.findViewById(R.id.progressBar)
        val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        val tvDeadline: TextView = itemView.findViewById(R.id.tvDeadline)
        val btnContinueTask: MaterialButton = itemView.findViewById(R.id.btnContinueTask)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTaskViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_task_card, parent, false)
        return MyTaskViewHolder(view)
    }

    /**
     * Cards are recycled, so every status branch below sets text, icon, enabled state and alpha.
     * Otherwise a card could keep a previous item's disabled or faded button. The listeners are
     * set again on each bind so they capture the item now shown.
     */
    override fun onBindViewHolder(holder: MyTaskViewHolder, position: Int) {
        val item = tasks[position]

        holder.tvTaskTitle.text = item.title
        // String.format uses the default locale, so a payment of 1500.5 shows as "KES 1500.50",
        // though the decimal separator can vary by locale.
        holder.tvTaskPayment.text = "KES ${String.format("%.2f", item.payment)}"
        holder.tvTaskStatus.text = item.status.uppercase()
        holder.progressBar.progress = item.progress
        holder.tvProgress.text = "${item.progress}% Complete"
        holder.tvDeadline.text = item.deadline

        // Set status badge color
        val statusColor = when (item.status) {
            "Completed" -> R.color.status_completed
            "Under Review" -> R.color.status_under_review
            "Rejected" -> R.color.status_rejected
            "In Progress" -> R.color.status_in_progress
            else -> R.color.status_in_progress
        }
        // Status matching is exact and case-sensitive, so any other value, such as "completed",
        // falls back to the in-progress colour.
        holder.statusBadge.setCardBackgroundColor(context.getColor(statusColor))

        // Button text based on status
        when (item.status) {
            "Completed" -> {
                holder.btnContinueTask.text = "View Details"
                holder.btnContinueTask.setIconResource(R.drawable.ic_visibility)
                holder.btnContinueTask.isEnabled = true
                holder.btnContinueTask.alpha = 1f
            }
            "Under Review" -> {
                holder.btnContinueTask.text = "Pending"
                holder.btnContinueTask.setIconResource(R.drawable.ic_hourglass)
                // Only the button is disabled here; tapping the card itself still calls
                // onTaskClick for items under review.
                holder.btnContinueTask.isEnabled = false
                holder.btnContinueTask.alpha = 0.6f
            }
            else -> {
                holder.btnContinueTask.text = "Continue"
                holder.btnContinueTask.setIconResource(R.drawable.ic_play_arrow)
                holder.btnContinueTask.isEnabled = true
                holder.btnContinueTask.alpha = 1f
            }
        }

        holder.itemView.setOnClickListener {
            onTaskClick(item)
        }

        holder.btnContinueTask.setOnClickListener {
            onTaskClick(item)
        }
    }

    override fun getItemCount(): Int = tasks.size

    /**
     * Without notifyDataSetChanged the RecyclerView would keep showing the old rows and the old
     * item count.
     */
    fun updateTasks(newTasks: List<MyTaskItem>) {
        tasks = newTasks
        notifyDataSetChanged()
    }
}
