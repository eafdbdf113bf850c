/*
 * Builds a dashboard screen with two grids of tool shortcuts, a row of tappable info labels, and a
 * news card fed from the "news" node of a Firebase Realtime Database. onCreateView inflates the
 * layout, refills toolItems and otherItems, binds them to the grids through GridItemAdapter, fixes
 * the grid heights, adds the labels and wires click listeners that map an item's name string to an
 * activity. onResume attaches the news listener through loadNews and onPause detaches it, so
 * updates arrive only while the fragment is resumed. The grid click handlers read names from the
 * same lists the adapters display, so list entries and switch labels must match character for
 * character.
 */
package app.calculator.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvivex.propertycalculatormalaysia.AffordabilityActivity;
import alvivex.propertycalculatormalaysia.BalanceRelease;
import alvivex.propertycalculatormalaysia.CocrActivity;
import alvivex.propertycalculatormalaysia.CompareActivity;
import alvivex.propertycalculatormalaysia.CompassActivity;
import alvivex.propertycalculatormalaysia.GlossaryActivity;
import alvivex.propertycalculatormalaysia.R;
import alvivex.propertycalculatormalaysia.Resources;
import alvivex.propertycalculatormalaysia.RpgtActivity;
import alvivex.propertycalculatormalaysia.SearchActivity;
import alvivex.propertycalculatormalaysia.PropertyReportActivity;
import alvivex.propertycalculatormalaysia.TenancyActivity;
import alvivex.propertycalculatormalaysia.Unit;
import alvivex.propertycalculatormalaysia.ValuationActivity;
import alvivex.propertycalculatormalaysia.dsx;
import alvivex.propertycalculatormalaysia.elr;
import alvivex.propertycalculatormalaysia.getFX;
import alvivex.propertycalculatormalaysia.lad;
import alvivex.propertycalculatormalaysia.legal_fees_landing;
import alvivex.propertycalculatormalaysia.lri;
import alvivex.propertycalculatormalaysia.me;
import alvivex.propertycalculatormalaysia.models.News;
import alvivex.propertycalculatormalaysia.opr;
import alvivex.propertycalculatormalaysia.rm;
import alvivex.propertycalculatormalaysia.ry;
import alvivex.propertycalculatormalaysia.todo;
import alvivex.propertycalculatormalaysia.view_news;

public class DashboardFragment extends Fragment {
    /**
     * Set in onCreateView and then searched by loadNews, addLabels and the news callback, so none
     * of them may run before onCreateView has inflated the layout.
     */
    View rootView;

    GridView toolsGrid;
    GridView othersGrid;
    /**
     * Comes from AnimationCache.getFadeIn in onCreateView and is played on the news card each time
     * a snapshot marks the news as shown.
     */
    Animation newsAnimation;
    /**
     * Keeps the exact listener instance returned by addValueEventListener, because
     * removeEventListener in onPause needs that same object; each onResume overwrites it with a
     * new one.
     */
    ValueEventListener newsListener;

    /**
     * Both lists are cleared and refilled in onCreateView, so a recreated view does not show
     * duplicate entries, and the click handlers index into them by grid position.
     */
    List<model.GridItem> toolItems = new ArrayList<>();
    List<model.GridItem> otherItems = new ArrayList<>();

    // helper method to measure the maximum width of the labels
    private int measureMaxWidth(List<String> labels) {
        // Labels narrower than this floor still get it, e.g. measured widths 300 and 420 keep
        // maxWidth at 550, and the padding below makes it 570.
        int maxWidth = 550; // use an absolute minimum value
        // A fresh Paint measures with its default text size and typeface, not with the settings of
        // the TextViews created later.
        Paint paint = new Paint();
        for (String label : labels) {
            int width = (int) paint.measureText(label); // get the width in pixels
            maxWidth = Math.max(maxWidth, width); // update the maximum width
        }
        // The 20 is added in raw pixels, not dp, and every label then shares this single width.
        maxWidth += 20; // add some padding to the maximum width
        return maxWidth;
    }

