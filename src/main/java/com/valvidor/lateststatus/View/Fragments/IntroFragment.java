/*
 * Shows the PAGES layouts in a ViewPager whose adapter inflates each page on demand and tags it
 * with its index, while IntroPageTransformer restyles pages as they scroll. ButterKnife binds the
 * skip button and icon row in onViewCreated and releases them in onDestroyView, so those fields
 * are valid only between the two calls. A click on skip starts HomeActivity and finishes the
 * hosting activity.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvidor.lateststatus.Helper.CustomButton;
import com.valvidor.lateststatus.Helper.IntroPageTransformer;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

/**
 * Three intro pages that IntroPageTransformer fades and shifts while swiped; skip opens the app.
 */
public class IntroFragment extends Fragment {
    /**
     * Page count and order come only from this array, and getCount and instantiateItem both index
     * it, so every position the pager asks for is within it.
     */
    private static final int[] PAGES = {R.layout.intro_page_one, R.layout.intro_page_two,
            R.layout.intro_page_three};

    @BindView(R.id.skip)
    CustomButton skip;
    @BindView(R.id.right_icon)
    LinearLayout layout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen after the view exists, so it happens here; the returned unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(PAGES[position], container, false);
                // IntroPageTransformer picks what to move by this tag.
                page.setTag(position);
                // The adapter itself must add the page to the container. Returning the page as its
                // key lets isViewFromObject match the two by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that leave the pager's offscreen range are removed here and inflated anew
                // if the user swipes back to them.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // False keeps the normal drawing order, and the transformer is applied to each attached
        // page on every scroll step.
        pager.setPageTransformer(false, new IntroPageTransformer());
    }

    @OnClick(R.id.skip)
    public void onViewClicked(View view) {
        startActivity(new Intent(getActivity(), HomeActivity.class));
        // Finishing the host means Back from HomeActivity does not return to the intro.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings means the fragment holds no views once its view is gone.
        unbinder.unbind();
    }
}
