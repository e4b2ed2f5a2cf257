/*
 * Drives the repair booking, shop, cart and checkout screens through Robolectric, starting from
 * the home screen, and checks what reaches Stubs.server: form posts for a repair request and SMS
 * messages for an order. Helpers open a home tile and start the activity it launched, fill fields,
 * pick radio buttons and read the rows a RecyclerView has laid out. Between steps the looper is
 * advanced with Launch.idleFor, settle or until, so that click handlers and server answers land
 * before the asserts run. Tests that need a full cart seed it through CartManager on the
 * application context. The failure test stops the server and restarts it on the same port in a
 * finally block.
 */
package com.example.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.app.model.Product
import com.example.app.utils.CartManager
import com.example.app.utils.Constants
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The fixed screen size sets how many grid and list rows get laid out, and rows() reads only
 * laid-out rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShopRepairTest {
    /**
     * Server records are not assumed to be empty after this step, so tests compare counts against
     * a "before" value taken at their start.
     */
    @Before
    fun fresh() = Launch.fresh()


    /**
     * A getter, so each use reads the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** Home screen → the tile at [position] (2 Tech Repair, 4 Tech Accessories) → the screen it starts. */
    private fun openTile(position: Int): Activity {
        // Idles for a second so the home list has its tiles before the lookup below.
        val home = Launch.start(Intent(context, ServicesOfferedActivity::class.java))
        Launch.idleFor(1000)
        val tiles = home.findViewById<RecyclerView>(R.id.recyclerViewServices)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // would then throw, so the list scrolls and idles first.
        tiles.scrollToPosition(position)
        Launch.idleFor(100)
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.serviceCard).performClick()
        // The click only records an intent; Launch.start turns that intent into the running
        // screen.
        return Launch.start(shadowOf(home).nextStartedActivity)
    }

    private fun tap(view: View) {
        view.performClick()
        // 300 ms lets work the click posted to the main looper run before the next check.
        Launch.idleFor(300)
    }

    /**
     * Sets the text directly with no key events; text watchers on the field still fire.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)

    /**
     * The index follows the order of the group's children in the layout; the cast throws if that
     * child is not a RadioButton.
     */
    private fun Activity.pick(group: Int, index: Int) =
        (findViewById<RadioGroup>(group).getChildAt(index) as RadioButton).performClick()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Throws if no dialog has been shown or the latest one is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The rows a list shows, as the text of [id] in each laid-out row. */
    private fun rows(list: RecyclerView, id: Int): List<String> =
        (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Keeps only digits and dots, so "4,000.00 KES" becomes "4000.00" and then 4000.0.
     */
    private fun price(text: String) = text.filter { it.isDigit() || it == '.' }.toDouble()

    /**
     * Names take the form "category: name", so ("Audio", "Headphones V12") shows as "Audio:
     * Headphones V12", the text the cart asserts expect.
     */
    private fun product(id: String, category: String, name: String, price: Double) =
        Product(id, "$category: $name", price, "A $category item", R.drawable.phones, category)

    @Test
    fun j27_repairBookingGoesToFormServiceAndShowsToken() {
        val repair = openTile(2) as TechRepairActivity
        // Only posts after this count belong to this test.
        val before = Stubs.server.formPosts().size
        // Device 0 and service 1 must come out as "Laptop" and "Battery Replacement" in the post
        // below.
        repair.pick(R.id.radioGroupDevice, 0)
        repair.pick(R.id.radioGroupService, 1)
        tap(repair.findViewById(R.id.btnNextStep2))
        repair.type(R.id.etIssueDescription, "Battery drains within an hour")
        tap(repair.findViewById(R.id.btnNextStep3))
        repair.type(R.id.etContactName, "Jane Wanjiru")
        repair.type(R.id.etContactPhone, "0712345678")
        // A bare click with no idle: the send is asynchronous, and the wait below needs both the
        // post and a showing dialog.
        repair.findViewById<View>(R.id.btnSubmitRequest).performClick()
        Launch.until { Stubs.server.formPosts().size > before && ShadowDialog.getLatestDialog()?.isShowing == true }

        val post = Stubs.server.formPosts().last().fields
        assertEquals("Laptop", post["Device Type"])
        assertEquals("Battery Replacement", post["Service Type"])
        assertEquals("Battery drains within an hour", post["Issue Description"])
        assertEquals("Jane Wanjiru", post["Customer Name"])
        assertEquals("0712345678", post["Phone Number"])
        // The token sent to the form service must also appear in the dialog title.
        val token = post["Repair Token"]!!
        assertTrue(token.matches(Regex("\\d{6}")))
        val dialog = latestDialog()
        assertTrue(dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.contains("Token: $token"))
        // Confirming the dialog finishes the booking screen.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(repair.isFinishing)
    }

    @Test
    fun bookingRefusesNoDeviceOrServiceShortIssueAndEmptyName() {
        val repair = openTile(2)
        val before = Stubs.server.formPosts().size
        // Next is pressed with nothing picked, then with only a device picked; in both cases step
        // 2 must stay hidden.
        tap(repair.findViewById(R.id.btnNextStep2))
        repair.pick(R.id.radioGroupDevice, 2)
        tap(repair.findViewById(R.id.btnNextStep2))
        assertFalse(repair.shown(R.id.step2Layout))
        repair.pick(R.id.radioGroupService, 0)
        tap(repair.findViewById(R.id.btnNextStep2))
        assertTrue(repair.shown(R.id.step2Layout))

        repair.type(R.id.etIssueDescription, "  Screen broke!  ") // 13 characters once trimmed
        tap(repair.findViewById(R.id.btnNextStep3))
        // The description check trims the text first, so 13 characters are refused against the
        // 15-character minimum.
        assertEquals("Please provide a detailed description (min 15 chars).",
            repair.findViewById<TextInputEditText>(R.id.etIssueDescription).error.toString())
        assertFalse(repair.shown(R.id.step3Layout))
        repair.type(R.id.etIssueDescription, "Screen cracked after a fall")
        tap(repair.findViewById(R.id.btnNextStep3))
        assertTrue(repair.shown(R.id.step3Layout))

        // The name is left empty, so submitting must send nothing and leave the button enabled.
        repair.type(R.id.etContactPhone, "0712345678")
        tap(repair.findViewById(R.id.btnSubmitRequest))
        Launch.settle(500)
        assertEquals(before, Stubs.server.formPosts().size)
        assertTrue(repair.findViewById<View>(R.id.btnSubmitRequest).isEnabled)

        // Sent, then the screen left before the answer: no dialog on the closed screen
        repair.type(R.id.etContactName, "Jane Wanjiru")
        // finish() runs before the looper can deliver the answer, so the post arrives while the
        // screen is already closing.
        repair.findViewById<View>(R.id.btnSubmitRequest).performClick()
        repair.finish()
        Launch.until { Stubs.server.formPosts().size > before }
        Launch.settle(500)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun j28_shopSearchSortCategoryDetailsAndAddToCart() {
        val shop = openTile(4) as TechAccessoriesActivity
        val grid = shop.findViewById<RecyclerView>(R.id.rvProductGrid)
        // The full catalogue served by the server holds 120 products.
        assertEquals(120, grid.adapter!!.itemCount)

        // Setting the text drives the search filter; rows show their category in upper case.
        shop.findViewById<TextView>(R.id.etSearchProducts).text = "audio"
        Launch.idleFor(300)
        assertTrue(rows(grid, R.id.tvItemCategory).isNotEmpty())
        assertTrue(rows(grid, R.id.tvItemCategory).all { it == "AUDIO" })
        tap(shop.findViewById(R.id.btnFilterShop))
        latestDialog().listView.performItemClick(null, 1, 0) // Price: Low to High
        Launch.idleFor(300)
        // Prices are read after the sort is applied, and they must already be in ascending order.
        val prices = rows(grid, R.id.tvItemPrice).map(::price)
        assertTrue(rows(grid, R.id.tvItemCategory).all { it == "AUDIO" })
        assertEquals(prices.sorted(), prices)

        tap(shop.findViewById(R.id.btnFilterShop))
        val options = latestDialog().listView
        // Finds "Storage" by its label rather than a fixed index, so option order does not matter.
        val storage = (0 until options.count).first { options.adapter.getItem(it) == "Storage" }
        options.performItemClick(null, storage, 0)
        Launch.idleFor(300)
        assertTrue(rows(grid, R.id.tvItemCategory).all { it == "STORAGE" })
        // A search after the category stays inside it, in the chosen order
        shop.findViewById<TextView>(R.id.etSearchProducts).text = "e"
        Launch.idleFor(300)
        // all() is true on an empty list, so isNotEmpty keeps the check meaningful.
        assertTrue(rows(grid, R.id.tvItemCategory).let { it.isNotEmpty() && it.all { c -> c == "STORAGE" } })
        rows(grid, R.id.tvItemPrice).map(::price).let { assertEquals(it.sorted(), it) }

        // Opens the first row of the filtered, sorted grid, which must be a Storage item.
        val row = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val name = row.findViewById<TextView>(R.id.tvItemName).text.toString()
        row.performClick()
        val details = Launch.start(shadowOf(shop).nextStartedActivity)
        assertEquals(name, details.text(R.id.tvProductName))
        assertEquals("Category: Storage", details.text(R.id.tvProductCategory))
        tap(details.findViewById(R.id.btnAddToCart))
        // The cart must hold only this product, which also shows it was empty when the test began.
        assertEquals(listOf(name), CartManager(context).getCart().map { it.name })
    }

    @Test
    fun j29_cartRemoveSubtotalThenOrderGoesOutAsSmsAndEmptiesCart() {
        // 1500 + 8000.5 + 2500 = 12000.5, shown as "12,000.50 KES".
        listOf(product("P-001", "Audio", "Headphones V12", 1500.0), product("P-002", "Storage", "SSD NVMe 1TB", 8000.5),
            product("P-003", "Gaming", "Keyboard X20", 2500.0)).forEach { CartManager(context).addToCart(it) }
        val shop = openTile(4)
        tap(shop.findViewById(R.id.fabViewCart))
        val cart = Launch.start(shadowOf(shop).nextStartedActivity)
        val list = cart.findViewById<RecyclerView>(R.id.rvCartItems)
        Launch.idleFor(300)
        assertEquals(listOf("Audio: Headphones V12", "Storage: SSD NVMe 1TB", "Gaming: Keyboard X20"), rows(list, R.id.tvCartItemName))
        assertEquals("Subtotal (3 items): 12,000.50 KES", cart.text(R.id.tvSubtotal))
        // Removing row 1, the SSD, leaves 1500 + 2500 = 4000.
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.btnRemoveItem))
        assertEquals(listOf("Audio: Headphones V12", "Gaming: Keyboard X20"), rows(list, R.id.tvCartItemName))
        assertEquals("Subtotal (2 items): 4,000.00 KES", cart.text(R.id.tvSubtotal))

        tap(cart.findViewById(R.id.btnProceedToCheckout))
        val checkout = Launch.start(shadowOf(cart).nextStartedActivity)
        assertEquals("Total Payable: 4,000.00 KES", checkout.text(R.id.tvOrderTotal))
        fillAndPlace(checkout)
        // The last SMS is the order; its body lists customer, phone, address, payment, items and
        // total.
        val sms = Stubs.server.smsMessages().last()
        assertEquals(Constants.SUPPORT_PHONE, sms.to)
        assertTrue(sms.message.contains("Customer: Jane Wanjiru\nPhone: 0712345678\nAddress: Moi Avenue, Nairobi\nPayment: M-Pesa"))
        assertTrue(sms.message.contains("- Gaming: Keyboard X20 (2,500.00 KES)\nTotal: 4,000.00 KES"))
        // Exactly one recipient, and it reports success.
        assertEquals(listOf("Success"), sms.recipients.map { it.status })
        assertEquals("Order Placed Successfully! 🎉", latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The cart is emptied only after a successful send.
        assertTrue(CartManager(context).getCart().isEmpty())
    }

    /** Fills the delivery form, picks M-Pesa and places the order; returns once the send has finished. */
    private fun fillAndPlace(checkout: Activity): TextView {
        checkout.type(R.id.etCustomerName, "Jane Wanjiru")
        checkout.type(R.id.etDeliveryAddress, "Moi Avenue, Nairobi")
        checkout.type(R.id.etPhoneNumber, "0712345678")
        // Choosing this payment option is what fills the "Payment:" line of the SMS.
        checkout.findViewById<RadioButton>(R.id.rbMpesa).performClick()
        val button = checkout.findViewById<TextView>(R.id.btnPlaceOrder)
        button.performClick()
        // The button is disabled as soon as it is pressed, before the send finishes.
        assertFalse(button.isEnabled)
        // Returns on either outcome: re-enabled after a failure or cart emptied after success, so
        // callers can check the button.
        Launch.until { button.isEnabled || CartManager(context).getCart().isEmpty() }
        return button
    }

    @Test
    fun failedSendKeepsCartAndReenablesButton() {
        CartManager(context).addToCart(product("P-001", "Audio", "Headphones V12", 1500.0))
        val checkout = Launch.start(Intent(context, CheckoutActivity::class.java))
        // The port is kept so the server comes back at the same base URL the app was pointed at;
        // finally restarts it even when an assert inside fillAndPlace throws.
        val port = Stubs.server.port
        Stubs.server.stop()
        val button = try { fillAndPlace(checkout) } finally { Stubs.server.start(port) }
        assertEquals("Order failed. Please check your internet and try again.", ShadowToast.getTextOfLatestToast())
        // After a failure the button is re-enabled with new text, and the cart keeps its single
        // item.
        assertEquals("TRY AGAIN", button.text.toString())
        assertEquals(1, CartManager(context).getCart().size)
    }

    @Test
    fun checkoutRefusesEmptyFieldOrNoPaymentMethod() {
        CartManager(context).addToCart(product("P-004", "Audio", "Speaker", 900.0))
        val checkout = Launch.start(Intent(context, CheckoutActivity::class.java))
        val before = Stubs.server.smsMessages().size
        checkout.type(R.id.etCustomerName, "Jane Wanjiru")
        checkout.type(R.id.etPhoneNumber, "0712345678")
        // With the address still empty, the field check refuses the order before payment is looked
        // at.
        checkout.findViewById<RadioButton>(R.id.rbCOD).performClick()
        tap(checkout.findViewById(R.id.btnPlaceOrder))
        assertEquals("Please fill in all delivery details.", ShadowToast.getTextOfLatestToast())

        checkout.type(R.id.etDeliveryAddress, "Moi Avenue, Nairobi")
        // All fields are now set but no payment option is checked, so the second refusal applies.
        checkout.findViewById<RadioGroup>(R.id.radioGroupPayment).clearCheck()
        tap(checkout.findViewById(R.id.btnPlaceOrder))
        assertEquals("Please select a payment method.", ShadowToast.getTextOfLatestToast())
        // Waits to show that neither refusal sent anything, and that the button is still usable.
        Launch.settle(500)
        assertEquals(before, Stubs.server.smsMessages().size)
        assertTrue(checkout.findViewById<View>(R.id.btnPlaceOrder).isEnabled)
    }
}
