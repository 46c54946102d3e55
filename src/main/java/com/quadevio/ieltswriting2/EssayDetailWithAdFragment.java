/*
 * Shows one essay, looked up by the "EssID" argument, as a styled HTML page in a WebView, with a
 * banner ad and a share button, and gates it with a rewarded video. onCreateView reads the usage
 * counter and a "due" flag from the "MyPref" preferences; the counter is only read in this class.
 * When the counter is a nonzero multiple of the interval, or the flag is already 1, it stores the
 * flag as 1 and shows the video if it is already loaded. onRewardedVideoAdLoaded repeats the same
 * check once a load finishes. Only onRewarded and onRewardedVideoCompleted clear the flag, so a
 * video closed before either callback leaves the user due on the next visit.
 */
package com.quadevio.ieltswriting2;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class EssayDetailWithAdFragment extends Fragment implements RewardedVideoAdListener {

    private SQLiteAssistant sqliteAssistant;
    Typeface Bodytf;
    private int EssID;
    private int show;
    private String searchWord;
    private AdView mAdView;
    private String numUsageConstant="ielts2Num";
    private String dueConstant="ielts2Due";
    String qDesc;
    String qBody;

    RewardedVideoAd  mAd;
    /**
     * 1 means a video is owed; any other stored value, including the default 0, means none is.
     */
    int isDue = 0;
    /**
     * Copied from MyGlobals.videoInterval when the fragment is constructed.
     */
    int interval=MyGlobals.videoInterval;
    String rewardUnitId="ca-app-pub-0000000000000000/0000000000";
    int numUsage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");

        mAd = MobileAds.getRewardedVideoAdInstance(getContext());

        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());

        // Every tenth usage marks an ad as due until a reward is earned
        numUsage=MyGlobals.getIntFromPref(getContext(), "MyPref", numUsageConstant);
        isDue=MyGlobals.getIntFromPref(getContext(), "MyPref", dueConstant);
        // The flag is stored before the show attempt, so the debt still holds if the ad is not
        // cached yet or the user leaves the page first. An ad that is not yet loaded is shown
        // later by the load callback instead.
        if ((numUsage!=0&&numUsage%interval==0)||isDue==1) {

            MyGlobals.setIntInPref(getContext(), "MyPref", dueConstant, 1);
            MyGlobals.getIntFromPref(getContext(), "MyPref", dueConstant);

            if (mAd.isLoaded()) {

                mAd.show();
            }
        }

        View rootView = inflater.inflate(R.layout.result_layout, container, false);

        mAdView = (AdView)rootView.findViewById (R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // This banner is a separate ad from the rewarded video and has no listener.
        mAdView.loadAd(adRequest);

        try
        {
            sqliteAssistant = new SQLiteAssistant(container.getContext());
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        // openDB must run before getEssayByID below; onDestroyView closes the same helper.
        sqliteAssistant.openDB();

        Bundle bundle = getArguments();
        EssID=bundle.getInt("EssID");
        try {

            Bodytf  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/bnazanin.ttf");
        }
        catch(Exception e){

            Log.d("ielts", e.toString());
        }

        // Every matching row rewrites the same views and reloads the WebView, so if several rows
        // match, the last one is what stays on screen.
        Cursor essCursor=sqliteAssistant.getEssayByID(EssID);
        if (essCursor.getCount()>0) {

            while(essCursor.moveToNext()) {

                WebView mWebView=(WebView)rootView.findViewById (R.id.webView1);

                TextView txt = (TextView) rootView.findViewById(R.id.txtViewHeader);
                txt.setTypeface(Bodytf);

                String s=essCursor.getString(essCursor.getColumnIndex("EssSub"));
                txt.setText(s);

                txt = (TextView) rootView.findViewById(R.id.txtEssDesc);
                s=essCursor.getString(essCursor.getColumnIndex("EssDesc"));

                qDesc="Question: \n"+s;

                txt = (TextView) rootView.findViewById(R.id.txtEssBody);

                s=essCursor.getString(essCursor.getColumnIndex("EssBody"));
                // qBody is a plain-text copy, with <BR> turned into newlines, for the share intent.
                // The HTML below is built from the unconverted body.
                qBody=s.replace("<BR>", "\n");

                String answer="<font color='blue'>";
                answer+=" Sample Answer: </font><BR><BR> ";
                s=answer+s;

                // The split comes after the "Sample Answer" prefix is added, so the prefix and the
                // first line form one paragraph. For example, a body of "A\nB" becomes the prefix
                // plus "A", then "B", each wrapped in its own justified <p>.
                String paragraphs[]=s.split("\n");

                // s is rebuilt from the question header here; the prefixed answer now survives
                // only through paragraphs.
                s ="<font color='blue'> Question: </font><BR> <BR>";
                s += "<b>" +essCursor.getString(essCursor.getColumnIndex("EssDesc")) + "</b>";

                for (int i=0;i<paragraphs.length;i++){

                    s += "<p style='text-align:justify;padding: 5px 10px 5 px 10px;'>" + paragraphs[i] + "</p>";
                }

            String data = "";
            data += "<html dir=ltr>";
            data += "<head>";
            data += "<style type=\"text/css\">@font-face {font-family: MyFont;";
            data += "src: url(\"file:///android_asset/fonts/yekan.ttf\")}";
            data += "body {font-family: MyFont;font-size: large;";
            data += "text-align: justify;background-color:#efefef;padding: 5px 20px 5 px 20px; }";
            data += "</style>";
            data += "</head>";
            data += "<body background='file:///android_res/drawable/back01.png'>";
            data += "";
            data += s;
            data += "</body></html>";

            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
        }
        essCursor.close();

        ImageView img=(ImageView)rootView.findViewById(R.id.imgShare);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, qDesc);
                // Shares plain text only: the question, then the sample answer. qDesc and qBody
                // stay null when no row matched the id.
                sendIntent.putExtra(Intent.EXTRA_TEXT, qDesc +"\n Sample Answer:\n" +qBody);
                // createChooser asks the user to pick a target app each time.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Closes the database opened in onCreateView, and stops the shared ad's callbacks reaching
        // this page once it is gone.
        sqliteAssistant.close();
        mAd.setRewardedVideoAdListener(null);
    }


    @Override
    public void onRewardedVideoAdLoaded() {

        // Both values are read again because they may have changed since onCreateView; for
        // example, AdFragment increments the counter on its own loads.
        isDue=MyGlobals.getIntFromPref(getContext(), "MyPref", dueConstant);
        numUsage=MyGlobals.getIntFromPref(getContext(), "MyPref", numUsageConstant);
        if ((numUsage!=0&&numUsage%interval==0)||isDue==1) {

            mAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override

    public void onRewardedVideoStarted() {

    }

    /**
     * Nothing reloads here, so once a video is shown this page does not fetch another unless a
     * load fails.
     */
    @Override
    public void onRewardedVideoAdClosed() {


    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Clearing the flag means later visits show the video again only when the counter reaches
        // the next multiple of the interval.
        MyGlobals.setIntInPref(getContext(), "MyPref", dueConstant,0);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        // A new request goes out right away, so a later success still reaches
        // onRewardedVideoAdLoaded and its due check.
        mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
    }

    @Override

    public void onRewardedVideoCompleted() {

        // Completing the video clears the flag as well, so either this callback or onRewarded is
        // enough.
        MyGlobals.setIntInPref(getContext(), "MyPref", dueConstant,0);
    }
}
