/**
 * Stand-in for PracticalRecyclerView's ItemType: an item reports its view type.
 */
package zlc.season.practicalrecyclerview;

public interface ItemType {
    int itemType();
}
