/*
 * Shows a searchable, sortable two-column grid of 120 randomly generated tech products and opens
 * the cart from two places. onCreate builds the product list first, then the toolbar, view
 * lookups, adapter, search listener and buttons, and each later step relies on fields the earlier
 * ones set. The search box and the sort and filter dialog both update currentSearchQuery,
 * currentFilterType and currentCategory and hand them to ProductAdapter.filter. The list is
 * rebuilt at random each time onCreate runs.
 */
package com.example.app

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app.adapter.ProductAdapter
import com.example.app.model.Product
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar

import kotlin.random.Random

class TechAccessoriesActivity : AppCompatActivity() {

    /**
     * The adapter and the dialog's category list both read this list, so it must be set before
     * setupRecyclerView runs.
     */
    private lateinit var products: List<Product>
    private lateinit var rvProductGrid: RecyclerView
    private lateinit var etSearchProducts: EditText
    private lateinit var btnFilterShop: MaterialButton
    private lateinit var fabViewCart: ExtendedFloatingActionButton
    private lateinit var productAdapter: ProductAdapter

    /**
     * Must equal one of the first three dialog options; it starts as the first one, "Name A-Z".
     */
    private var currentFilterType: String = "Name A-Z"
    private var currentSearchQuery: String = ""
    /**
     * null means no category has been chosen yet, or a sort choice has cleared it.
     */
    private var currentCategory: String? = null

    /**
     * Every generated product takes its category from this list, so the dialog can offer at most
     * these eight.
     */
    private val categories = listOf("Laptops", "Smartphones", "Gaming", "Networking", "Storage", "Audio", "Wearables", "Peripherals")

    /**
     * Builds count products numbered from 1. Categories, prices and the numbers in names vary on
     * each call, so each run gives a different catalogue.
     */
    private fun generateRandomProducts(count: Int): List<Product> {
        val list = mutableListOf<Product>()
        for (i in 1..count) {
            val category = categories.random()
            // The upper bounds of nextDouble and nextInt are exclusive. For example, nextInt(1, 3)
            // yields only 1 or 2, which gives "M1" or "M2".
            val price = Random.nextDouble(500.0, 150000.0)
            val brand = when (category) {
                "Laptops" -> "ProBook ${Random.nextInt(500, 900)} / M${Random.nextInt(1, 3)}"
                "Smartphones" -> "Ultra 2${Random.nextInt(3, 5)} / Z-Fold ${Random.nextInt(1, 6)}"
                "Gaming" -> "Mechanical Keyboard X${Random.nextInt(10, 50)}"
                "Networking" -> "Gigabit Router AC${Random.nextInt(1200, 5000)}"
                "Storage" -> "SSD NVMe 1TB / Portable HDD 5TB"
                "Audio" -> "Noise Cancelling Headphones V${Random.nextInt(10, 40)}"
                "Wearables" -> "Smartwatch Lite / Fitness Tracker Z${Random.nextInt(10, 20)}"
                "Peripherals" -> "Ergonomic Mouse / HD Webcam Pro"
                else -> "Tech Item $i"
            }
            
            list.add(Product(
                id = "P-${i.toString().padStart(3, '0')}",
                name = "$category: $brand",
                price = price,
                description = "High-performance $category for professional and casual use. Features ${Random.nextInt(8, 32)}GB RAM/Storage and ${Random.nextInt(10, 20)} hours of battery life. Comes with a 1-year warranty.",
                imageResId = R.drawable.phones,
                category = category
            ))
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tech_accessories)

        // Initialize Products with 100+ items
        products = generateRandomProducts(120)

        setupToolbar()
        // The order matters. The lookups fill the lateinit views, the adapter needs products and
        // rvProductGrid, and the search listener and buttons use the adapter and views. Running a
        // later step first throws UninitializedPropertyAccessException.
        initializeViews()
        setupRecyclerView()
        setupSearchListener()
        setupControls()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbarTechAccessories)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = "BTECH Tech Shop"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like the system back action; returning true marks the event as
        // handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_shop_actions, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_cart -> {
                // Goes to the same destination as the floating cart button in setupControls.
                startActivity(Intent(this, CartActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initializeViews() {
        rvProductGrid = findViewById(R.id.rvProductGrid)
        etSearchProducts = findViewById(R.id.etSearchProducts)
        btnFilterShop = findViewById(R.id.btnFilterShop)
        fabViewCart = findViewById(R.id.fabViewCart)
    }

    private fun setupRecyclerView() {
        // Lays out two products per row.
        rvProductGrid.layoutManager = GridLayoutManager(this, 2)
        productAdapter = ProductAdapter(products)
        rvProductGrid.adapter = productAdapter
        
        // Query is left at its default; only the sort type is applied
        productAdapter.filter(filterType = currentFilterType)
    }

    private fun setupSearchListener() {
        etSearchProducts.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, star: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit. The text is stored so that later sort choices in the dialog
            // reuse it, and all three state values are passed.
            override fun afterTextChanged(s: Editable?) {
                currentSearchQuery = s.toString()
                productAdapter.filter(currentSearchQuery, currentFilterType, currentCategory)
            }
        })
    }

    private fun setupControls() {
        btnFilterShop.setOnClickListener {
            showFilterDialog()
        }

        fabViewCart.setOnClickListener {
             startActivity(Intent(this, CartActivity::class.java))
        }
    }

    private fun showFilterDialog() {
        // Offers only the categories that actually occur among the generated products, sorted
        // alphabetically, for example "Audio", "Gaming", "Laptops".
        val distinctCategories = products.map { it.category }.distinct().sorted()
        // The three sort options come first and the categories follow, so which indexes straight
        // into this array.
        val filterOptions = arrayOf("Name A-Z", "Price: Low to High", "Price: High to Low") + distinctCategories.toTypedArray()
        
        // Picking an item closes the dialog and applies the choice at once; Cancel leaves all
        // filter state unchanged.
        AlertDialog.Builder(this)
            .setTitle("Sort & Filter Products")
            .setItems(filterOptions) { _, which ->
                val selected = filterOptions[which]
                // Sort options are recognised by the words "Price" or "Name". No entry in
                // categories contains either word, so every category goes to the else branch.
                if (selected.contains("Price") || selected.contains("Name")) {
                    currentFilterType = selected
                    currentCategory = null // a sort choice shows every category again
                    // This call passes only the search text and the sort; no category argument is
                    // given.
                    productAdapter.filter(currentSearchQuery, currentFilterType)
                    // Snackbar.make uses the grid view to find a parent layout to show in.
                    Snackbar.make(rvProductGrid, "Sorted by: $selected", Snackbar.LENGTH_SHORT).show()
                } else {
                    // The sort stays; the category is kept so that a later search stays inside it.
                    currentCategory = selected
                    // The category name goes in the first argument and the literal "Category" is
                    // given as the filter type. currentSearchQuery and currentFilterType are not
                    // passed on this call.
                    productAdapter.filter(selected, "Category")
                    Snackbar.make(rvProductGrid, "Filtered to: $selected", Snackbar.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
