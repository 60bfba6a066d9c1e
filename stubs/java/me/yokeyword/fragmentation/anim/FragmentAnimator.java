// Stand-in for Fragmentation's FragmentAnimator: a small working replacement of the members this app calls.
package me.yokeyword.fragmentation.anim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The four animation resources of a start (enter, exit) and of its pop (popEnter, popExit); 0 is none.
 */
public class FragmentAnimator implements Parcelable {
    /**
     * No CREATOR here, unlike Fragmentation's class.
     */
    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    public FragmentAnimator() {
    }

    protected FragmentAnimator(Parcel in) {
        enter = in.readInt();
        exit = in.readInt();
        popEnter = in.readInt();
        popExit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enter);
        dest.writeInt(exit);
        dest.writeInt(popEnter);
        dest.writeInt(popExit);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
