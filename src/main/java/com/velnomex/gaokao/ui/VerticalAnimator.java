/*
 * Configures a fragment transition animator with the app's activity start and finish animation
 * resources for push and pop, and makes it Parcelable so the animator can be written into a parcel
 * and rebuilt from one.
 */
package com.velnomex.gaokao.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnomex.gaokao.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class VerticalAnimator extends FragmentAnimator implements Parcelable {
    public VerticalAnimator () {
        super();
        enter = R.anim.activity_start_trans_in;
        exit = R.anim.activity_finish_trans_out;
        popEnter = R.anim.activity_finish_trans_in;
        popExit = R.anim.activity_start_trans_out;
    }

    protected VerticalAnimator(Parcel in) {
        super(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the parcel constructor, so the parcel layout stays whatever the
     * superclass writes and reads.
     */
    public static final Creator<VerticalAnimator> CREATOR = new Creator<VerticalAnimator>() {
        public VerticalAnimator createFromParcel(Parcel in) {
            return new VerticalAnimator(in);
        }

        public VerticalAnimator[] newArray(int size) {
            return new VerticalAnimator[size];
        }
    };
}
