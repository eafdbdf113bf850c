/*
 * Shows one article passed in the "INFO" string array. Type and source go in the action bar, the
 * content is rendered from HTML, and a button opens the source in the wv activity. The fields
 * filled in onCreate are reused by the source button and by shareArticle from the share menu.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

public class view_info extends MyCommonActivity {

    String[] info;
    String type, title,content,source,updatedDate;

    //Share article
    public void shareArticle(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Because onCreate replaces a "PCMY" source with the store link, sharing such an article
        // sends that link after the title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + " | read in " + source);

        startActivity(Intent.createChooser(shareIntent, "How would you want to share?"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_info);

        Bundle b = getIntent().getExtras();
        // Expects five entries in the order useful_info writes them: type, title, content, source,
        // date.
        info = b.getStringArray("INFO");
        type = info[0];
        title = info[1];
        content = info[2];
        source = info[3];
        updatedDate = info[4];

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(type);
        actionBar.setSubtitle(source);

        TextView titleText = (TextView) findViewById(R.id.TV_title);
        TextView contentText = (TextView) findViewById(R.id.TV_content);
        TextView dateText = (TextView) findViewById(R.id.TV_date);
        Button sourceButton = (Button) findViewById(R.id.b_source);

        titleText.setText(title);
        // Content is treated as HTML, so tags in the stored text are rendered rather than shown.
        contentText.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
        dateText.setText("Updated on: " + updatedDate);

        // A "PCMY" source hides the button and replaces source with the app's store link. With the
        // button gone, the new value only reaches the share text.
        if (source.trim().equals("PCMY")){
            sourceButton.setVisibility(View.GONE);
            source = "http://play.google.com/store/apps/details?id=alvivex.propertycalculatormalaysia";
        }

        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed source is passed as "URL" and the article title as "URL_TITLE" to
                // wv.
                String link = source.trim();
                Intent intent = new Intent(getApplicationContext(), wv.class);
                intent.putExtra("URL",link);
                intent.putExtra("URL_TITLE",title);
                startActivity(intent);
            }
        });
    }

    @Override//To create the menu
    public boolean onCreateOptionsMenu(Menu menu) {
        //Loads the share menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override //Operation when the menu is pressed
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                shareArticle();
                return true;
            case android.R.id.home:
                //Go back
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
