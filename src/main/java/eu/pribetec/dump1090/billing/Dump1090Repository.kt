package eu.pribetec.dump1090.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import eu.pribetec.dump1090.stubs.StoreStandIn

/** Purchase state and prices of the app's products, as the store reports them. */
class Dump1090Repository {
    private val purchased = HashMap<String, MutableLiveData<Boolean>>()
    private val prices = HashMap<String, MutableLiveData<String?>>()

    fun isPurchased(sku: String): LiveData<Boolean> = purchased.getOrPut(sku) { MutableLiveData(StoreStandIn.isPurchased(sku)) }

    fun price(sku: String): LiveData<String?> = prices.getOrPut(sku) { MutableLiveData(StoreStandIn.getPrice(sku)) }

    /** Asks the store again for every known product (purchases and prices). */
    fun refresh() {
        purchased.forEach { (sku, live) -> live.postValue(StoreStandIn.isPurchased(sku)) }
        prices.forEach { (sku, live) -> live.postValue(StoreStandIn.getPrice(sku)) }
    }

    fun buy(activity: Activity, sku: String) {
        StoreStandIn.launchPurchase(sku)
        refresh()
    }
}
