/*
 * Binds a fixed list of RequirementStatus items into item_requirement_status rows, one row per
 * item. Each row shows the description and a tick or X on a green or red background. The user's
 * grade text appears only for met items.
 */
package com.example.app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.app.R
import com.example.app.models.RequirementStatus

class RequirementStatusAdapter(
    private val requirements: List<RequirementStatus>
) : RecyclerView.Adapter<RequirementStatusAdapter.ViewHolder>() {

    /**
     * Looks up the three row views once when the holder is made, so binding does not search the
     * view tree again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvStatusIcon: TextView = view.findViewById(R.id.tvStatusIcon)
        val tvRequirementDescription: TextView = view.findViewById(R.id.tvRequirementDescription)
        val tvUserGrade: TextView = view.findViewById(R.id.tvUserGrade)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_requirement_status, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = requirements[position]
        val context = holder.itemView.context
        
        holder.tvRequirementDescription.text = item.description
        
        // Both branches set the icon, colour and grade visibility because a recycled holder keeps
        // whatever the previous row set.
        if (item.isMet) {
            holder.tvStatusIcon.text = "✓"
            holder.tvStatusIcon.setBackgroundColor(context.getColor(R.color.success_green))
            // Falls back to "Met" when the item has no grade text.
            holder.tvUserGrade.text = item.userGrade ?: "Met"
            holder.tvUserGrade.visibility = View.VISIBLE
        } else {
            holder.tvStatusIcon.text = "X"
            holder.tvStatusIcon.setBackgroundColor(context.getColor(R.color.error_red))
            holder.tvUserGrade.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = requirements.size
}
