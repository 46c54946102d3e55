/*
 * Builds the About page by inflating the layout, setting a fixed header and rendering one static
 * HTML paragraph in a WebView. The page's font and background come from the app's asset and
 * resource folders through absolute file URLs.
 */
package com.quadevio.ieltswriting2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

public class AboutUsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aboutus, container, false);

        TextView txt = (TextView) rootView.findViewById(R.id.txtViewHeader);
        txt.setText("About Us");

        WebView webView = (WebView) rootView.findViewById (R.id.webView1);

        // The page is assembled by string concatenation into one document, so every fragment here
        // must stay well-formed HTML in order.
        String data = "";
        data += "<html dir=ltr>";
        data += "<head>";
        data += "<style type=\"text/css\">@font-face {font-family: MyFont;";
        // The @font-face rule maps MyFont to a bundled asset, and the body rule below applies it
        // to all text on the page.
        data += "src: url(\"file:///android_asset/fonts/yekan.ttf\")}";
        data += "body {font-family: MyFont;font-size: large;";
        data += "text-align: justify;background-color:#efefef;padding: 5px 20px 5 px 20px; }";
        data += "</style>";
        data += "</head>";
        data += "<body background='file:///android_res/drawable/back01.png'>";
        data += "";
        data += "As a software developer having the expereince of taking the IELTS test twice (Academic and General)," +
                "I know that writing section is one of the challenging parts of the exam.</BR>" +
                " So I decided to collect a bunch of " +
                "Band 7 writing samples, correct all mistakes, and develop an app to give you an insight of what you can write to " +
                "get a band 7 score." +
                "</BR>Please support us with giving good rating, introducing the software to your friends, and installing other programs in this field.";

        data += "</body></html>";

        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

        return rootView;
    }
}
