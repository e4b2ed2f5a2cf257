/*
 * Lists EarningHistoryItem rows, each inflated from item_earning_history with the context passed
 * in. Binding fills the text fields, signs and colours the amount by whether it is below zero, and
 * colours the status by its exact text.
 */
package com.example.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

class EarningHistoryAdapter(
    private val context: Context,
    private val historyItems: List<EarningHistoryItem>
) : RecyclerView.Adapter<EarningHistoryAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_earning_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = historyItems[position]

        holder.tvTitle.text = item.taskTitle
        holder.tvDate.text = item.date
        holder.tvStatus.text = item.status
        holder.tvType.text = item.type

        // Set amount with color coding
        val amountText = if (item.amount >= 0) {
            "+KES ${"%.2f".format(item.amount)}"
        } else {
            "KES ${"%.2f".format(item.amount)}"
        }
        holder.tvAmount.text = amountText
        holder.tvAmount.setTextColor(
            context.getColor(
                if (item.amount >= 0) R.color.success_green
                else R.color.error_red
            )
        )

        // Set status color
        holder.tvStatus.setTextColor(
            context.getColor(
                when (item.status) {
                    "Completed" -> R.color.success_green
                    "Processed" -> R.color.success_green
                    "Pending" -> R.color.warning_amber
                    "Failed" -> R.color.error_red
                    "Rejected" -> R.color.error_red
                    else -> R.color.text_secondary
                }
            )
        )
    }

    override fun getItemCount(): Int = historyItems.size

    /**
     * Looks up each view once per row so every bind reuses the references.
     */
    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvType: TextView = itemView.findViewById(R.id.tvType)
        val cardHistory: MaterialCardView = itemView.findViewById(R.id.cardHistory)
    }
}
