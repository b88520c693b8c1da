/*
 * Callback that ProductsManager invokes with itself after every state change.
 */
package melvadex.calculator_free.util.products;

public interface ProductsManagerStateListener {

    void onStateChange(ProductsManager sender);
}
