/*
 * Shows a fixed profile page inside a fragment. onCreateView inflates the layout, then
 * onViewCreated finds the WebView in it, builds an HTML body of paragraphs and a memberships list
 * into the shared static string, wraps it in a styled page and loads it. The factory stores an id
 * in the argument bundle, but the page content does not depend on it.
 */
package com.quadevio.ieltswriting2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class FragmentContent extends Fragment {
    /**
     * Static, so one buffer is shared by every instance and holds the last page body built.
     */
    public static String ItemDetail = "";

    /**
     * Use this instead of the constructor so the id travels in the arguments bundle, which the
     * framework keeps when it recreates the fragment.
     */
    public static FragmentContent newInstance(String pIdFragment) {
        FragmentContent mFragment = new FragmentContent();
        Bundle mBundle = new Bundle();
        mBundle.putString("id", pIdFragment);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This view must exist in fragment_layout; otherwise the lookup yields null and the load
        // below throws a NullPointerException.
        WebView wvAboutUs = (WebView) view.findViewById(R.id.wvAboutUs);

        // Cleared first because the field is static and each += appends; without this, every new
        // view would repeat the text.
        ItemDetail = "";

        ItemDetail += "<h2> Alex Sample, DDs, MSc (2), legal expert</h2><br>";
        ItemDetail += "He got his DDs in dentistry in 1998 from Shiraz medical university. He studied in the fields of implant, root therapy, orthodontics, restorative dentistry, esthetic dentistry, and laser.</br></br>";
        ItemDetail += "He continued his studies in Medical Information Technology (2005-2007) and medical engineering-biomaterial (2007-2009).</br></br>";
        ItemDetail += "He is also has fellowship in implant, and orthodontics, and mastership in laser.</br></br>";
        ItemDetail += "He is the manager of the Iranian branch of the International society of the computer-aided dentistry (ISCD).</br></br>";
        ItemDetail += "In 2015, he established the first digitally aided laser dental office in Iran. </br></br>";

        ItemDetail += "    <h2> Memberships </h2></br></br>";
        ItemDetail += "    <ul>";
        ItemDetail += "        <li> A member of the Iranian medical council since 1998</li>";
        ItemDetail += "        <li> A member of the Iranian dentistry association since 2001</li>";
        ItemDetail += "        <li> A member of the Iranian society of lawyers and judiciary experts since 2005</li>";
        ItemDetail += "        <li> A member of the Iranian association of clinical hypnotism since 2004</li>";
        ItemDetail += "        <li> A member of the Iranian polymer association since 2005</li>";
        ItemDetail += "        <li> A member of the Iranian orthodontist association since 2006</li>";
        ItemDetail += "        <li> A member of the Iranian judiciary commission of the investigation of dental crimes since 2006</li>";
        ItemDetail += "        <li> A member of the American association of dentistry since 2010</li>";
        ItemDetail += "        <li> A member of the American association of orthodontists since 2011</li>";
        ItemDetail += "        <li> A member and the chairman of the middle east department of the international dentistry academy since 2013</li>";
        ItemDetail += "    </ul>";
        ItemDetail += "    </br></br></br></br>";

        // Builds a left-to-right page whose body uses a font loaded from the app's assets folder,
        // at medium size with justified text.
        String pre = "<html dir=ltr><head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/yekan.ttf\")}" +
                "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                "</style></head>" +
                "<body>";
        String post = "</body></html>";
        String myHtmlString = pre + ItemDetail + post;

        // The string is loaded as the page content itself rather than as a URL to fetch, decoded
        // as UTF-8, with a null base URL.
        wvAboutUs.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
