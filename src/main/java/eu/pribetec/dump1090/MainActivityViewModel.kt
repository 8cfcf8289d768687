/*
 * Links the main screen to the purchase repository it is given. Its observer refreshes purchase
 * and price LiveData whenever the lifecycle it is added to resumes, and its factory builds it with
 * that repository.
 */
package eu.pribetec.dump1090

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eu.pribetec.dump1090.billing.Dump1090Repository

class MainActivityViewModel(private val repository: Dump1090Repository) : ViewModel() {

    /** Asks the store for the current purchases whenever the activity comes to the front. */
    val billingLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            repository.refresh()
        }
    }

    /**
     * Ignores modelClass and returns a MainActivityViewModel for any request.
     */
    class MainActivityViewModelFactory(private val repository: Dump1090Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MainActivityViewModel(repository) as T
    }
}
