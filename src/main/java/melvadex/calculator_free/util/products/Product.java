/*
 * Holds one in-app item's ID, its price text, which stays null until fetched, and its purchased
 * flag; the setters are package-private, so they are changed only from this package, as
 * ProductsManager does.
 */
package melvadex.calculator_free.util.products;

public final class Product {

    private final String mId;
    private String mPrice = null;
    private boolean mPurchased = false;

    Product(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /**
     * Gets item price, null if not obtained.
     */
    public String getPrice() {
        return mPrice;
    }

    void setPrice(String price) {
        mPrice = price;
    }

    public boolean isPurchased() {
        return mPurchased;
    }

    void setPurchased(boolean purchased) {
        mPurchased = purchased;
    }
}
