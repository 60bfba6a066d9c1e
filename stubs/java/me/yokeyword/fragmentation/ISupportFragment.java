// Stand-in for Fragmentation's ISupportFragment: a small working replacement of the members this app calls.
package me.yokeyword.fragmentation;

/**
 * A fragment that the support activity can load, show, hide and start.
 */
public interface ISupportFragment {

    /**
     * @return true if the fragment consumed the back press
     */
    boolean onBackPressedSupport();
}
