/*
 * Shows products in a RecyclerView grid and lets the list be searched, narrowed and re-sorted in
 * place. The constructor list is never changed and acts as the source, so each filter call
 * rebuilds displayedProducts from it and successive filters replace rather than stack.
 * onBindViewHolder reads displayedProducts by position, and a tap on an item turns that product
 * into JSON and opens ProductDetailsActivity with it as an extra.
 */
package com.example.app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.app.ProductDetailsActivity
import com.example.app.R
import com.example.app.model.Product
import com.google.gson.Gson

import java.util.Locale

class ProductAdapter(private val initialProducts: List<Product>) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * A separate copy, so the clear in filter never empties initialProducts.
     */
    private var displayedProducts: MutableList<Product> = initialProducts.toMutableList()

    private val nameComparator = compareBy<Product> { it.name }
    private val priceAscComparator = compareBy<Product> { it.price }
    private val priceDescComparator = compareByDescending<Product> { it.price }

    /**
     * Looks up the four views once per inflated item, so binding avoids repeated findViewById
     * calls.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ivItemImage)
        val categoryTextView: TextView = itemView.findViewById(R.id.tvItemCategory)
        val nameTextView: TextView = itemView.findViewById(R.id.tvItemName)
        val priceTextView: TextView = itemView.findViewById(R.id.tvItemPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_grid_item, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = displayedProducts[position]

        holder.imageView.setImageResource(product.imageResId)
        // Locale.ROOT gives the same uppercase result whatever the device language is.
        holder.categoryTextView.text = product.category.uppercase(Locale.ROOT)
        holder.nameTextView.text = product.name
        // Groups thousands and keeps two decimals, so 1234.5 becomes KES 1,234.50; the grouping
        // mark follows the default locale.
        holder.priceTextView.text = String.format("KES %,.2f", product.price)

        // Set on every bind, replacing the listener left by the holder's previous product, so a
        // recycled view opens the product it now shows.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context

            // Convert the selected product to JSON using Gson
            val productJson = Gson().toJson(product)

            // Create an Intent and pass the JSON using putExtra
            val intent = Intent(context, ProductDetailsActivity::class.java).apply {
                putExtra(ProductDetailsActivity.EXTRA_PRODUCT_JSON, productJson)
            }
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return displayedProducts.size
    }

    /**
     * An empty query matches every product because contains("") is always true. An unknown
     * filterType falls back to name order. Type "Category" matches the category alone (every
     * description mentions "Storage"). A [category] keeps a query search inside that category.
     */
    fun filter(query: String = "", filterType: String = "Name A-Z", category: String? = null) {
        val filteredList = initialProducts.filter {
            // The Category type is a case-sensitive exact match on query and ignores the category
            // argument.
            if (filterType == "Category") it.category == query else
            (category == null || it.category == category) && (
            it.name.contains(query, ignoreCase = true) ||
                    it.description.contains(query, ignoreCase = true) ||
                    it.category.contains(query, ignoreCase = true))
        }.toMutableList()

        // Only four type strings pick an order; Category itself falls into else and sorts by name.
        val sortedList = when (filterType) {
            "Price: Low to High" -> filteredList.sortedWith(priceAscComparator).toMutableList()
            "Price: High to Low" -> filteredList.sortedWith(priceDescComparator).toMutableList()
            "Category A-Z" -> filteredList.sortedWith(compareBy { it.category }).toMutableList()
            else -> filteredList.sortedWith(nameComparator).toMutableList()
        }

        // Refilling the same list object keeps getItemCount and binding in step, and
        // notifyDataSetChanged then rebinds every visible item.
        displayedProducts.clear()
        displayedProducts.addAll(sortedList)
        notifyDataSetChanged()
    }
}
