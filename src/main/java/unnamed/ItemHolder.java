package unnamed;

/** The view that shows one list item. */
public final class ItemHolder {
}
