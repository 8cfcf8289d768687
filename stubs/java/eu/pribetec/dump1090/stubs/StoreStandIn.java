/*
 * Stand-in for the app store's billing service, which can't be had here. It knows no product price
 * and answers "not purchased" for every product; a purchase request changes nothing. Only test code
 * may add a product to PURCHASED.
 */
package eu.pribetec.dump1090.stubs;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class StoreStandIn {
    public static final Set<String> PURCHASED = new CopyOnWriteArraySet<>();

    private StoreStandIn() {}

    public static boolean isPurchased(String sku) { return PURCHASED.contains(sku); }

    /** No store, so no price. */
    public static String getPrice(String sku) { return null; }

    /** The purchase flow can't run without the store: it ends unpaid. */
    public static boolean launchPurchase(String sku) { return false; }
}
