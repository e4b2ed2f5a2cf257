/*
 * Displays a fixed list of PaymentHistoryItem records in a RecyclerView. Each row shows the
 * service, amount, method, a formatted date and a status coloured by its value. The list is given
 * once at construction, and this adapter has no method to replace it.
 */
package com.example.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentHistoryAdapter(
    private val context: Context,
    private val paymentHistory: List<PaymentHistoryItem>
) : RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder>() {

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvService: TextView = itemView.findViewById(R.id.tvPaymentService)
        val tvAmount: TextView = itemView.findViewById(R.id.tvPaymentAmount)
        val tvMethod: TextView = itemView.findViewById(R.id.tvPaymentMethod)
        val tvTimestamp: TextView = itemView.findViewById(R.id.tvPaymentTimestamp)
        val tvStatus: TextView = itemView.findViewById(R.id.tvPaymentStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_history, parent, false)
        return PaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = paymentHistory[position]

        holder.tvService.text = item.serviceName
        // The amount is an Int and is printed as it is, so 2500 shows as "KES 2500" with no
        // decimal places.
        holder.tvAmount.text = "KES ${item.amount}"
        holder.tvMethod.text = item.paymentMethod
        holder.tvTimestamp.text = formatTimestamp(item.timestamp)
        holder.tvStatus.text = item.status

        // Set status color
        val statusColor = when (item.status) {
            "Completed" -> ContextCompat.getColor(context, R.color.eta_green)
            "Pending" -> ContextCompat.getColor(context, R.color.accent_orange)
            "Failed" -> ContextCompat.getColor(context, R.color.status_new)
            else -> ContextCompat.getColor(context, R.color.text_secondary)
        }
        // Status matching is exact, and any unlisted status is shown in the secondary text colour.
        holder.tvStatus.setTextColor(statusColor)
    }

    override fun getItemCount(): Int = paymentHistory.size

    /**
     * The timestamp goes to Date, so it is read as milliseconds since the epoch. It is shown as
     * short month, two-digit day and four-digit year in the device locale. A new formatter is
     * built on each call.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }
}
