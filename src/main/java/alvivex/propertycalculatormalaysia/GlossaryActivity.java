/*
 * Shows a glossary as a two-line list built from two string-array resources paired by index, each
 * row showing a term and a shortened description. The arrays are kept in fields so that the
 * item-click listener can look up the full term and text by the tapped position. It shows them in
 * a dialog and offers to share them as plain text through a chooser.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GlossaryActivity extends Fragment {

    View rootView;
    String lastSubtitle;
    private String[] headers, descriptions;
    ArrayList<HashMap<String, String>> glossaryItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_g, container, false);
        super.onCreate(savedInstanceState);

        String[] headerArray = getResources().getStringArray(R.array.glossary_header);
        String[] descriptionArray = getResources().getStringArray(R.array.glossary_descriptions);

        // Listview Data
        ListView lv = (ListView) rootView.findViewById(R.id.listView);

        glossaryItems = new ArrayList<>();

        // The click listener reads these fields by list position, so row i of the adapter must
        // stay entry i of both arrays; the loop below adds one row per header, in order, and skips
        // none.
        this.headers = headerArray;
        this.descriptions = descriptionArray;

        // The loop is bounded by the headers array only, so the descriptions array must be at
        // least as long as it.
        for (int i = 0; i < this.headers.length; i++) {
            // creating new HashMap
            HashMap<String, String> map = new HashMap<>();

            // adding each child node to HashMap key => value
            map.put("Title", this.headers[i]);
            // Each description must have at least 25 characters, or substring throws; a longer one
            // keeps its first 25 characters followed by three dots. After the loop this field
            // holds the subtitle of the last row.
            lastSubtitle = this.descriptions[i].substring(0, 25) + "...";
            map.put("Subtitle", lastSubtitle);

            glossaryItems.add(map);
        }

        // The Title key fills text1 and the Subtitle key fills text2 of the built-in two-line item
        // layout.
        ListAdapter adapter = new SimpleAdapter(
                requireActivity(),
                glossaryItems,
                android.R.layout.simple_list_item_2,
                new String[]{"Title", "Subtitle"},
                new int[]{android.R.id.text1, android.R.id.text2});

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                final AlertDialog.Builder alertbox = new AlertDialog.Builder(requireActivity());
                alertbox.setIcon(R.drawable.glossary);
                alertbox.setTitle(headers[position]);
                alertbox.setMessage(descriptions[position]);
                alertbox.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The shared text is the term, a newline, the full description, a blank
                        // line and the provided string resource.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, headers[position]
                                + "\n" + descriptions[position] + "\n\n" + getString(R.string.provided));
                        startActivity(Intent.createChooser(shareIntent, "How would you want to share?"));
                    }
                });

                alertbox.setNegativeButton("Cancel", null);

                final Dialog dialog = alertbox.create();
                dialog.show();
            }
        });

        return rootView;
    }
}
