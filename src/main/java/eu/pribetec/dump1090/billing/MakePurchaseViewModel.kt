/*
 * Passes purchase state, price and buy requests straight to the repository; the repository caches
 * one LiveData per sku, so repeated calls for the same sku return the same object.
 */
package eu.pribetec.dump1090.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MakePurchaseViewModel(private val repository: Dump1090Repository) : ViewModel() {

    fun isPurchased(sku: String): LiveData<Boolean> = repository.isPurchased(sku)

    /** The product's price as the store formats it; null while the store knows none. */
    fun getSkuDetails(sku: String): LiveData<String?> = repository.price(sku)

    fun buySku(activity: Activity, sku: String) = repository.buy(activity, sku)

    /**
     * Ignores modelClass, so it only fits requests for MakePurchaseViewModel.
     */
    class MakePurchaseViewModelFactory(private val repository: Dump1090Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MakePurchaseViewModel(repository) as T
    }
}
