/*
 * Puts a rewarded-video ad page in front of an essay's detail page, for the essay id it receives
 * under "EssID". onCreateView starts loading the ad, sets the two labels and wires two buttons:
 * Show, which stays disabled until an ad is loaded, and Cancel, which goes straight on. After
 * that, ad callbacks drive the page. A finished load enables Show, may show the ad on its own
 * based on the usage counter in the "MyPref" preferences, and bumps that counter. A closed ad
 * starts a reload, and a completed video calls showNextPage, which swaps this page for
 * EssayDetailWithAdFragment.
 */
package com.quadevio.ieltswriting2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdFragment extends Fragment implements RewardedVideoAdListener {

    Typeface Bodytf;
    RewardedVideoAd  mAd;
    String rewardUnitId="ca-app-pub-0000000000000000/0000000000";
    Button mButton;
    /**
     * Read from the arguments in onCreateView and passed on unchanged to the detail page by
     * showNextPage.
     */
    private int essID;
    private AdView mAdView;
    private String numUsageConstant="ielts2Num";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle=getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing id is passed on as 0.
        essID = bundle.getInt("EssID");

        View rootView = inflater.inflate(R.layout.activity_reward, container, false);

        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");

        mAd = MobileAds.getRewardedVideoAdInstance(getContext());

        // The listener is set before loadAd so that the load callback, which enables the button,
        // cannot be missed.
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());

        Bodytf  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/bnazanin.ttf");

        TextView mText = (TextView) rootView.findViewById(R.id.txtFarsiText);
        mText.setTypeface(Bodytf);
        mText.setText("این تبلیغات به ما کمک می کنند تا برنامه های رایگان در اختیار شما قرار دهیم.");

        mText = (TextView) rootView.findViewById(R.id.txtEnglishText);
        mText.setTypeface(Bodytf);
        mText.setText("These ads help us provide free apps to you.");

        mButton = (Button)rootView.findViewById(R.id.btnShow);
        // The button stays disabled until onRewardedVideoAdLoaded enables it. The check below
        // enables it for an ad that is already loaded when the view is created.
        mButton.setEnabled(false);
        if (mAd.isLoaded()) {

            mButton.setEnabled(true);
        }

        mButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Checked again at click time, because the ad may already have been shown and not
                // yet reloaded.
                if (mAd.isLoaded()) {

                    mAd.show();
                }
            }});

        Button cancel = (Button)rootView.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Cancel leads to the same detail page as a completed video, with no reward step.
                showNextPage();
            }

        });


        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // After this, the SDK-held ad no longer calls back into this fragment, so later events
        // cannot touch mButton or getContext() once the view is gone.
        mAd.setRewardedVideoAdListener(null);
    }


    @Override
    public void onRewardedVideoAdLoaded() {

        mButton.setEnabled(true);

        // Every tenth usage shows the ad automatically
        int numUsage=MyGlobals.getIntFromPref(getContext(), "MyPref", numUsageConstant);
        // The counter is read before the increment below, so this sees the count from earlier
        // loads. 0 is excluded because 0 % videoInterval is 0, which would show the ad on the very
        // first load.
        if (numUsage!=0&&numUsage%MyGlobals.videoInterval==0) {
            mAd.show();
        }

        // This runs on every load, including the reload after an ad closes.
        // EssayDetailWithAdFragment reads the same "ielts2Num" key.
        MyGlobals.increaseIntPref(getContext(), "MyPref", numUsageConstant);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // The reload means the next onRewardedVideoAdLoaded runs the usage check and the increment
        // again. onRewardedVideoAdFailedToLoad does nothing, so after a failed load the Show
        // button stays disabled.
        mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override

    public void onRewardedVideoCompleted() {
        // Moving on depends on the video completing; onRewarded is left empty.
        showNextPage();
    }

    /**
     * Removes this fragment by its "AdFragment" tag, pops the back stack, then adds the detail
     * page with its own "DetailFragment" back stack entry. The id in essID is passed on as "EssID".
     */
    private  void showNextPage() {

        Bundle bundle=new Bundle();
        bundle.putInt("EssID", essID);
        EssayDetailWithAdFragment fragment=new EssayDetailWithAdFragment();
        fragment.setArguments(bundle);

        Fragment f= getFragmentManager().findFragmentByTag("AdFragment");
        getFragmentManager().beginTransaction().remove(f).commit();

        // popBackStack is queued, so it runs after the remove above and before the add below,
        // undoing the "AdFragment" entry that EssaysFragment pushed. Back from the detail page
        // then skips this ad page.
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().add(R.id.content_frame, fragment, "DetailFragment")
                .addToBackStack("DetailFragment").commit();
    }
}
