/*
 * Holds the default footer layout resource used by BindingListAdapter.
 */
package app.recycler.adapter;

public final class LayoutIds {
    public static final int loadingLayout = R.layout.loader_item_white_background;
}
