/*
 * Binds a fixed list of ServiceItem entries to RecyclerView rows, showing each item's name and
 * image. Rows are inflated from item_service without attaching them to the parent, because
 * RecyclerView attaches them itself. Each bind installs a click listener that hands that row's
 * ServiceItem to the onItemClick callback the caller supplies.
 */
package com.example.app

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ServicesAdapter(
    private val context: Context,
    private val servicesList: List<ServiceItem>,
    private val onItemClick: (ServiceItem) -> Unit
) : RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder>() {

    class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serviceName: TextView = view.findViewById(R.id.serviceName)
        val serviceIcon: ImageView = view.findViewById(R.id.serviceIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // position always lies in 0 until getItemCount(), which is the list size, so indexing the
        // list cannot run past its end.
        val item = servicesList[position]
        holder.serviceName.text = item.name
        holder.serviceIcon.setImageResource(item.imageResId)

        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = servicesList.size
}