    /**
     * Registers a persistent listener on the "news" node; Firebase calls onDataChange with the
     * current value and again on each later change, so the card is refreshed while the listener
     * stays attached.
     */
    private void loadNews() {

        // Declared final so the anonymous listeners below can capture it.
        final CardView cardView = rootView.findViewById(R.id.CV_news);

        newsListener = FirebaseDatabase.getInstance().getReference().child("news").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only shows a short toast with the error message; the card keeps
                // whatever state it had.
                Toast.makeText(getActivity(), "d.java:onCancelled: "  + error.getMessage(), Toast.LENGTH_SHORT).show();
            } // end of onCancelled

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue maps the snapshot's child keys onto News fields, so any field missing
                // from the database comes back as null from its getter.
                News news = snapshot.getValue(News.class);
                // An absent news node gives no record, so the card stays as the layout set it.
                if (news == null) return;

                // Looked up again on every change through rootView, which therefore must still
                // hold the inflated layout.
                TextView titleView = rootView.findViewById(R.id.TV_title);

                String title = news.getTitle();
                String content = news.getContent();
                String date = news.getDate();
                String show = news.getShow();
                String url = news.getUrl();

                titleView.setText(title);

                // Only a show value of Y, in any case and ignoring surrounding spaces, reveals the
                // card: " y " trims to "y", upper-cases to "Y" and matches. Null or any other
                // value leaves the visibility as it already was.
                if (show != null && show.trim().toUpperCase().equals("Y")) {

                    // show the news card view
                    cardView.startAnimation(newsAnimation);
                    // The animation starts just before the card becomes visible, and it plays
                    // again on each change that still carries Y.
                    cardView.setVisibility(View.VISIBLE);

                }  // end of if show

