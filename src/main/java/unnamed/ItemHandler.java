package unnamed;

/** Fills a holder with the item at a position. */
public interface ItemHandler {
    void bind(ItemHolder holder, int position, boolean animate);
}
