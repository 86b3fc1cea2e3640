/*
 * Reads cat_id from the arguments, scans MyApplication's image list for the category with that id,
 * and has Picasso load its image_url into the picture view. The list lives only in memory and
 * starts empty, so nothing loads if it has not been filled during this run.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.R;

/**
 * Shows the picture of the category named by the "cat_id" argument, as PhotosFragment keeps it.
 */
public class PhotosViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photos_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without any arguments this throws. Without the key, catId is null, nothing matches, and
        // the picture stays blank.
        String catId = getArguments().getString("cat_id");
        for (Categories category : MyApplication.getInstance().getImgArray()) {
            // Null entries are the ad slots of the photo grid.
            if (category != null && category.getCat_id().equals(catId)) {
                // Each match starts a load into the same view, so if ids repeat, the last request
                // is the one shown.
                Picasso.with(getActivity()).load(category.getImage_url())
                        .into((ImageView) view.findViewById(R.id.picture));
            }
        }
    }
}
