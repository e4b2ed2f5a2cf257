package com.example.app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.app.databinding.ItemEnhancedServiceCardBinding

/**
 * The services grid's adapter: each card shows the name, description, status and icon, the icon
 * on a background tinted with the item's colour.
 */
class EnhancedServicesAdapter(
    private val context: Context,
    private val servicesList: List<ServiceItem>,
    private val onItemClick: (ServiceItem) -> Unit
) : RecyclerView.Adapter<EnhancedServicesAdapter.ServiceViewHolder>() {

    class ServiceViewHolder(val binding: ItemEnhancedServiceCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val binding = ItemEnhancedServiceCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return ServiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val item = servicesList[position]
        with(holder.binding) {
            serviceName.text = item.name
            serviceDescription.text = item.description
            serviceStatus.text = context.getString(R.string.status_active)
            serviceIcon.setImageResource(item.imageResId)
            iconBackground.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.colorCode))

            // The listener is replaced on every bind, so a recycled card reports the item it shows.
            serviceCard.setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount(): Int = servicesList.size
}
