/*
 * Pages through a list of photo URLs, one fragment per URL, with the page count equal to the list
 * size.
 */
package cn.welnovel.lhzm.adapter.user;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class NewPhotoScannedAdapter extends FragmentPagerAdapter {
    private Activity mContext;
    private List<String> mPhotoList;

    public NewPhotoScannedAdapter(FragmentManager fm, Activity context, List<String> photoList) {
        super(fm);
        this.mContext = context;
        this.mPhotoList = photoList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists for that position yet.
        // The new fragment gets its URL under the "url" argument key.
        PhotoScanneFrament fragment = new PhotoScanneFrament();
        Bundle bundle = new Bundle();
        bundle.putString("url",mPhotoList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        return mPhotoList.size();
    }

}