                // The click listener is replaced on each change and captures that snapshot's
                // values, so a tap always opens the most recently received news.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        // view_news receives one array under the INFO key in the fixed order
                        // title, content, date, url; any of these may be null when the record
                        // lacks that field.
                        extras.putStringArray("INFO", new String[]{title, content, date, url});
                        Intent goto_news = new Intent(getActivity(), view_news.class);
                        goto_news.putExtras(extras);
                        startActivity(goto_news);
                    } // end of onclick
                }); // end setOnClickListener
            } // end of onDataChange
        }); // end of valueEventListener

    } // end of method

    /**
     * Creates one TextView per label inside labelsContainer, all with the same width from
     * measureMaxWidth, and gives each a click handler that opens a dialog chosen by the label's
     * position.
     */
    private void addLabels() {
        // define some values for styling the labels
        int labelMargin = 8;
        // Margin and padding are given in dp and converted to pixels below, after the width has
        // been measured.
        int labelPadding = 16;

        // get a reference to the linear layout
        LinearLayout container = rootView.findViewById(R.id.labelsContainer);

        // create an array of labels with different lengths
        List<String> labels = Arrays.asList("Why enable auto-update?", "Share your Experience", "Spreading the Love", "Disclaimer");

        // measure the maximum width of the labels using a helper method
        int labelWidth = measureMaxWidth(labels);

        // convert the dp values to pixels
        labelMargin = dpToPx(labelMargin);
        // With a density of 2.0, the 8 dp margin becomes 16 px and the 16 dp padding becomes 32
        // px.
        labelPadding = dpToPx(labelPadding);

        // loop through the array of labels and create a text view for each one
        for (int i = 0; i < labels.size(); i++) {
            // get the label text
            String label = labels.get(i);
            // create a text view
            TextView textView = new TextView(getActivity());

            // set the text, text color, background, padding, and gravity
            textView.setText(label);
            // Every label gets the same input_style background, grey text and vertical centring.
            textView.setBackground(getResources().getDrawable(R.drawable.input_style));
            textView.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
            textView.setTextColor(Color.parseColor("#757575"));
            textView.setGravity(Gravity.CENTER_VERTICAL); // center the text vertically

            // add a drawable on the left side of the text
            textView.setCompoundDrawablePadding(labelPadding);
            // setCompoundDrawablesRelative draws a drawable at its current bounds, so the bounds
            // are set to the intrinsic size first; without them the icon would not appear at its
            // natural size.
            Drawable icon = getResources().getDrawable(R.drawable.ic_lightbulb_24dp);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            // The icon goes on the start side, which is the left in left-to-right layouts and the
            // right in right-to-left ones.
            textView.setCompoundDrawablesRelative(icon, null, null, null);

            // create a layout parameters object for the text view
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    labelWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // set the end margin for each label
            params.setMarginEnd(labelMargin);

            // The loop variable i changes on each pass and cannot be captured by the anonymous
            // listener, so it is copied into this per-iteration variable; label is declared inside
            // the loop and needs no copy.
            int index = i;

            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is chosen by list position, not by text, so reordering the labels
                    // list changes which dialog each label opens.
                    switch (index) {
                        case 0:
                            // Each dialog uses the tapped label as its title and can be dismissed
                            // with back or by tapping outside; the empty OK handler works because
                            // AlertDialog closes itself after any button press.
                            new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.ic_launcher).setTitle(label)
                                    .setMessage(getString(R.string.d_note0))
                                    .setCancelable(true)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // just to close dialog
                                        }
                                    }).create().show();
                            break;

                        case 1:
                            // This dialog offers two actions: a neutral button that composes an
                            // email and a positive button that opens the store page.
                            new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.ic_launcher).setTitle(label)
                                    .setMessage(getString(R.string.d_note1))
                                    .setCancelable(true)
                                    .setNeutralButton("Email Us", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent intent_email = new Intent(Intent.ACTION_SEND);
                                            intent_email.setType("plain/text");
                                            intent_email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                                            // The subject joins the app name from R.string.pcmy
                                            // with a fixed suffix; the body starts with a greeting
                                            // line.
                                            intent_email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.pcmy) + " • v53.09.23");
                                            intent_email.putExtra(Intent.EXTRA_TEXT, "Hi Support Team,\n");

                                            // The chooser is given an empty title, so the system
                                            // shows its own default prompt.
                                            startActivity(Intent.createChooser(intent_email, ""));
                                        }
                                    }).setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                                            // The link comes from R.string.playstore_link; if no
                                            // installed app can handle an ACTION_VIEW for it,
                                            // startActivity throws ActivityNotFoundException.
                                            browseIntent.setData(Uri.parse(getString(R.string.playstore_link)));
                                            startActivity(browseIntent);
                                        }
                                    }).create().show();
                            break;

                        case 2:
                            new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.ic_launcher).setTitle(label)
                                    .setMessage(getString(R.string.d_note2))
                                    .setCancelable(true)
                                    .setPositiveButton("Share App", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            // Shares only the text from R.string.pcmy_link,
                                            // letting the user pick the target app from a titled
                                            // chooser.
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.pcmy_link));
                                            startActivity(Intent.createChooser(sharingIntent, "How would you want to share?"));
                                        }
                                    }).create().show();
                            break;

                        case 3:
                            // The disclaimer dialog has the same single closing OK button as the
                            // first one.
                            new AlertDialog.Builder(getActivity()).setIcon(R.mipmap.ic_launcher).setTitle(label)
                                    .setMessage(getString(R.string.disclaimer_info))
                                    .setCancelable(true)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // just to close dialog
                                        }
                                    }).create().show();
                            break;
                    }
                }
            });

            // add the text view to the linear layout with the layout parameters
            container.addView(textView, params);
        }
    }

    // helper method to convert dp to pixels
    private int dpToPx(int dp) {
        // Math.round goes to the nearest pixel, e.g. density 1.5 turns 8 dp into 12 px and 16 dp
        // into 24 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_d, container, false);

        super.onCreate(savedInstanceState);
        // The animation is loaded here so it is ready before onResume starts the news listener
        // that plays it.
        newsAnimation = AnimationCache.getFadeIn(getActivity());

        toolsGrid = rootView.findViewById(R.id.GV_tools);
        othersGrid = rootView.findViewById(R.id.GV_others);

        // adding tool items to the grid view
        toolItems.clear();
        // The display names added here are also the keys the click switch below matches on, so
        // renaming one requires the same change in its case label.
        toolItems.add(new model.GridItem("Mortgage", R.drawable.mortgage));
        toolItems.add(new model.GridItem("DSR", R.drawable.dsr));
        toolItems.add(new model.GridItem("Compare", R.drawable.compare));
        toolItems.add(new model.GridItem("Refinance", R.drawable.refinance));
        toolItems.add(new model.GridItem("LAD", R.drawable.lad));
        toolItems.add(new model.GridItem("Unit", R.drawable.unit));
        toolItems.add(new model.GridItem("Valuation", R.drawable.valuation));
        toolItems.add(new model.GridItem("Affordability", R.drawable.affordability));
        toolItems.add(new model.GridItem("Legal Fees", R.drawable.legal_fees));
        toolItems.add(new model.GridItem("RPGT", R.drawable.rpgt));
        toolItems.add(new model.GridItem("Tenancy", R.drawable.tenancy));
        toolItems.add(new model.GridItem("Balance", R.drawable.balance));
        toolItems.add(new model.GridItem("CoCR", R.drawable.cocr));
        toolItems.add(new model.GridItem("RoI", R.drawable.roi));
        toolItems.add(new model.GridItem("Rental", R.drawable.rental));

        // adding items to the grid view
        otherItems.clear();
        // The name "ELR/ BR" has a space after the slash, and the matching case label must keep
        // it.
        otherItems.add(new model.GridItem("ELR/ BR", R.drawable.elr));
        otherItems.add(new model.GridItem("Share Info", R.drawable.share_info));
        otherItems.add(new model.GridItem("Appointment", R.drawable.appointment));
        otherItems.add(new model.GridItem("Compass", R.drawable.compass));
        otherItems.add(new model.GridItem("OPR", R.drawable.opr));
        otherItems.add(new model.GridItem("Resources", R.drawable.resources));
        otherItems.add(new model.GridItem("Listings", R.drawable.listings));
        otherItems.add(new model.GridItem("FX", R.drawable.fx));

        // create an array adapter from the list of items and pass it to the grid view
        GridItemAdapter gridAdapter = new GridItemAdapter(getActivity(), R.layout.gridview_item, toolItems);
        // Each grid gets its own adapter over its own list, and both inflate
        // R.layout.gridview_item for their cells.
        toolsGrid.setAdapter(gridAdapter);
        GridItemAdapter otherAdapter = new GridItemAdapter(getActivity(), R.layout.gridview_item, otherItems);
        othersGrid.setAdapter(otherAdapter);

        // use utility method to fix the height of each grid view
       util.GridHelper.fixHeight(toolsGrid);
       util.GridHelper.fixHeight(othersGrid);

       // Labels are appended to a container from the freshly inflated layout, so a recreated view
       // starts with no earlier labels in it.
       addLabels();

        // set an on item click listener to handle the click events
        toolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get the clicked item
                String name = toolItems.get(position).getName();

                // switch to the corresponding activity
                switch (name){
                    case "Mortgage":
                        Intent goto_p = new Intent(getActivity(), me.class);
                        startActivity(goto_p);
                        break;
                    case "Reverse":
                        Intent goto_br = new Intent(getActivity(), AffordabilityActivity.class);
                        startActivity(goto_br);
                        break;
                    case "Rental":
                        Intent goto_rental = new Intent(getActivity(), ry.class);
                        startActivity(goto_rental);
                        break;
                    case "Search":
                        Intent goto_search = new Intent(getActivity(), SearchActivity.class);
                        startActivity(goto_search);
                        break;
                    case "Unit":
                        Intent goto_unit = new Intent(getActivity(), Unit.class);
                        startActivity(goto_unit);
                        break;
                    case "Valuation":
                        Intent goto_val = new Intent(getActivity(), ValuationActivity.class);
                        startActivity(goto_val);
                        break;
                    case "DSR":
                        Intent goto_dsr = new Intent(getActivity(), dsx.class);
                        startActivity(goto_dsr);
                        break;
                    case "Compare":
                        Intent intent = new Intent(getActivity(), CompareActivity.class);
                        startActivity(intent);
                        break;
                    case "Refinance":
                        Intent refinance = new Intent(getActivity(), rm.class);
                        startActivity(refinance);
                        break;
                    case "LAD":
                        Intent goto_lad = new Intent(getActivity(), lad.class);
                        startActivity(goto_lad);
                        break;
                    case "Affordability":
                        Intent goto_afd = new Intent(getActivity(), AffordabilityActivity.class);
                        startActivity(goto_afd);
                        break;
                    case "Legal Fees":
                        Intent goto_fees = new Intent(getActivity(), legal_fees_landing.class);
                        startActivity(goto_fees);
                        break;
                    case "RPGT":
                        Intent goto_rpgt = new Intent(getActivity(), RpgtActivity.class);
                        startActivity(goto_rpgt);
                        break;
                    case "Tenancy":
                        Intent goto_t = new Intent(getActivity(), TenancyActivity.class);
                        startActivity(goto_t);
                        break;
                    case "Balance":
                        Intent goto_br2 = new Intent(getActivity(), BalanceRelease.class);
                        startActivity(goto_br2);
                        break;
                    case "CoCR":
                        Intent goto_cocr = new Intent(getActivity(), CocrActivity.class);
                        startActivity(goto_cocr);
                        break;
                    case "RoI":
                        Intent goto_roi = new Intent(getActivity(), lri.class);
                        startActivity(goto_roi);
                        break;
                }
            }
        });

        // set an on item click listener to handle the click events
        othersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // get the clicked item
                String name = otherItems.get(position).getName();

                // switch to the corresponding activity
                switch (name){
                    case "ELR/ BR":
                        Intent goto_elr = new Intent(getActivity(), elr.class);
                        startActivity(goto_elr);
                        break;
                    case "Share Info":
                        Intent goto_sht = new Intent(getActivity(), PropertyReportActivity.class);
                        startActivity(goto_sht);
                        break;
                    case "Listings":
                        Intent goto_list = new Intent(getActivity(), SearchActivity.class);
                        startActivity(goto_list);
                        break;
                    case "Appointment":
                        Intent goto_apt = new Intent(getActivity(), todo.class);
                        startActivity(goto_apt);
                        break;
                    case "Glossary":
                        Intent goto_glo = new Intent(getActivity(), GlossaryActivity.class);
                        startActivity(goto_glo);
                        break;
                    case "Compass":
                        Intent goto_compass = new Intent(getActivity(), CompassActivity.class);
                        startActivity(goto_compass);
                        break;
                    case "OPR":
                        Intent goto_opr = new Intent(getActivity(), opr.class);
                        startActivity(goto_opr);
                        break;
                    case "FX":
                        Intent goto_fx = new Intent(getActivity(), getFX.class);
                        startActivity(goto_fx);
                        break;
                    case "Resources":
                        Intent goto_res = new Intent(getActivity(), Resources.class);
                        startActivity(goto_res);
                        break;
                }

            }
        });

        // The returned view is the same object stored in rootView, which later callbacks keep
        // using.
        return rootView;
        // end onCreateView
    }

        @Override
        public void onResume() {
            super.onResume();

            // Each resume registers a new listener and stores it in newsListener, relying on
            // onPause to remove the previous one first.
            loadNews();

        } // end onResume Sub

        @Override
        public void onPause() {
            // The removal below uses the same database path as loadNews, which it needs in order
            // to find the registered listener.
            super.onPause();
            // The listener that onResume added goes here, so listeners do not pile up.
            FirebaseDatabase.getInstance().getReference().child("news").removeEventListener(newsListener);
        }
}
