package unnamed;

/** Binds list items through its delegate, an ItemHandler. */
public final class ItemBinder {
    public final Object delegate;

    public ItemBinder(Object delegate) {
        this.delegate = delegate;
    }
}
