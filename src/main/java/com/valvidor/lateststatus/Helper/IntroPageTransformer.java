/*
 * Drives an intro ViewPager animation that fades each page's elements and slides them against the
 * page's own motion while a swipe is in progress. Each page view must carry an Integer tag of 0, 1
 * or 2, and that tag chooses which elements are animated. Page 0 moves the enterAlways view, page
 * 1 moves the divider, page 2 moves six views as one group, and the icon view fades on every page.
 */
package com.valvidor.lateststatus.Helper;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvidor.lateststatus.R;

public class IntroPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Unboxes the tag, so a page without an Integer tag throws here.
        int pageType = (int) view.getTag();

        int width = view.getWidth();

        // Example: width 1000 and position 0.4 give a translationX of 400 and an alpha of 0.6.
        float translationX = width * position;

        float alpha = 1 - Math.abs(position);

        // Off-screen pages are left as the last in-between frame set them. A centred page gets
        // alpha 1 and no shift.
        if (position <= -1 || position >= 1) {
            return;
        }

        // Every page must contain R.id.icon; it isn't null-checked.
        View Profile = view.findViewById(R.id.icon);
        Profile.setAlpha(alpha);

        View Tumhe = view.findViewById(R.id.enterAlways);
        if (pageType == 0 && Tumhe != null) {
            Tumhe.setAlpha(alpha);
            // The pager already shifts the page by width*position; adding -1.5 times that leaves a
            // net of -0.5*width*position, so for width 1000 and position 0.4 the element sits 200
            // px left of its resting place.
            Tumhe.setTranslationX(-translationX * 1.5f);
        }

        View Apna = view.findViewById(R.id.divider);
        if (pageType == 1 && Apna != null) {
            Apna.setAlpha(alpha);
            Apna.setTranslationX(-translationX * 1.5f);
        }

        // Social media icons on the third page

        View fbImg = view.findViewById(R.id.multiply);
        View whatsappImg = view.findViewById(R.id.span);
        View instaImg = view.findViewById(R.id.right);
        View twitterImg = view.findViewById(R.id.sliding_tabs);
        View snapImg = view.findViewById(R.id.ACTIVITY_CIRCLE);
        View skypeImg = view.findViewById(R.id.tv_swipe_up);



        // Whether fbImg is found decides whether the whole group of six views is animated.
        if (pageType == 2 && fbImg!= null) {
            fbImg.setAlpha(alpha);
            fbImg.setTranslationX(-translationX * 1.5f);

            whatsappImg.setAlpha(alpha);
            whatsappImg.setTranslationX(-translationX * 1.5f);

            instaImg.setAlpha(alpha);
            instaImg.setTranslationX(-translationX * 1.5f);

            twitterImg.setAlpha(alpha);
            twitterImg.setTranslationX(-translationX * 1.5f);

            snapImg.setAlpha(alpha);
            snapImg.setTranslationX(-translationX * 1.5f);

            skypeImg.setAlpha(alpha);
            skypeImg.setTranslationX(-translationX * 1.5f);


        }
    }
}
