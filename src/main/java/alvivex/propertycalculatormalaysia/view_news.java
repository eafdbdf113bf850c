/*
 * Fills the title, HTML content and date from the INFO array, and offers a source button that
 * opens the article's url in the in-app browser wv. The array must hold four entries in that
 * order, and the url may be null or blank.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

/**
 * Shows the news passed in the "INFO" string array: title, content, date, url.
 */
public class view_news extends MyCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_info);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final String[] info = getIntent().getExtras().getStringArray("INFO");
        ((TextView) findViewById(R.id.TV_title)).setText(info[0]);
        ((TextView) findViewById(R.id.TV_content)).setText(Html.fromHtml(info[1], Html.FROM_HTML_MODE_LEGACY));
        ((TextView) findViewById(R.id.TV_date)).setText("Updated on: " + info[2]);

        Button source = findViewById(R.id.b_source);
        // A null or blank url hides the button. A hidden button gets no taps, so the listener
        // below only runs with a real url and trims it before use.
        if (info[3] == null || info[3].trim().isEmpty()) {
            source.setVisibility(View.GONE);
        }
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), wv.class);
                intent.putExtra("URL", info[3].trim());
                // The title goes along so wv can show it in its action bar.
                intent.putExtra("URL_TITLE", info[0]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
