/*
 * Lists cart products as rows with image, name and price. A tap on a row's remove button is only
 * reported through onRemove. Rows change only when updateCart is given a new list, which redraws
 * all of them.
 */
package com.example.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.app.databinding.CartItemBinding
import com.example.app.model.Product

class CartAdapter(
    private var items: List<Product>,
    private val onRemove: (Product) -> Unit
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    class CartViewHolder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val binding = CartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val product = items[position]
        holder.binding.ivCartItemImage.setImageResource(product.imageResId)
        holder.binding.tvCartItemName.text = product.name
        // Two decimals with grouping, so 1500.0 shows as KES 1,500.00 in an English locale.
        holder.binding.tvCartItemPrice.text = String.format("KES %,.2f", product.price)
        // The listener is replaced on every bind, so a recycled row removes the product it shows.
        holder.binding.btnRemoveItem.setOnClickListener { onRemove(product) }
    }

    override fun getItemCount(): Int = items.size

    fun updateCart(newItems: List<Product>) {
        items = newItems
        notifyDataSetChanged()
    }
}
