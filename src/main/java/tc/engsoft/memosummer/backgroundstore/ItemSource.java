/*
 * Gives callers the ProductItem at a list position; StoreAdapter implements it.
 */
package tc.engsoft.memosummer.backgroundstore;

public interface ItemSource {

    ProductItem getItem(int position);
}
