package unnamed;

import android.view.View;

/** The view that shows one list item. */
public final class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
